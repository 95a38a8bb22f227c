/*
 * Holds the data for confirming an order, mapped to and from JSON by Gson through @SerializedName
 * keys. It covers the chosen product with its color and specs, the recipient, money values kept as
 * text, and nested lists of delivery options, discounts, accessory parts and packages. Apart from
 * the Parcel code in DeliveryInfoBean, every type here is a plain holder with public fields plus
 * trivial getters and setters, so reads and writes by either path hit the same state and nothing
 * is checked or computed. Only DeliveryInfoBean can also travel through an Android Parcel, using
 * one fixed field order shared by its constructor and writeToParcel.
 */
package com.yf.ymyk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each top-level field maps to one key of the confirm-order JSON object, and a key absent from the
 * JSON leaves its field at the Java default: 0 for int, null for String and List.
 */
public class ConfirmOrderBean {

    /**
     * Gson reads the key named in the annotation, not the field name, so renaming the Java field
     * keeps the mapping while editing the quoted string changes which JSON key is read.
     */
    @SerializedName("address_id")
    public int addressId;
    @SerializedName("goods_id")
    public int goodsId;
    /**
     * Money values such as this deposit, goodsAmount and amount are Strings, so any arithmetic
     * must parse them first and cope with null when the key is missing.
     */
    @SerializedName("goods_deposit")
    public String goodsDeposit;
    @SerializedName("color_name")
    public String colorName;
    @SerializedName("goods_specs")
    public String goodsSpecs;
    @SerializedName("goods_class")
    public int goodsClass;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_color_id")
    public int goodsColorId;
    /**
     * The key mixes snake case and camel case, and Gson matches keys case-sensitively, so the
     * string must match the JSON key character for character.
     */
    @SerializedName("goods_picUrl")
    public String goodsPicUrl;
    @SerializedName("goods_amount")
    public String goodsAmount;
    @SerializedName("amount")
    public String amount;
    @SerializedName("receive_name")
    public String receiveName;
    /**
     * The key keeps the spelling adress, and the getter and setter follow it; the quoted string
     * must stay identical to the JSON key for the value to be read.
     */
    @SerializedName("receive_adress")
    public String receiveAdress;
    @SerializedName("receive_phone")
    public String receivePhone;
    /**
     * Held as an int rather than a boolean, so callers compare numbers; an absent key reads as 0.
     */
    @SerializedName("is_need_doctor")
    public int isNeedDoctor;
    /**
     * Uses the same int representation as isNeedDoctor, defaulting to 0 when the key is absent.
     */
    @SerializedName("is_need_leader")
    public int isNeedLeader;
    /**
     * Like every List field here, this is null rather than empty when the key is missing, so
     * iterate only after a null check.
     */
    @SerializedName("goods_content")
    public List<String> goodsContent;
    /**
     * Unlike most keys in this class, this one is camel case. Its entries are DeliveryInfoBean,
     * the only nested type here that can be written to a Parcel.
     */
    @SerializedName("deliveryInfo")
    public List<DeliveryInfoBean> deliveryInfo;
    /**
     * Each entry is a DiscountInfoBean whose id, name and amount all arrive as Strings.
     */
    @SerializedName("discountInfo")
    public List<DiscountInfoBean> discountInfo;
    /**
     * Top-level parts list; each PackageListBean carries its own list under the same
     * relation_parts key but typed as RelationPartsBeanX, so the two lists are read into different
     * classes.
     */
    @SerializedName("relation_parts")
    public List<RelationPartsBean> relationParts;
    /**
     * Package entries nest their own content lines and parts, so the JSON here goes three levels
     * deep: order, package, part.
     */
    @SerializedName("packageList")
    public List<PackageListBean> packageList;


    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }


    public String getGoodsDeposit() {
        return goodsDeposit;
    }

    public void setGoodsDeposit(String goodsDeposit) {
        this.goodsDeposit = goodsDeposit;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getGoodsSpecs() {
        return goodsSpecs;
    }

    public void setGoodsSpecs(String goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
    }

    public int getGoodsClass() {
        return goodsClass;
    }

    public void setGoodsClass(int goodsClass) {
        this.goodsClass = goodsClass;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsColorId() {
        return goodsColorId;
    }

    public void setGoodsColorId(int goodsColorId) {
        this.goodsColorId = goodsColorId;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveAdress() {
        return receiveAdress;
    }

    public void setReceiveAdress(String receiveAdress) {
        this.receiveAdress = receiveAdress;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public int getIsNeedDoctor() {
        return isNeedDoctor;
    }

    public void setIsNeedDoctor(int isNeedDoctor) {
        this.isNeedDoctor = isNeedDoctor;
    }

    public int getIsNeedLeader() {
        return isNeedLeader;
    }

    public void setIsNeedLeader(int isNeedLeader) {
        this.isNeedLeader = isNeedLeader;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up in this
     * bean.
     */
    public List<String> getGoodsContent() {
        return goodsContent;
    }

    /**
     * Stores the given reference as is; later changes to that list are visible through this bean,
     * and passing null clears it.
     */
    public void setGoodsContent(List<String> goodsContent) {
        this.goodsContent = goodsContent;
    }

    public List<DeliveryInfoBean> getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(List<DeliveryInfoBean> deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public List<DiscountInfoBean> getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(List<DiscountInfoBean> discountInfo) {
        this.discountInfo = discountInfo;
    }

    public List<RelationPartsBean> getRelationParts() {
        return relationParts;
    }

    public void setRelationParts(List<RelationPartsBean> relationParts) {
        this.relationParts = relationParts;
    }

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageListBean> packageList) {
        this.packageList = packageList;
    }



    /**
     * One delivery option; besides the Gson keys it implements Parcelable so it can be put in a
     * Parcel, which is why it needs the Parcel constructor and the CREATOR field below.
     */
    public static class DeliveryInfoBean implements Parcelable {

        @SerializedName("delivery_config_id")
        public int deliveryConfigId;
        @SerializedName("delivery_type")
        public int deliveryType;
        /**
         * The key has a capital N, unlike the other snake-case keys here, and must keep that case
         * to be matched.
         */
        @SerializedName("delivery_Name")
        public String deliveryName;
        /**
         * Kept as a String like the other amounts, so it must be parsed before any arithmetic.
         */
        @SerializedName("delivery_amount")
        public String deliveryAmount;
        @SerializedName("contact_phone")
        public String contactPhone;
        @SerializedName("contact_address")
        public String contactAddress;

        public int getDeliveryConfigId() {
            return deliveryConfigId;
        }

        public void setDeliveryConfigId(int deliveryConfigId) {
            this.deliveryConfigId = deliveryConfigId;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(int deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getDeliveryName() {
            return deliveryName;
        }

        public void setDeliveryName(String deliveryName) {
            this.deliveryName = deliveryName;
        }

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public void setDeliveryAmount(String deliveryAmount) {
            this.deliveryAmount = deliveryAmount;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public void setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
        }

        /**
         * Restores a bean by reading values in exactly the order writeToParcel wrote them: two
         * ints, then four strings. Parcel data carries no field names, so changing the order in
         * only one of the two methods shifts every later value; swapping the two int reads, for
         * example, would put the delivery type into deliveryConfigId. This is the only
         * constructor, so code elsewhere cannot call new DeliveryInfoBean().
         */
        public DeliveryInfoBean(Parcel in) {
            this.deliveryConfigId = in.readInt();
            this.deliveryType = in.readInt();
            this.deliveryName = in.readString();
            this.deliveryAmount = in.readString();
            this.contactPhone = in.readString();
            this.contactAddress = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because only ints and Strings are written, with no file descriptors in the
            // parceled data.
            return 0;
        }

        /**
         * Writes the six fields in the fixed order the Parcel constructor reads them; flags goes
         * unused since no nested Parcelable is written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.deliveryConfigId);
            dest.writeInt(this.deliveryType);
            dest.writeString(this.deliveryName);
            dest.writeString(this.deliveryAmount);
            dest.writeString(this.contactPhone);
            dest.writeString(this.contactAddress);
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild instances, so its
         * name and modifiers must stay as they are; createFromParcel hands the Parcel straight to
         * the constructor.
         */
        public static final Creator<DeliveryInfoBean> CREATOR = new Creator<DeliveryInfoBean>() {
            @Override
            public DeliveryInfoBean createFromParcel(Parcel source) {
                return new DeliveryInfoBean(source);
            }

            @Override
            public DeliveryInfoBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new DeliveryInfoBean[size];
            }
        };
    }

    /**
     * One discount entry; the id is a String here, unlike the int ids elsewhere in this file, so
     * comparing ids needs equals rather than ==.
     */
    public static class DiscountInfoBean {

    @SerializedName("discount_id")
    public String discountId;
    @SerializedName("discount_name")
    public String discountName;
    @SerializedName("discount_amount")
    public String discountAmount;

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

    }

    /**
     * One entry of the top-level relation_parts list. Its keys match
     * PackageListBean.RelationPartsBeanX exactly, yet the two are distinct types, so one cannot be
     * assigned to the other and a change to the JSON shape has to be made in both.
     */
    public static class RelationPartsBean {

        @SerializedName("parts_goods_id")
        public int partsGoodsId;
        @SerializedName("parts_goods_name")
        public String partsGoodsName;
        @SerializedName("parts_amount")
        public String partsAmount;
        @SerializedName("parts_goods_amount")
        public String partsGoodsAmount;
        @SerializedName("parts_goods_picUrl")
        public String partsGoodsPicUrl;
        /**
         * An int, not a boolean; it defaults to 0 when the key is absent.
         */
        @SerializedName("is_first")
        public int isFirst;

        public int getPartsGoodsId() {
            return partsGoodsId;
        }

        public void setPartsGoodsId(int partsGoodsId) {
            this.partsGoodsId = partsGoodsId;
        }

        public String getPartsGoodsName() {
            return partsGoodsName;
        }

        public void setPartsGoodsName(String partsGoodsName) {
            this.partsGoodsName = partsGoodsName;
        }

        public String getPartsAmount() {
            return partsAmount;
        }

        public void setPartsAmount(String partsAmount) {
            this.partsAmount = partsAmount;
        }

        public String getPartsGoodsAmount() {
            return partsGoodsAmount;
        }

        public void setPartsGoodsAmount(String partsGoodsAmount) {
            this.partsGoodsAmount = partsGoodsAmount;
        }

        public String getPartsGoodsPicUrl() {
            return partsGoodsPicUrl;
        }

        public void setPartsGoodsPicUrl(String partsGoodsPicUrl) {
            this.partsGoodsPicUrl = partsGoodsPicUrl;
        }

        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }
    }

    /**
     * One entry of packageList, carrying its own content lines and parts list in addition to its
     * id, name, amounts and picture.
     */
    public static class PackageListBean {

        @SerializedName("have_ratio")
        public int haveRatio;
        @SerializedName("have_takes")
        public int haveTakes;
        @SerializedName("relation_goods_id")
        public int relationGoodsId;
        @SerializedName("relation_goods_name")
        public String relationGoodsName;
        @SerializedName("relation_amount")
        public String relationAmount;
        @SerializedName("relation_goods_amount")
        public String relationGoodsAmount;
        @SerializedName("relation_goods_pic")
        public String relationGoodsPic;
        @SerializedName("relation_goods_content")
        public List<String> relationGoodsContent;
        /**
         * Same relation_parts key as the top-level list, but read into RelationPartsBeanX; like
         * the other lists it is null when the key is missing.
         */
        @SerializedName("relation_parts")
        public List<RelationPartsBeanX> relationParts;

        public int getHaveRatio() {
            return haveRatio;
        }

        public void setHaveRatio(int haveRatio) {
            this.haveRatio = haveRatio;
        }

        public int getHaveTakes() {
            return haveTakes;
        }

        public void setHaveTakes(int haveTakes) {
            this.haveTakes = haveTakes;
        }

        public int getRelationGoodsId() {
            return relationGoodsId;
        }

        public void setRelationGoodsId(int relationGoodsId) {
            this.relationGoodsId = relationGoodsId;
        }

        public String getRelationGoodsName() {
            return relationGoodsName;
        }

        public void setRelationGoodsName(String relationGoodsName) {
            this.relationGoodsName = relationGoodsName;
        }

        public String getRelationAmount() {
            return relationAmount;
        }

        public void setRelationAmount(String relationAmount) {
            this.relationAmount = relationAmount;
        }

        public String getRelationGoodsAmount() {
            return relationGoodsAmount;
        }

        public void setRelationGoodsAmount(String relationGoodsAmount) {
            this.relationGoodsAmount = relationGoodsAmount;
        }

        public String getRelationGoodsPic() {
            return relationGoodsPic;
        }

        public void setRelationGoodsPic(String relationGoodsPic) {
            this.relationGoodsPic = relationGoodsPic;
        }

        public List<String> getRelationGoodsContent() {
            return relationGoodsContent;
        }

        public void setRelationGoodsContent(List<String> relationGoodsContent) {
            this.relationGoodsContent = relationGoodsContent;
        }

        public List<RelationPartsBeanX> getRelationParts() {
            return relationParts;
        }

        public void setRelationParts(List<RelationPartsBeanX> relationParts) {
            this.relationParts = relationParts;
        }

        /**
         * Mirrors RelationPartsBean field for field and key for key, used only inside
         * PackageListBean.
         */
        public static class RelationPartsBeanX {

            @SerializedName("parts_goods_id")
            public int partsGoodsId;
            @SerializedName("parts_goods_name")
            public String partsGoodsName;
            @SerializedName("parts_amount")
            public String partsAmount;
            @SerializedName("parts_goods_amount")
            public String partsGoodsAmount;
            @SerializedName("parts_goods_picUrl")
            public String partsGoodsPicUrl;
            @SerializedName("is_first")
            public int isFirst;

            public int getPartsGoodsId() {
                return partsGoodsId;
            }

            public void setPartsGoodsId(int partsGoodsId) {
                this.partsGoodsId = partsGoodsId;
            }

            public String getPartsGoodsName() {
                return partsGoodsName;
            }

            public void setPartsGoodsName(String partsGoodsName) {
                this.partsGoodsName = partsGoodsName;
            }

            public String getPartsAmount() {
                return partsAmount;
            }

            public void setPartsAmount(String partsAmount) {
                this.partsAmount = partsAmount;
            }

            public String getPartsGoodsAmount() {
                return partsGoodsAmount;
            }

            public void setPartsGoodsAmount(String partsGoodsAmount) {
                this.partsGoodsAmount = partsGoodsAmount;
            }

            public String getPartsGoodsPicUrl() {
                return partsGoodsPicUrl;
            }

            public void setPartsGoodsPicUrl(String partsGoodsPicUrl) {
                this.partsGoodsPicUrl = partsGoodsPicUrl;
            }

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
            }
        }
    }

}
