/*
 * Holds a person's profile: id, name, age, gender, ethnicity, height, weight and position. getKey
 * joins some of these fields into an underscore-separated key. The nested Ethnicity and Gender
 * enums map each letter constant to a full name and turn an ordinal index back into a constant,
 * falling back to the first constant.
 */
package com.brirotro.sdk.model;

import java.io.Serializable;

public class Profile implements Serializable {
    public String id;
    public String name;
    public Integer age;
    public Gender gender;
    public Ethnicity ethnicity;
    public Integer height;
    public Integer weight;
    public String position;

    /**
     * Takes primitive ints, so age, height and weight always start non-null; position is not a
     * parameter and stays null until it is assigned.
     */
    public Profile(String id, String name, int age, Gender gender, int height, int weight, Ethnicity ethnicity) {
        this.id = id;
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
        this.ethnicity = ethnicity;
    }

    /**
     * Joins id, name, age, gender and ethnicity with underscores, e.g. "id1_nm_30_F_A"; height,
     * weight and position do not affect the key. A null gender or ethnicity throws
     * NullPointerException.
     */
    public String getKey() {
        return this.id + "_" + this.name + "_" + this.age + "_" + this.gender.toString() + "_" + this.ethnicity.toString();
    }

    @Override
    public String toString() {
        return "Person{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", age=" + age +
                ", gender=" + gender +
                ", ethnicity=" + ethnicity +
                ", height=" + height +
                ", weight=" + weight +
                ", position='" + position + '\'' +
                '}';
    }

    public enum Ethnicity {
        A,
        B,
        H,
        N,
        P,
        W;

        public String toFullString() {
            switch (this) {
                case A:
                    return "Asian";
                case B:
                    return "Black";
                case H:
                    return "Hispanic";
                case N:
                    return "Native American";
                case P:
                    return "Pacific Islander";
                case W:
                    return "White";
                default:
                    return null;
            }
        }

        /**
         * Searches by ordinal, so 0 gives A and 5 gives W. Any other index, including a negative
         * one, falls back to A. This overloads the built-in valueOf(String).
         */
        public static Ethnicity valueOf(int index) {
            for (Ethnicity e : Ethnicity.values())
                if (e.ordinal() == index) {
                    return e;
                }
            return A;
        }
    }

    public enum Gender {
        F,
        M;

        public String toFullString() {
            switch (this) {
                case F:
                    return "Female";
                case M:
                    return "Male";
                default:
                    return null;
            }
        }

        /**
         * Searches by ordinal: 0 gives F and 1 gives M, and any other index falls back to F.
         */
        public static Gender valueOf(int index) {
            for (Gender v : Gender.values())
                if (v.ordinal() == index) {
                    return v;
                }
            return F;
        }
    }
}
