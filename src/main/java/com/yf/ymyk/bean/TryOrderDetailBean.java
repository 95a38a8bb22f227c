/*
 * Holds the detail of a trial order as parsed by Gson: the chosen goods and colour, the receiver's
 * name, phone and address, an is_need_doctor int, and lists of delivery options, discounts and
 * gifts. Only is_need_doctor has an explicit @SerializedName. Every other field binds to the JSON
 * key that has its own name, which is why the fields keep their snake_case spelling. The nested
 * DeliveryInfoBean and DiscountInfoBean follow the same naming rule, and the class holds no logic
 * beyond accessors.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TryOrderDetailBean {
    /**
     * 选择试用订单明细
     */
    public String color_name;
    /**
     * These three lists stay null when their keys are absent from the JSON.
     */
    public List<DeliveryInfoBean> deliveryInfo;
    public List<DiscountInfoBean> discountInfo;
    /**
     * Gson fills this from the key giftList, the field's own name. The accessors are named
     * getGiftListBeans and setGiftListBeans, but that does not change the key, because Gson binds
     * fields and not methods.
     */
    public List<ConfirmOrderGiftListBean> giftList;

    /**
     * The amount is kept as the string received, so parse it before any arithmetic.
     */
    public String goods_amount;
    public int goods_color_id;
    public int goods_id;
    public String goods_name;
    public String goods_picUrl;
    public String goods_specs;
    /**
     * The JSON key is_need_doctor maps to this camel-case field, and a missing key leaves it at 0.
     */
    @SerializedName("is_need_doctor")
    public int isNeedDoctor;
    /**
     * Renaming any unannotated field, receive_adress included, changes the JSON key it expects.
     * The field would then stay null or 0 after parsing.
     */
    public String receive_adress;
    public String receive_name;
    public String receive_phone;
    public int try_goods_id;


    public String getColor_name() {
        return color_name;
    }


    public List<DeliveryInfoBean> getDeliveryInfo() {
        return deliveryInfo;
    }


    public List<DiscountInfoBean> getDiscountInfo() {
        return discountInfo;
    }


    public List<ConfirmOrderGiftListBean> getGiftListBeans() {
        return giftList;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public int getGoods_color_id() {
        return goods_color_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_picUrl() {
        return goods_picUrl;
    }

    public String getGoods_specs() {
        return goods_specs;
    }

    public int getIsNeedDoctor() {
        return isNeedDoctor;
    }

    public String getReceive_adress() {
        return receive_adress;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_phone() {
        return receive_phone;
    }

    public int getTry_goods_id() {
        return try_goods_id;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }


    public void setDeliveryInfo(List<DeliveryInfoBean> deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }


    public void setDiscountInfo(List<DiscountInfoBean> discountInfo) {
        this.discountInfo = discountInfo;
    }


    public void setGiftListBeans(List<ConfirmOrderGiftListBean> giftListBeans) {
        this.giftList = giftListBeans;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setGoods_color_id(int goods_color_id) {
        this.goods_color_id = goods_color_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_picUrl(String goods_picUrl) {
        this.goods_picUrl = goods_picUrl;
    }

    public void setGoods_specs(String goods_specs) {
        this.goods_specs = goods_specs;
    }

    public void setIsNeedDoctor(int isNeedDoctor) {
        this.isNeedDoctor = isNeedDoctor;
    }

    public void setReceive_adress(String receive_adress) {
        this.receive_adress = receive_adress;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public void setReceive_phone(String receive_phone) {
        this.receive_phone = receive_phone;
    }

    public void setTry_goods_id(int try_goods_id) {
        this.try_goods_id = try_goods_id;
    }

    /**
     * One discount line with a name and a rate, both bound by their exact field names.
     */
    public static class DiscountInfoBean {

        public String discount_name;
        /**
         * The rate is held as a string, so a caller must parse it before applying it.
         */
        public String discount_rate;

        public String getDiscount_name() {
            return discount_name;
        }

        public String getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_name(String discount_name) {
            this.discount_name = discount_name;
        }

        public void setDiscount_rate(String discount_rate) {
            this.discount_rate = discount_rate;
        }
    }

    public static class DeliveryInfoBean {
        /**
         * The capital N must stay because, with no annotation, the JSON key has to be spelled
         * exactly delivery_Name.
         */
        public String delivery_Name;
        public String delivery_amount;
        /**
         * Reads 0 when the key is missing.
         */
        public int delivery_type;

        public String getDelivery_Name() {
            return delivery_Name;
        }

        public String getDelivery_amount() {
            return delivery_amount;
        }

        public int getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_Name(String delivery_Name) {
            this.delivery_Name = delivery_Name;
        }

        public void setDelivery_amount(String delivery_amount) {
            this.delivery_amount = delivery_amount;
        }

        public void setDelivery_type(int delivery_type) {
            this.delivery_type = delivery_type;
        }
    }
}
