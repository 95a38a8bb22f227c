/*
 * Serializable profile of height, weight, gender (GENDER_FEMALE 0 or GENDER_MALE 1) and a
 * year-month-day date. The fields are public and unchecked.
 */
package unnamed;

import java.io.Serializable;

public class UserInfo2 implements Serializable {
    public static final long serialVersionUID = 1;
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_MALE = 1;
    public int day;
    public int gender;
    public int height;
    public int month;
    public int weight;
    public int year;

    @Override
    public String toString() {
        // Labelled UserInfo rather than with the class name.
        return "UserInfo{height=" + this.height + ", weight=" + this.weight + ", gender=" + this.gender + ", year=" + this.year + ", month=" + this.month + ", day=" + this.day + '}';
    }

    public UserInfo2 copy() {
        // Field-by-field copy. All fields are primitive, so later changes to either object never
        // reach the other.
        UserInfo2 userInfo = new UserInfo2();
        userInfo.day = this.day;
        userInfo.month = this.month;
        userInfo.year = this.year;
        userInfo.gender = this.gender;
        userInfo.height = this.height;
        userInfo.weight = this.weight;
        return userInfo;
    }
}
