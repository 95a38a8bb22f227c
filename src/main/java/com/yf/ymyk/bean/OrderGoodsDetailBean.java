/*
 * Holds one order's detail as Gson reads it from JSON, with each @SerializedName value naming the
 * JSON key for its field, and lets the order be passed between Android components as a Parcelable.
 * writeToParcel flattens the scalar fields and the VIP string list into a Parcel in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. The nested GiftListBean and CartListBean describe gift entries and per-item cart
 * lines. Like statusContent, these lists are filled only by Gson and are not written to the
 * Parcel, so a copy rebuilt from a Parcel has cartList, giftList and statusContent null.
 */
package com.yf.ymyk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is public and also has a getter and setter, so callers may use either. The only
 * declared constructor takes a Parcel, so there is no no-argument constructor to call from other
 * code.
 */
public class OrderGoodsDetailBean implements Parcelable {
    @SerializedName("order_ID")
    public int orderID;
    @SerializedName("order_no")
    public String orderNo;
    @SerializedName("order_type")
    public int orderType;
    @SerializedName("order_status")
    public int orderStatus;//订单状态(0待支付 1已支付 2商家已发货 3已签收 4超时已取消 21商品退货中 22商品退货中，待发货 23商品退货中，已发货 24已退货)

    @SerializedName("quantity")
    public int quantity;
    /**
     * All money values in this class are strings kept exactly as received. Nothing here parses,
     * rounds or adds them, so callers that compare or sum amounts must convert them first.
     */
    @SerializedName("total_amount")
    public String totalAmount;//不含快递费
    @SerializedName("amount")
    public String amount;//最终金额 总计 商品总金额+邮费=总计
    @SerializedName("order_time")
    public String orderTime;
    @SerializedName("pay_time")
    public String payTime;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_amount")
    public String goodsAmount;
    @SerializedName("goods_picUrl")
    public String goodsPicUrl;
    @SerializedName("color_name")
    public String colorName;
    @SerializedName("receive_name")
    public String receiveName;
    @SerializedName("receive_phone")
    public String receivePhone;
    @SerializedName("receive_adress")
    public String receiveAdress;
    @SerializedName("express_status")
    public int expressStatus;//快递状态:1 无轨迹 2 在途中 3 派送中 4 已签收 5 拒签

    @SerializedName("goods_id")
    public int goodsId;

    @SerializedName("is_order")
    public int isOrder;//是否已评论0 未评论 1 已评论
    @SerializedName("is_write")
    public int isWrite;//是否已填写 0 未填写 1 已填写
    @SerializedName("try_goods_code")
    public String tryGoodsCode;
    @SerializedName("goods_pickcode")
    public String goodsPickcode;

    @SerializedName("allow_return")
    public int allowReturn;//0 不允许退款，1允许24小时内可退换
    @SerializedName("order_return_ID")
    public int orderReturnID;//退换单id

    @SerializedName("status_content")
    public List<OrderDetailStatusContentBean> statusContent;

    @SerializedName("vipContentList")
    public List<String> vipContentList;

    @SerializedName("cartList")
    public List<CartListBean> cartList;

    @SerializedName("delivery_name")
    public String deliveryName;//自取时联系人
    @SerializedName("delivery_phone")
    public String deliveryPhone;//自取时的手机号
    @SerializedName("delivery_adress")
    public String deliveryAdress;//自取地址

    @SerializedName("delivery_type")
    public int deliveryType;//邮递方式 1-自取 2-邮寄

    @SerializedName("giftList")
    public List<GiftListBean> giftList;

