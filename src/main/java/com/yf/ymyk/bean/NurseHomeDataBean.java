/*
 * Models the data for a nursing home screen: a banner list and a nursing item list, with Gson
 * @SerializedName giving the JSON key for each field. Nursing items implement Parcelable so they
 * can be written to and rebuilt from a Parcel. They also implement MultiItemEntity, so a
 * multi-item list adapter chooses each row's layout from getItemType.
 */
package com.yf.ymyk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NurseHomeDataBean{

    /**
     * Gson matches the annotation string, not the Java field name, so the field can be renamed
     * safely. Either list stays null when its key is absent.
     */
    @SerializedName("bannerList")
    public List<BannerListBean> bannerList;
    @SerializedName("nursingList")
    public List<NursingListBean> nursingList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<NursingListBean> getNursingList() {
        return nursingList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNursingList(List<NursingListBean> nursingList) {
        this.nursingList = nursingList;
    }

    public static class NursingListBean implements MultiItemEntity, Parcelable{

        @SerializedName("nursing_id")
        public int nursingId;
        @SerializedName("nursing_name")
        public String nursingName;
        @SerializedName("background_url")
        public String backgroundUrl;


        /**
         * The two item type values. Because high is 0, fieldType reads 0 even if an instance is
         * created without running its field initializer.
         */
        public static final int high = 0;
        public static final int low = 1;

        // item type reported to the multi-item adapter
        public int fieldType = high;

        public int getFieldType() {
            return fieldType;
        }

        /**
         * The only constructor. It reads the fields in exactly the order writeToParcel writes
         * them: int, string, string, int. Changing one order without the other would assign values
         * to the wrong fields.
         */
        public NursingListBean(Parcel in) {
            nursingId = in.readInt();
            nursingName = in.readString();
            backgroundUrl = in.readString();
            fieldType = in.readInt();
        }

        /**
         * Android uses CREATOR to rebuild instances from a Parcel; newArray only allocates an
         * array whose slots are null.
         */
        public static final Creator<NursingListBean> CREATOR = new Creator<NursingListBean>() {
            @Override
            public NursingListBean createFromParcel(Parcel in) {
                return new NursingListBean(in);
            }

            @Override
            public NursingListBean[] newArray(int size) {
                return new NursingListBean[size];
            }
        };

        public int getNursingId() {
            return nursingId;
        }

        public String getNursingName() {
            return nursingName;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setNursingId(int nursingId) {
            this.nursingId = nursingId;
        }

        public void setNursingName(String nursingName) {
            this.nursingName = nursingName;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }
        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        /**
         * Returns the same value as getFieldType, so calling setFieldType(low) before the item
         * reaches the adapter switches it to the other layout.
         */
        @Override
        public int getItemType() {
            return fieldType;
        }

        /**
         * 0 because only ints and strings are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(nursingId);
            parcel.writeString(nursingName);
            parcel.writeString(backgroundUrl);
            parcel.writeInt(fieldType);
        }
    }

    /**
     * Not Parcelable, unlike NursingListBean, so banner entries cannot be put in a Parcel as they
     * are.
     */
    public static class BannerListBean {

        @SerializedName("banner_url")
        public String bannerUrl;
        @SerializedName("jump_url")
        public String jumpUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
