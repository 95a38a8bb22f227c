/*
 * Gson model of the cart order confirmation: the default receiver, whether a doctor must be
 * chosen, and lists of selected goods, delivery options, discounts and gifts. Each JSON key maps
 * to a public field through @SerializedName, and plain getters and setters work on the same
 * fields. Keys missing from the JSON leave objects and lists null and ints 0, so every list needs
 * a null check before use. The nested classes are static, so Gson can create them without an outer
 * instance.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Confirmation detail for the selected cart rows: goods, delivery and discount options, gifts and
 * the default receiver.
 */
public class CartConfirmOrderDetailBean {

    /**
     * Receiver of the default address. It is null when the key is absent.
     */
    @SerializedName("receive_name")
    public String receiveName;
    @SerializedName("receive_phone")
    public String receivePhone;
    /**
     * The key is spelled "receive_adress" by the server.
     */
    @SerializedName("receive_adress")
    public String receiveAdress;
    /**
     * 1 when the order needs a doctor to be chosen; the screen sets it to 0 once one is.
     */
    @SerializedName("is_need_doctor")
    public int isNeedDoctor;
    /**
     * The selected cart rows. Each row also inherits the parts fields of its superclass.
     */
    @SerializedName("goodsInfo")
    public List<GoodsInfoBean> goodsInfo;
    /**
     * Delivery options, each with a type code, a name and a cost.
     */
    @SerializedName("deliveryInfo")
    public List<DeliveryInfoBean> deliveryInfo;
    @SerializedName("discountInfo")
    public List<DiscountInfoBean> discountInfo;
    @SerializedName("giftList")
    public List<GiftListBean> giftList;

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public int getIsNeedDoctor() {
        return isNeedDoctor;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this bean.
     */
    public List<GoodsInfoBean> getGoodsInfo() {
        return goodsInfo;
    }

    public List<DeliveryInfoBean> getDeliveryInfo() {
        return deliveryInfo;
    }

    public List<DiscountInfoBean> getDiscountInfo() {
        return discountInfo;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setReceiveAdress(String receiveAdress) {
        this.receiveAdress = receiveAdress;
    }

    public void setIsNeedDoctor(int isNeedDoctor) {
        this.isNeedDoctor = isNeedDoctor;
    }

    /**
     * Stores the given reference, so later changes to the passed list show here too.
     */
    public void setGoodsInfo(List<GoodsInfoBean> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setDeliveryInfo(List<DeliveryInfoBean> deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public void setDiscountInfo(List<DiscountInfoBean> discountInfo) {
        this.discountInfo = discountInfo;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * One selected cart row; goodsAmount is the unit price as a string. The screen lists the rows
     * with the parts adapter, so a row also carries the parts keys (name, price, picture).
     */
    public static class GoodsInfoBean extends ConfirmOrderBean.PackageListBean.RelationPartsBeanX {

        /**
         * Gson also fills the inherited fields. A field here that reused one of their JSON keys
         * would make Gson reject the class.
         */
        @SerializedName("shopping_cart_ID")
        public int shoppingCartID;
        @SerializedName("goods_name")
        public String goodsName;
        /**
         * Kept as the server's text, so parse it before doing arithmetic, for example with
         * BigDecimal for 12.50.
         */
        @SerializedName("goods_amount")
        public String goodsAmount;
        /**
         * Defaults to 0 when the key is absent.
         */
        @SerializedName("quantity")
        public int quantity;

        public int getShoppingCartID() {
            return shoppingCartID;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setShoppingCartID(int shoppingCartID) {
            this.shoppingCartID = shoppingCartID;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * A delivery option. The key uses a capital N ("delivery_Name"), as in ConfirmOrderBean.
     */
    public static class DeliveryInfoBean {

        /**
         * An int code that is 0 when the key is absent.
         */
        @SerializedName("delivery_type")
        public int deliveryType;
        @SerializedName("delivery_Name")
        public String deliveryName;
        /**
         * The cost kept as text, like goodsAmount.
         */
        @SerializedName("delivery_amount")
        public String deliveryAmount;

        public int getDeliveryType() {
            return deliveryType;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public void setDeliveryAmount(String deliveryAmount) {
            this.deliveryAmount = deliveryAmount;
        }
    }

    /**
     * A discount option with its name and rate, both kept as text.
     */
    public static class DiscountInfoBean {

        @SerializedName("discount_name")
        public String discountName;
        /**
         * The rate keeps whatever format the server sends, so parse it before use.
         */
        @SerializedName("discount_rate")
        public String discountRate;

        public String getDiscountName() {
            return discountName;
        }

        public String getDiscountRate() {
            return discountRate;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public void setDiscountRate(String discountRate) {
            this.discountRate = discountRate;
        }
    }

    /**
     * A gift of the order, with its name, its value and its content lines.
     */
    public static class GiftListBean {

        @SerializedName("gift_name")
        public String giftName;
        @SerializedName("gift_amount")
        public String giftAmount;
        /**
         * Content lines of the gift, one string each. The list is null when the key is absent.
         */
        @SerializedName("vipContentList")
        public List<String> vipContentList;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftAmount() {
            return giftAmount;
        }

        public List<String> getVipContentList() {
            return vipContentList;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftAmount(String giftAmount) {
            this.giftAmount = giftAmount;
        }

        public void setVipContentList(List<String> vipContentList) {
            this.vipContentList = vipContentList;
        }
    }
}
