/*
 * Wraps a list of nursing services, read under the JSON key "list". Each ListBean holds an id,
 * name, picture URL, details, amount and sales value, and implements Parcelable by writing and
 * reading its fields one by one in a fixed shared order.
 */
package com.yf.ymyk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NurseListBean {

    /**
     * Null when the "list" key is absent, so callers must handle null as well as an empty list.
     */
    @SerializedName("list")
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Its only constructor takes a Parcel; no other way to build one is declared in this class.
     */
    public static class ListBean  implements Parcelable{

        @SerializedName("nursing_id")
        public int nursingId;
        @SerializedName("nursing_name")
        public String nursingName;
        @SerializedName("nursing_picurl")
        public String nursingPicurl;
        @SerializedName("nursing_details")
        public String nursingDetails;
        /**
         * Amount and sales are kept as strings as received, so counting or summing them needs
         * parsing and a plan for null or non-numeric text.
         */
        @SerializedName("nursing_amount")
        public String nursingAmount;
        @SerializedName("nursing_sales")
        public String nursingSales;

        /**
         * Reads one int and then five strings, in the same order writeToParcel writes them. A new
         * field has to be added at the same position in both methods, or every value after it
         * shifts into the wrong field.
         */
        public ListBean(Parcel in) {
            nursingId = in.readInt();
            nursingName = in.readString();
            nursingPicurl = in.readString();
            nursingDetails = in.readString();
            nursingAmount = in.readString();
            nursingSales = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild a ListBean from a Parcel; newArray returns an array of
         * nulls of the requested size.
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

        public String getNursingAmount() {
            return nursingAmount;
        }

        public String getNursingDetails() {
            return nursingDetails;
        }

        public int getNursingId() {
            return nursingId;
        }

        public String getNursingName() {
            return nursingName;
        }

        public String getNursingPicurl() {
            return nursingPicurl;
        }

        public String getNursingSales() {
            return nursingSales;
        }

        public void setNursingAmount(String nursingAmount) {
            this.nursingAmount = nursingAmount;
        }

        public void setNursingDetails(String nursingDetails) {
            this.nursingDetails = nursingDetails;
        }

        public void setNursingId(int nursingId) {
            this.nursingId = nursingId;
        }

        public void setNursingName(String nursingName) {
            this.nursingName = nursingName;
        }

        public void setNursingPicurl(String nursingPicurl) {
            this.nursingPicurl = nursingPicurl;
        }

        public void setNursingSales(String nursingSales) {
            this.nursingSales = nursingSales;
        }

        /**
         * 0 because the parcel holds only an int and strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(nursingId);
            parcel.writeString(nursingName);
            parcel.writeString(nursingPicurl);
            parcel.writeString(nursingDetails);
            parcel.writeString(nursingAmount);
            parcel.writeString(nursingSales);
        }
    }
}
