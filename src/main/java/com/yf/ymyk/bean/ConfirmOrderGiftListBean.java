/*
 * Holds a gift's name and amount as Strings, plus vipContentList typed as Object, so its runtime
 * type is unknown here and callers must check it with instanceof before casting.
 */
package com.yf.ymyk.bean;

public class ConfirmOrderGiftListBean {

    public Object vipContentList;
    public String gift_name;
    public String gift_amount;

    public Object getVipContentList() {
        return vipContentList;
    }

    public void setVipContentList(Object vipContentList) {
        this.vipContentList = vipContentList;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_amount() {
        return gift_amount;
    }

    public void setGift_amount(String gift_amount) {
        this.gift_amount = gift_amount;
    }
}
