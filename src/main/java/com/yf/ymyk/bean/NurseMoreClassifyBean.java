/*
 * Models a two-level listing in which each category has an id, a name and a nested list of nursing
 * items, and each item carries its own category id again. None of these classes is Parcelable, and
 * every id here is a string.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NurseMoreClassifyBean {

    @SerializedName("list")
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        @SerializedName("category_id")
        public String categoryId;
        /**
         * The JSON key is matched exactly as spelled in the annotation, so the Java field can be
         * renamed, but the annotation string must stay equal to the key in the data.
         */
        @SerializedName("nursing_calss_name")
        public String nursingCalssName;
        /**
         * Unlike the other keys in this file, this key is camelCase. The list is null when the key
         * is absent.
         */
        @SerializedName("nursingList")
        public List<NursingListBean> nursingList;

        public String getCategoryId() {
            return categoryId;
        }

        public String getNursingCalssName() {
            return nursingCalssName;
        }

        public List<NursingListBean> getNursingList() {
            return nursingList;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setNursingCalssName(String nursingCalssName) {
            this.nursingCalssName = nursingCalssName;
        }

        public void setNursingList(List<NursingListBean> nursingList) {
            this.nursingList = nursingList;
        }

        /**
         * A separate class from NurseHomeDataBean.NursingListBean. Its nursingId is a String here
         * but an int there, so ids from the two need converting before they can be compared.
         */
        public static class NursingListBean {

            @SerializedName("nursing_id")
            public String nursingId;
            @SerializedName("nursing_logourl")
            public String nursingLogourl;
            @SerializedName("nursing_name")
            public String nursingName;
            /**
             * Repeats the parent category's id; nothing here checks that the two values agree.
             */
            @SerializedName("category_id")
            public String categoryId;

            public String getCategoryId() {
                return categoryId;
            }

            public String getNursingId() {
                return nursingId;
            }

            public String getNursingLogourl() {
                return nursingLogourl;
            }

            public String getNursingName() {
                return nursingName;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setNursingId(String nursingId) {
                this.nursingId = nursingId;
            }

            public void setNursingLogourl(String nursingLogourl) {
                this.nursingLogourl = nursingLogourl;
            }

            public void setNursingName(String nursingName) {
                this.nursingName = nursingName;
            }
        }
    }
}
