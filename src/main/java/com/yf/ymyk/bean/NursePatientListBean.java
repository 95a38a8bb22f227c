/*
 * Wraps a list of patient records read under the JSON key "list". Each record carries an
 * appointment patient id, name, ID card number, sex, age, title, real flag and phone. It
 * implements Parcelable, and its constructor and writeToParcel share one field order.
 */
package com.yf.ymyk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NursePatientListBean {

    @SerializedName("list")
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {

        /**
         * The int fields default to 0 when their key is missing, so a missing value cannot be told
         * apart from a real 0.
         */
        @SerializedName("appointment_patient_id")
        public int appointmentPatientId;
        @SerializedName("patient_name")
        public String patientName;
        @SerializedName("patient_idcard")
        public String patientIdcard;
        /**
         * patientSex and isReal are int codes whose values are not interpreted in this file.
         */
        @SerializedName("patient_sex")
        public int patientSex;
        @SerializedName("patient_age")
        public int patientAge;
        @SerializedName("patient_title")
        public String patientTitle;
        @SerializedName("is_real")
        public int isReal;
        @SerializedName("patient_phone")
        public String patientPhone;

        /**
         * Reads in the order int, string, string, int, int, string, int, string, so patientAge is
         * the fifth value. Swapping the reads of sex and age would not fail, because both are
         * ints; the two values would just be exchanged silently.
         */
        public ListBean(Parcel in) {
            appointmentPatientId = in.readInt();
            patientName = in.readString();
            patientIdcard = in.readString();
            patientSex = in.readInt();
            patientAge = in.readInt();
            patientTitle = in.readString();
            isReal = in.readInt();
            patientPhone = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild records from a Parcel; newArray only allocates an array
         * of nulls.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public int getAppointmentPatientId() {
            return appointmentPatientId;
        }

        public int getIsReal() {
            return isReal;
        }

        public int getPatientAge() {
            return patientAge;
        }

        public String getPatientIdcard() {
            return patientIdcard;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public int getPatientSex() {
            return patientSex;
        }

        public String getPatientTitle() {
            return patientTitle;
        }

        public void setAppointmentPatientId(int appointmentPatientId) {
            this.appointmentPatientId = appointmentPatientId;
        }

        public void setIsReal(int isReal) {
            this.isReal = isReal;
        }

        public void setPatientAge(int patientAge) {
            this.patientAge = patientAge;
        }

        public void setPatientIdcard(String patientIdcard) {
            this.patientIdcard = patientIdcard;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public void setPatientSex(int patientSex) {
            this.patientSex = patientSex;
        }

        public void setPatientTitle(String patientTitle) {
            this.patientTitle = patientTitle;
        }


        /**
         * 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(appointmentPatientId);
            parcel.writeString(patientName);
            parcel.writeString(patientIdcard);
            parcel.writeInt(patientSex);
            parcel.writeInt(patientAge);
            parcel.writeString(patientTitle);
            parcel.writeInt(isReal);
            parcel.writeString(patientPhone);
        }
    }
}
