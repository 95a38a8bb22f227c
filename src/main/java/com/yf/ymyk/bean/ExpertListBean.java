/*
 * Holds two option lists, sort choices and title choices, each entry pairing an int and a display
 * name with a select flag. The fields carry no @SerializedName, so a reflective mapper such as
 * Gson would take JSON keys from the field names as written, underscores included.
 */
package com.yf.ymyk.bean;

import java.util.List;

public class ExpertListBean {

    public List<SortListBean> sortList;
    public List<TitleListBean> titleList;

    public List<SortListBean> getSortList() {
        return sortList;
    }

    public void setSortList(List<SortListBean> sortList) {
        this.sortList = sortList;
    }

    public List<TitleListBean> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<TitleListBean> titleList) {
        this.titleList = titleList;
    }

    public static class SortListBean {

        public int sort_type;
        public String sort_name;
        /**
         * Has no key other than its own name, so it stays false unless the JSON holds a select key
         * or setSelect is called.
         */
        public boolean select;

        public int getSort_type() {
            return sort_type;
        }

        public void setSort_type(int sort_type) {
            this.sort_type = sort_type;
        }

        public String getSort_name() {
            return sort_name;
        }

        public void setSort_name(String sort_name) {
            this.sort_name = sort_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class TitleListBean {

        public int title_id;
        public String title_name;
        /**
         * Behaves like select in SortListBean: false by default and changed only through a select
         * key or setSelect.
         */
        public boolean select;

        public int getTitle_id() {
            return title_id;
        }

        public void setTitle_id(int title_id) {
            this.title_id = title_id;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
