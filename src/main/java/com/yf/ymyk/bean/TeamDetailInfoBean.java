/*
 * Holds a team's detail payload as three lists (services, goods and health content) that Gson
 * fills from the JSON keys named in @SerializedName, and that Android can pass between components
 * in a Parcel. The outer bean writes each list with writeList, which asks every element to write
 * itself, so parcelling relies on each nested class reading its values in exactly the order it
 * wrote them. ServiceBean and GoodsBean have the same eleven fields and the same wire order, while
 * HealthContentBean has its own six-field layout. Unparcelling goes through CREATOR and the Parcel
 * constructors, and readFromParcel repeats the same steps on an instance that already exists.
 */
package com.yf.ymyk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeamDetailInfoBean implements Parcelable {

    /**
     * Each list stays null after Gson parsing when its key is absent from the JSON, so code that
     * reads straight from a parse should check before iterating.
     */
    @SerializedName("service")
    public List<ServiceBean> service;
    @SerializedName("goods")
    public List<GoodsBean> goods;
    @SerializedName("healthContent")
    public List<HealthContentBean> healthContent;


    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<HealthContentBean> getHealthContent() {
        return healthContent;
    }


    public List<ServiceBean> getService() {
        return service;
    }


    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public void setHealthContent(List<HealthContentBean> healthContent) {
        this.healthContent = healthContent;
    }


    public void setService(List<ServiceBean> service) {
        this.service = service;
    }


    /**
     * Returns 0 because the parcelled content is only ints and strings inside nested beans, with
     * no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lists go out in service, goods, healthContent order, and both the Parcel constructor
        // and readFromParcel read them back in that order. Changing one side alone would load
        // goods data into the service list. writeList stores each element together with its class
        // name and then calls the element's own writeToParcel, so readList can find the matching
        // CREATOR.
        dest.writeList(this.service);
        dest.writeList(this.goods);
        dest.writeList(this.healthContent);
    }

    /**
     * Refills an existing instance from a Parcel positioned at this bean's data and replaces
     * whatever lists it held. Each field gets a fresh ArrayList before readList runs, because
     * readList adds into the list it is given rather than creating one.
     */
    public void readFromParcel(Parcel source) {
        this.service = new ArrayList<ServiceBean>();
        // The element class's loader is passed so readList can load the nested bean class and
        // reach its CREATOR while it unpacks each element.
        source.readList(this.service, ServiceBean.class.getClassLoader());
        this.goods = new ArrayList<GoodsBean>();
        source.readList(this.goods, GoodsBean.class.getClassLoader());
        this.healthContent = new ArrayList<HealthContentBean>();
        source.readList(this.healthContent, HealthContentBean.class.getClassLoader());
    }

    public TeamDetailInfoBean() {
    }

    /**
     * CREATOR calls this constructor. It mirrors readFromParcel step for step, so after a round
     * trip all three fields are ArrayLists. Keep it, readFromParcel and writeToParcel changed
     * together.
     */
    public TeamDetailInfoBean(Parcel in) {
        this.service = new ArrayList<ServiceBean>();
        in.readList(this.service, ServiceBean.class.getClassLoader());
        this.goods = new ArrayList<GoodsBean>();
        in.readList(this.goods, GoodsBean.class.getClassLoader());
        this.healthContent = new ArrayList<HealthContentBean>();
        in.readList(this.healthContent, HealthContentBean.class.getClassLoader());
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray only sizes arrays for typed array reads.
     */
    public static final Parcelable.Creator<TeamDetailInfoBean> CREATOR = new Parcelable.Creator<TeamDetailInfoBean>() {
        @Override
        public TeamDetailInfoBean createFromParcel(Parcel source) {
            return new TeamDetailInfoBean(source);
        }

        @Override
        public TeamDetailInfoBean[] newArray(int size) {
            return new TeamDetailInfoBean[size];
        }
    };

    /**
     * One service entry with the same JSON keys and parcel layout as GoodsBean. The two classes
     * share no code, so an edit to one leaves the other unchanged.
     */
    public static class ServiceBean implements Parcelable {

        @SerializedName("goods_id")
        public int goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_picUrl")
        public String goodsPicUrl;
        /**
         * Prices, discounts and sales figures are kept as the strings received, so the caller must
         * parse them before any sum or comparison.
         */
        @SerializedName("goods_amount")
        public String goodsAmount;
        @SerializedName("discount_amount")
        public String discountAmount;
        @SerializedName("goods_sales")
        public String goodsSales;
        /**
         * is_hot, goods_class and goods_type arrive as ints, and a missing key leaves the int
         * default of 0.
         */
        @SerializedName("is_hot")
        public int isHot;
        @SerializedName("goods_class")
        public int goodsClass;
        @SerializedName("goods_type")
        public int goodsType;

        @SerializedName("goods_jumpurl")
        public String goodsJumpurl;

        public String getGoodsJumpurl() {
            return goodsJumpurl;
        }

        public void setGoodsJumpurl(String goodsJumpurl) {
            this.goodsJumpurl = goodsJumpurl;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        /**
         * This field is declared after its accessors, but its position in the class has no effect.
         * Gson binds it by the annotation key, and its parcel position is set only by the write
         * and read sequences below, where it comes last.
         */
        @SerializedName("background_url")
        public String backgroundUrl;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPicUrl() {
            return goodsPicUrl;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getGoodsSales() {
            return goodsSales;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getGoodsClass() {
            return goodsClass;
        }

        public int getGoodsType() {
            return goodsType;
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

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setGoodsSales(String goodsSales) {
            this.goodsSales = goodsSales;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setGoodsClass(int goodsClass) {
            this.goodsClass = goodsClass;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The layout on the wire is one int, five strings, three ints and then two strings. A
            // Parcel carries no field names, so a reader that swapped one readInt with a
            // readString would misalign every field after it.
            dest.writeInt(this.goodsId);
            dest.writeString(this.goodsName);
            dest.writeString(this.goodsPicUrl);
            dest.writeString(this.goodsAmount);
            dest.writeString(this.discountAmount);
            dest.writeString(this.goodsSales);
            dest.writeInt(this.isHot);
            dest.writeInt(this.goodsClass);
            dest.writeInt(this.goodsType);
            dest.writeString(this.goodsJumpurl);
            dest.writeString(this.backgroundUrl);
        }

        /**
         * Refills this existing object in the same order writeToParcel used, reading goodsId first
         * and backgroundUrl last.
         */
        public void readFromParcel(Parcel source) {
            this.goodsId = source.readInt();
            this.goodsName = source.readString();
            this.goodsPicUrl = source.readString();
            this.goodsAmount = source.readString();
            this.discountAmount = source.readString();
            this.goodsSales = source.readString();
            this.isHot = source.readInt();
            this.goodsClass = source.readInt();
            this.goodsType = source.readInt();
            this.goodsJumpurl = source.readString();
            this.backgroundUrl = source.readString();
        }

        public ServiceBean() {
        }

        /**
         * CREATOR calls this when readList reaches a ServiceBean element. The eleven reads use up
         * exactly what writeToParcel wrote for one element, which leaves the Parcel positioned at
         * the next element.
         */
        public ServiceBean(Parcel in) {
            this.goodsId = in.readInt();
            this.goodsName = in.readString();
            this.goodsPicUrl = in.readString();
            this.goodsAmount = in.readString();
            this.discountAmount = in.readString();
            this.goodsSales = in.readString();
            this.isHot = in.readInt();
            this.goodsClass = in.readInt();
            this.goodsType = in.readInt();
            this.goodsJumpurl = in.readString();
            this.backgroundUrl = in.readString();
        }

        public static final Parcelable.Creator<ServiceBean> CREATOR = new Parcelable.Creator<ServiceBean>() {
            @Override
            public ServiceBean createFromParcel(Parcel source) {
                return new ServiceBean(source);
            }

            @Override
            public ServiceBean[] newArray(int size) {
                return new ServiceBean[size];
            }
        };
    }

    /**
     * One goods entry with the same eleven JSON keys and parcel layout as ServiceBean. A field
     * added to one class has to be added to the other by hand if the two are to stay alike.
     */
    public static class GoodsBean implements Parcelable {

        @SerializedName("goods_id")
        public int goodsId;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_picUrl")
        public String goodsPicUrl;
        @SerializedName("goods_amount")
        public String goodsAmount;
        @SerializedName("discount_amount")
        public String discountAmount;
        @SerializedName("goods_sales")
        public String goodsSales;
        @SerializedName("is_hot")
        public int isHot;
        @SerializedName("goods_class")
        public int goodsClass;
        @SerializedName("goods_type")
        public int goodsType;

        @SerializedName("goods_jumpurl")
        public String goodsJumpurl;

        public String getGoodsJumpurl() {
            return goodsJumpurl;
        }

        public void setGoodsJumpurl(String goodsJumpurl) {
            this.goodsJumpurl = goodsJumpurl;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        @SerializedName("background_url")
        public String backgroundUrl;

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPicUrl() {
            return goodsPicUrl;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getGoodsSales() {
            return goodsSales;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getGoodsClass() {
            return goodsClass;
        }

        public int getGoodsType() {
            return goodsType;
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

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public void setGoodsSales(String goodsSales) {
            this.goodsSales = goodsSales;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setGoodsClass(int goodsClass) {
            this.goodsClass = goodsClass;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Uses the same sequence as ServiceBean (one int, five strings, three ints, two strings),
         * and readFromParcel and the Parcel constructor read it back in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.goodsId);
            dest.writeString(this.goodsName);
            dest.writeString(this.goodsPicUrl);
            dest.writeString(this.goodsAmount);
            dest.writeString(this.discountAmount);
            dest.writeString(this.goodsSales);
            dest.writeInt(this.isHot);
            dest.writeInt(this.goodsClass);
            dest.writeInt(this.goodsType);
            dest.writeString(this.goodsJumpurl);
            dest.writeString(this.backgroundUrl);
        }

        /**
         * Refills an existing object, reading values in the order writeToParcel wrote them.
         */
        public void readFromParcel(Parcel source) {
            this.goodsId = source.readInt();
            this.goodsName = source.readString();
            this.goodsPicUrl = source.readString();
            this.goodsAmount = source.readString();
            this.discountAmount = source.readString();
            this.goodsSales = source.readString();
            this.isHot = source.readInt();
            this.goodsClass = source.readInt();
            this.goodsType = source.readInt();
            this.goodsJumpurl = source.readString();
            this.backgroundUrl = source.readString();
        }

        public GoodsBean() {
        }

        /**
         * CREATOR builds this while readList unpacks the goods list. It reads exactly the eleven
         * values writeToParcel wrote for one element.
         */
        public GoodsBean(Parcel in) {
            this.goodsId = in.readInt();
            this.goodsName = in.readString();
            this.goodsPicUrl = in.readString();
            this.goodsAmount = in.readString();
            this.discountAmount = in.readString();
            this.goodsSales = in.readString();
            this.isHot = in.readInt();
            this.goodsClass = in.readInt();
            this.goodsType = in.readInt();
            this.goodsJumpurl = in.readString();
            this.backgroundUrl = in.readString();
        }

        public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
            @Override
            public GoodsBean createFromParcel(Parcel source) {
                return new GoodsBean(source);
            }

            @Override
            public GoodsBean[] newArray(int size) {
                return new GoodsBean[size];
            }
        };
    }

    /**
     * One health-content entry holding an int id and five strings. Its parcel order differs from
     * its field order, which works only because the writer and both readers agree.
     */
    public static class HealthContentBean implements Parcelable {

        @SerializedName("id")
        public int id;
        @SerializedName("logourl")
        public String logourl;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("jumpurl")
        public String jumpurl;
        @SerializedName("text")
        public String text;

        public int getId() {
            return id;
        }

        public String getLogourl() {
            return logourl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getText() {
            return text;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, then title and content, then logourl. This differs from the order the
            // fields are declared in but matches both readers below. Because all five values are
            // strings, a reader that swapped two of them would not fail: it would quietly put, for
            // example, the title into logourl.
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.logourl);
            dest.writeString(this.jumpurl);
            dest.writeString(this.text);
        }

        /**
         * Reads title and content before logourl so that it matches writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.id = source.readInt();
            this.title = source.readString();
            this.content = source.readString();
            this.logourl = source.readString();
            this.jumpurl = source.readString();
            this.text = source.readString();
        }

        public HealthContentBean() {
        }

        /**
         * CREATOR uses this constructor, which reads in the same order as readFromParcel.
         */
        public HealthContentBean(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.content = in.readString();
            this.logourl = in.readString();
            this.jumpurl = in.readString();
            this.text = in.readString();
        }

        /**
         * createFromParcel hands the Parcel to the constructor above, and newArray only allocates
         * the typed array.
         */
        public static final Parcelable.Creator<HealthContentBean> CREATOR = new Parcelable.Creator<HealthContentBean>() {
            @Override
            public HealthContentBean createFromParcel(Parcel source) {
                return new HealthContentBean(source);
            }

            @Override
            public HealthContentBean[] newArray(int size) {
                return new HealthContentBean[size];
            }
        };
    }
}
