/*
 * Holds one goods detail response as Gson parses it. Each field's @SerializedName gives the JSON
 * key, so Java names can differ from server keys, such as goodsPicUrl for goods_picUrl. The
 * top-level object carries amounts, name, sales and pictures, plus two nested lists. The first is
 * packageList: each PackageListBean in turn holds RelationPartsBean entries. The second is
 * colorInfo, a list of ColorInfoBean entries. Each field is public and also wrapped by a getter
 * and setter that read and write the same field with no checks. A key missing from the JSON leaves
 * object fields null and int fields 0.
 */
package com.yf.ymyk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *@描述 商品详情的响应体
 */

public class GoodsDetailBean {

    /**
     * Both amount values stay as text and the class never parses them, so callers that compare or
     * add them must convert first, for example "12.50" to a number.
     */
    @SerializedName("discount_amount")
    public String discountAmount;
    @SerializedName("goods_amount")
    public String goodsAmount;
    /**
     * Stored as an int so a JSON number maps directly; if the key is absent Gson leaves 0, which
     * cannot be told apart from a real 0.
     */
    @SerializedName("goods_class")
    public int goodsClass;
    @SerializedName("goods_id")
    public int goodsId;
    @SerializedName("goods_name")
    public String goodsName;
    @SerializedName("goods_picUrl")
    public String goodsPicUrl;
    @SerializedName("goods_sales")
    public String goodsSales;
    /**
     * The Java name matches the JSON key exactly here, but the annotation still pins the key, so
     * renaming the field would not change what is read.
     */
    @SerializedName("packageList")
    public List<PackageListBean> packageList;
    @SerializedName("colorInfo")
    public List<ColorInfoBean> colorInfo;
    /**
     * Two separate picture lists read from different keys; nothing here links their lengths or
     * order.
     */
    @SerializedName("goods_detail_images")
    public List<String> goodsDetailImages;
    @SerializedName("goods_images")
    public List<String> goodsImages;

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public int getGoodsClass() {
        return goodsClass;
    }

    public void setGoodsClass(int goodsClass) {
        this.goodsClass = goodsClass;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPicUrl() {
        return goodsPicUrl;
    }

    public void setGoodsPicUrl(String goodsPicUrl) {
        this.goodsPicUrl = goodsPicUrl;
    }

    public String getGoodsSales() {
        return goodsSales;
    }

    public void setGoodsSales(String goodsSales) {
        this.goodsSales = goodsSales;
    }

    /**
     * Returns the bean's own list, not a copy, so changes made through the result show up in later
     * reads of packageList.
     */
    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageListBean> packageList) {
        this.packageList = packageList;
    }

    public List<ColorInfoBean> getColorInfo() {
        return colorInfo;
    }

    public void setColorInfo(List<ColorInfoBean> colorInfo) {
        this.colorInfo = colorInfo;
    }

    public List<String> getGoodsDetailImages() {
        return goodsDetailImages;
    }

    public void setGoodsDetailImages(List<String> goodsDetailImages) {
        this.goodsDetailImages = goodsDetailImages;
    }

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    /**
     * One entry of packageList; its relationParts list nests a third level, so a full response
     * reads as goods, then packages, then parts.
     */
    public static class PackageListBean {
        /**
         * Both values are plain ints whose meaning the server sets; the bean only carries the
         * number and never limits its range.
         */
        @SerializedName("have_ratio")
        public int  haveRatio;
        @SerializedName("have_takes")
        public int  haveTakes;
        @SerializedName("relation_amount")
        public String relationAmount;
        @SerializedName("relation_goods_amount")
        public String relationGoodsAmount;
        @SerializedName("relation_goods_id")
        public int relationGoodsId;
        @SerializedName("relation_goods_name")
        public String relationGoodsName;
        @SerializedName("relation_goods_pic")
        public String relationGoodsPic;
        /**
         * Text lines for this package from relation_goods_content; MyComboDetailBean maps the same
         * key to a list of strings too.
         */
        @SerializedName("relation_goods_content")
        public List<String> relationGoodsContent;
        @SerializedName("relation_parts")
        public List<RelationPartsBean> relationParts;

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

        public List<RelationPartsBean> getRelationParts() {
            return relationParts;
        }

        public void setRelationParts(List<RelationPartsBean> relationParts) {
            this.relationParts = relationParts;
        }

        /**
         * One part inside a package; like its parents it holds only data and accessors, so any
         * rule about parts is kept outside this class.
         */
        public static class RelationPartsBean {
            /**
             * Int read from is_first; nothing here limits how many parts in one list carry a given
             * value, so callers that expect a single one must check.
             */
            @SerializedName("is_first")
            public int isFirst;
            @SerializedName("parts_amount")
            public String partsAmount;
            @SerializedName("parts_goods_amount")
            public String partsGoodsAmount;
            @SerializedName("parts_goods_id")
            public int partsGoodsId;
            @SerializedName("parts_goods_name")
            public String partsGoodsName;
            @SerializedName("parts_goods_picUrl")
            public String partsGoodsPicUrl;

            public int getIsFirst() {
                return isFirst;
            }

            public void setIsFirst(int isFirst) {
                this.isFirst = isFirst;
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

            public String getPartsGoodsPicUrl() {
                return partsGoodsPicUrl;
            }

            public void setPartsGoodsPicUrl(String partsGoodsPicUrl) {
                this.partsGoodsPicUrl = partsGoodsPicUrl;
            }
        }
    }

    /**
     * One color choice, pairing a name with an int id from goods_color_id; a missing id reads as
     * 0.
     */
    public static class ColorInfoBean {
        @SerializedName("color_name")
        public String colorName;
        @SerializedName("goods_color_id")
        public int goodsColorId;

        public String getColorName() {
            return colorName;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public int getGoodsColorId() {
            return goodsColorId;
        }

        public void setGoodsColorId(int goodsColorId) {
            this.goodsColorId = goodsColorId;
        }
    }
}
