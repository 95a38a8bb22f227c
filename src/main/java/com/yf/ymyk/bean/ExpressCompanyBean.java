/*
 * Wraps one list of express company entries, each with a name, an int id and a company String,
 * read under keys equal to the field names.
 */
package com.yf.ymyk.bean;

import java.util.List;

public class ExpressCompanyBean {

    /**
     * Null, not empty, when the source has no list key, so iterate only after a null check.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        public String express_name;
        public int express_id;
        public String company;

        public String getExpress_name() {
            return express_name;
        }

        public void setExpress_name(String express_name) {
            this.express_name = express_name;
        }

        public int getExpress_id() {
            return express_id;
        }

        public void setExpress_id(int express_id) {
            this.express_id = express_id;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }
    }
}