    /**
     * A Parcel stores bare values with no field names, so each read must take the same type and
     * position as the matching write in writeToParcel. For example, swapping the orderType and
     * orderStatus reads would give each field the other's value. A wrong type at one step also
     * misaligns every read after it.
     */
    public OrderGoodsDetailBean(Parcel in) {
        orderID = in.readInt();
        orderNo = in.readString();
        orderType = in.readInt();
        orderStatus = in.readInt();
        quantity = in.readInt();
        totalAmount = in.readString();
        amount = in.readString();
        orderTime = in.readString();
        payTime = in.readString();
        goodsName = in.readString();
        goodsAmount = in.readString();
        goodsPicUrl = in.readString();
        colorName = in.readString();
        receiveName = in.readString();
        receivePhone = in.readString();
        receiveAdress = in.readString();
        expressStatus = in.readInt();
        goodsId = in.readInt();
        isOrder = in.readInt();
        isWrite = in.readInt();
        tryGoodsCode = in.readString();
        goodsPickcode = in.readString();
        allowReturn = in.readInt();
        orderReturnID = in.readInt();
        // This read must stay paired with writeStringList in writeToParcel and in the same
        // position between allowReturn's companions and deliveryName.
        vipContentList = in.createStringArrayList();
        deliveryName = in.readString();
        deliveryPhone = in.readString();
        deliveryAdress = in.readString();
        deliveryType = in.readInt();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild the object.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of the given size filled with nulls.
     */
    public static final Creator<OrderGoodsDetailBean> CREATOR = new Creator<OrderGoodsDetailBean>() {
        @Override
        public OrderGoodsDetailBean createFromParcel(Parcel in) {
            return new OrderGoodsDetailBean(in);
        }

        @Override
        public OrderGoodsDetailBean[] newArray(int size) {
            return new OrderGoodsDetailBean[size];
        }
    };

    public int getAllowReturn() {
        return allowReturn;
    }

    public String getAmount() {
        return amount;
    }

    public List<CartListBean> getCartList() {
        return cartList;
    }

    public String getColorName() {
        return colorName;
    }

    public String getDeliveryAdress() {
        return deliveryAdress;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public int getExpressStatus() {
        return expressStatus;
    }

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public String getGoodsPickcode() {
        return goodsPickcode;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public int getIsWrite() {
        return isWrite;
    }

    public int getOrderID() {
        return orderID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderReturnID() {
        return orderReturnID;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public List<OrderDetailStatusContentBean> getStatusContent() {
        return statusContent;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTryGoodsCode() {
        return tryGoodsCode;
    }

    public List<String> getVipContentList() {
        return vipContentList;
    }

    public void setAllowReturn(int allowReturn) {
        this.allowReturn = allowReturn;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCartList(List<CartListBean> cartList) {
        this.cartList = cartList;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setDeliveryAdress(String deliveryAdress) {
        this.deliveryAdress = deliveryAdress;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setExpressStatus(int expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public void setGoodsPickcode(String goodsPickcode) {
        this.goodsPickcode = goodsPickcode;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsWrite(int isWrite) {
        this.isWrite = isWrite;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderReturnID(int orderReturnID) {
        this.orderReturnID = orderReturnID;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveAdress(String receiveAdress) {
        this.receiveAdress = receiveAdress;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setStatusContent(List<OrderDetailStatusContentBean> statusContent) {
        this.statusContent = statusContent;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTryGoodsCode(String tryGoodsCode) {
        this.tryGoodsCode = tryGoodsCode;
    }

    public void setVipContentList(List<String> vipContentList) {
        this.vipContentList = vipContentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderID);
        dest.writeString(orderNo);
        dest.writeInt(orderType);
        dest.writeInt(orderStatus);
        dest.writeInt(quantity);
        dest.writeString(totalAmount);
        dest.writeString(amount);
        dest.writeString(orderTime);
        dest.writeString(payTime);
        dest.writeString(goodsName);
        dest.writeString(goodsAmount);
        dest.writeString(goodsPicUrl);
        dest.writeString(colorName);
        dest.writeString(receiveName);
        dest.writeString(receivePhone);
        dest.writeString(receiveAdress);
        dest.writeInt(expressStatus);
        dest.writeInt(goodsId);
        dest.writeInt(isOrder);
        dest.writeInt(isWrite);
        dest.writeString(tryGoodsCode);
        dest.writeString(goodsPickcode);
        dest.writeInt(allowReturn);
        dest.writeInt(orderReturnID);
        dest.writeStringList(vipContentList);
        dest.writeString(deliveryName);
        dest.writeString(deliveryPhone);
        dest.writeString(deliveryAdress);
        dest.writeInt(deliveryType);
    }

    /**
     * A single gift attached to the order. Its own vipContentList is read from a vipContentList
     * key inside each gift object and is separate from the outer class's list. This class is not
     * Parcelable.
     */
    public static class GiftListBean{
        @SerializedName("gift_name")
        public String giftName;
        @SerializedName("gift_amount")
        public String giftAmount;
        @SerializedName("vipContentList")
        public List<String> vipContentList;

        public String getGiftAmount() {
            return giftAmount;
        }

        public String getGiftName() {
            return giftName;
        }

        public List<String> getVipContentList() {
            return vipContentList;
        }

        public void setGiftAmount(String giftAmount) {
            this.giftAmount = giftAmount;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setVipContentList(List<String> vipContentList) {
            this.vipContentList = vipContentList;
        }
    }

    /**
     * A single purchased item in cartList, with its own quantity and price strings. It is not
     * Parcelable and is never written by writeToParcel.
     */
    public static class CartListBean {
        @SerializedName("goods_id")
        public int goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_amount")
        public String goodsAmount;//商品价格
        @SerializedName("goods_picUrl")
        public String goodsPicUrl;
        @SerializedName("amount")
        public String amount;//商品总价 数量*商品价格
        @SerializedName("quantity")
        public int quantity;// 购买数量
        @SerializedName("color_name")
        public String colorName;

        public String getAmount() {
            return amount;
        }

        public String getColorName() {
            return colorName;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPicUrl() {
            return goodsPicUrl;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPicUrl(String goodsPicUrl) {
            this.goodsPicUrl = goodsPicUrl;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

}
