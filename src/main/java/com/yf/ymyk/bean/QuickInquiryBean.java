/*
 * Models a quick-inquiry list as read from JSON. It holds a list of question categories, each with
 * a name, logo URL, price text, integer type and a list of content items that carry text and a
 * logo URL. No @SerializedName is used, so a mapper such as Gson matches JSON keys to these field
 * names exactly, underscores and casing included. Renaming a field changes which key it reads and
 * leaves it null or 0 when that key is absent.
 */
package com.yf.ymyk.bean;

import java.util.List;

public class QuickInquiryBean {

    public List<QuicklyQuestionListBean> quicklyQuestionList;

    public List<QuicklyQuestionListBean> getQuicklyQuestionList() {
        return quicklyQuestionList;
    }

    public void setQuicklyQuestionList(List<QuicklyQuestionListBean> quicklyQuestionList) {
        this.quicklyQuestionList = quicklyQuestionList;
    }

    public static class QuicklyQuestionListBean {
        public String question_name;
        public String question_logoUrl;
        /**
         * The price is kept as text, so callers parse it before doing any arithmetic.
         */
        public String amount;
        /**
         * The type is a bare int with no constants or checks here. A missing key leaves it at 0.
         */
        public int question_type;
        public List<QuicklyQuestionContentListBean> quicklyQuestionContentList;
        /**
         * Defaults to false when the JSON has no select key. setSelect lets callers flip it on an
         * already parsed item.
         */
        public boolean select;

        public String getAmount() {
            return amount;
        }

        public String getQuestion_logoUrl() {
            return question_logoUrl;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public List<QuicklyQuestionContentListBean> getQuicklyQuestionContentList() {
            return quicklyQuestionContentList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setQuestion_logoUrl(String question_logoUrl) {
            this.question_logoUrl = question_logoUrl;
        }

        public void setQuestion_name(String question_name) {
            this.question_name = question_name;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }

        public void setQuicklyQuestionContentList(List<QuicklyQuestionContentListBean> quicklyQuestionContentList) {
            this.quicklyQuestionContentList = quicklyQuestionContentList;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * content_logourl is spelled with a lowercase "url", unlike question_logoUrl, and JSON
         * keys must use that exact spelling to fill it.
         */
        public static class QuicklyQuestionContentListBean {
            public String content;
            public String content_logourl;

            public String getContent() {
                return content;
            }

            public String getContent_logourl() {
                return content_logourl;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContent_logourl(String content_logourl) {
                this.content_logourl = content_logourl;
            }
        }
    }
}
