/*
 * Describes a request for one goods item's details, addressed by goods id and SKU id, and the
 * shape of the reply it maps to. The caller sets both ids through the chained setters, and getApi
 * then joins them into the request path. Both id fields are marked with HttpIgnore, so the client
 * leaves them out of the request parameters. The nested Bean holds the reply: a DataBean with the
 * item's own fields and spec list, per-SKU SpecsBean entries with their spec values, grouped
 * parameter lists, and a promotion map. Every nested type is Serializable, so the reply graph can
 * go through Java serialization.
 */
package com.mall.jinyoushop.http.api.goods;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.mall.jinyoushop.bean.PinTuanGoodsDetailMapBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Implements the library's request interface, so the HTTP client asks getApi for the path. Its
 * only state is the two ids.
 */
public final class GoodsDetailsApi implements IRequestApi, Serializable {

    /**
     * HttpIgnore keeps this out of the request parameters, so the SKU id reaches the server only
     * as the last path segment built in getApi.
     */
    @HttpIgnore
    private String skuId;

    /**
     * Also kept out of the parameters. It forms the segment just before the SKU id, so swapping
     * the two setters' arguments would address a different path.
     */
    @HttpIgnore
    private String goodsId;

    @Override
    public String getApi() {
        // Builds the path by plain concatenation. For example, goodsId G1 and skuId S1 give
        // buyer/goods/goods/sku/G1/S1. Both setters must run first, because an unset field is null
        // and Java concatenation writes the text null into that segment.
        return "buyer/goods/goods/sku/" + goodsId + "/" + skuId;
    }

    /**
     * Returns this, so the request can be built in one chain such as new
     * GoodsDetailsApi().setGoodsId(g).setSkuId(s). The order of the two calls does not matter,
     * because getApi reads both fields only when it is invoked.
     */
    public GoodsDetailsApi setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    /**
     * Chained like setSkuId. The value becomes the middle path segment.
     */
    public GoodsDetailsApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    /**
     * Reply model for this request. Every reference field stays null until something sets it, so
     * callers should expect null lists, a null map and a null data object.
     */
    public static final class Bean implements Serializable {

        /**
         * Item-level data for the requested goods. Its specList uses SpecBean, while the specs
         * list below uses the richer SpecsBean.
         */
        private DataBean data;
        /**
         * Declared with a wildcard element type, so reads yield Object and each element must be
         * cast before use. For Java serialization, each runtime element must itself be
         * serializable.
         */
        private List<?> wholesaleList;
        private List<String> categoryName;
        /**
         * One entry per SKU. Each entry has its skuId, an enable flag, an Integer quantity and the
         * list of spec values that describe that SKU.
         */
        private List<SpecsBean> specs;
        /**
         * Parameter groups, each with an id, a name and its own list of parameter items, so the
         * data is two levels deep.
         */
        private List<GoodsParamsDTOListBean> goodsParamsDTOList;
        /**
         * Promotion entries keyed by String. Looking up a missing key returns null from the Map,
         * and the map itself is null if it was never set.
         */
        private Map<String, PinTuanGoodsDetailMapBean> promotionMap;

        public Map<String, PinTuanGoodsDetailMapBean> getPromotionMap() {
            return promotionMap;
        }

        /**
         * Returns this for chaining, unlike the other setters of Bean, which return void and
         * cannot be chained.
         */
        public Bean setPromotionMap(Map<String, PinTuanGoodsDetailMapBean> promotionMap) {
            this.promotionMap = promotionMap;
            return this;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public void setSpecs(List<SpecsBean> specs) {
            this.specs = specs;
        }

        public List<GoodsParamsDTOListBean> getGoodsParamsDTOList() {
            return goodsParamsDTOList;
        }

        public void setGoodsParamsDTOList(List<GoodsParamsDTOListBean> goodsParamsDTOList) {
            this.goodsParamsDTOList = goodsParamsDTOList;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public List<?> getWholesaleList() {
            return wholesaleList;
        }

        public void setWholesaleList(List<?> wholesaleList) {
            this.wholesaleList = wholesaleList;
        }

        public List<String> getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(List<String> categoryName) {
            this.categoryName = categoryName;
        }


        /**
         * Per-SKU entry. Its enable flag and quantity apply to the SKU named by skuId, and
         * specValues lists the values that make up that SKU.
         */
        public static class SpecsBean implements Serializable {

            /**
             * A primitive boolean, so a fresh instance reads false until set. The accessors are
             * named isEnable and setEnable rather than being derived from the field name.
             */
            private boolean isEnable;
            private String skuId;
            private List<SpecValuesBean> specValues;
            /**
             * A boxed Integer, so it can be null, and unboxing a null quantity into an int throws
             * NullPointerException. DataBean keeps its quantity as a primitive int instead.
             */
            private Integer quantity;

            public boolean isEnable() {
                return isEnable;
            }

            /**
             * Returns this, so the flag can be changed inline while walking a list of entries.
             */
            public SpecsBean setEnable(boolean enable) {
                isEnable = enable;
                return this;
            }

            public String getSkuId() {
                return skuId;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public List<SpecValuesBean> getSpecValues() {
                return specValues;
            }

            public void setSpecValues(List<SpecValuesBean> specValues) {
                this.specValues = specValues;
            }
            public Integer getQuantity() {
                return quantity;
            }

            public void setQuantity(Integer quantity) {
                this.quantity = quantity;
            }
            /**
             * Mirrors DataBean.SpecBean with the same name, value, type and image fields, and adds
             * an isSelected flag. The image list reuses SpecBean's SpecImageBean type rather than
             * declaring its own.
             */
            public static class SpecValuesBean implements Serializable {
                /**
                 * Defaults to false in a new instance.
                 */
                private boolean isSelected;
                private String specName;
                private String specValue;
                /**
                 * Typed as Object, so its runtime type is whatever the deserializer produced.
                 * Callers must check or cast it before use.
                 */
                private Object specType;
                /**
                 * Typed with DataBean.SpecBean.SpecImageBean, so a change to that class changes
                 * the image shape of both spec types.
                 */
                private List<DataBean.SpecBean.SpecImageBean> specImage;

                public boolean isSelected() {
                    return isSelected;
                }

                /**
                 * Returns this, so a value can be marked inline. Nothing here clears the other
                 * values in the same list, so keeping one selection per spec name is left to the
                 * caller.
                 */
                public SpecValuesBean setSelected(boolean selected) {
                    isSelected = selected;
                    return this;
                }

                public String getSpecName() {
                    return specName;
                }

                public void setSpecName(String specName) {
                    this.specName = specName;
                }

                public String getSpecValue() {
                    return specValue;
                }

                public void setSpecValue(String specValue) {
                    this.specValue = specValue;
                }

                public Object getSpecType() {
                    return specType;
                }

                public void setSpecType(Object specType) {
                    this.specType = specType;
                }

                public List<DataBean.SpecBean.SpecImageBean> getSpecImage() {
                    return specImage;
                }

                public void setSpecImage(List<DataBean.SpecBean.SpecImageBean> specImage) {
                    this.specImage = specImage;
                }

            }
        }

        /**
         * Named group of parameters. groupId and groupName label the group, and
         * goodsParamsItemDTOList carries its name and value rows.
         */
        public static class GoodsParamsDTOListBean implements Serializable {

            private String groupId;
            private String groupName;
            private List<GoodsParamsItemDTOListBean> goodsParamsItemDTOList;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public List<GoodsParamsItemDTOListBean> getGoodsParamsItemDTOList() {
                return goodsParamsItemDTOList;
            }

            public void setGoodsParamsItemDTOList(List<GoodsParamsItemDTOListBean> goodsParamsItemDTOList) {
                this.goodsParamsItemDTOList = goodsParamsItemDTOList;
            }

            /**
             * One parameter row. paramName and paramValue are text, isIndex and required are boxed
             * Integer fields, and sort is untyped.
             */
            public static class GoodsParamsItemDTOListBean implements Serializable {

                private String paramId;
                private String paramName;
                private String paramValue;
                /**
                 * Boxed, so it may be null. Comparing it with == against another Integer compares
                 * references, so a value check needs equals or intValue.
                 */
                private Integer isIndex;
                private Integer required;
                /**
                 * Typed as Object, so any ordering built on it must first check and cast its
                 * runtime type.
                 */
                private Object sort;

                public String getParamId() {
                    return paramId;
                }

                public void setParamId(String paramId) {
                    this.paramId = paramId;
                }

                public String getParamName() {
                    return paramName;
                }

                public void setParamName(String paramName) {
                    this.paramName = paramName;
                }

                public String getParamValue() {
                    return paramValue;
                }

                public void setParamValue(String paramValue) {
                    this.paramValue = paramValue;
                }

                public Integer getIsIndex() {
                    return isIndex;
                }

                public void setIsIndex(Integer isIndex) {
                    this.isIndex = isIndex;
                }

                public Integer getRequired() {
                    return required;
                }

                public void setRequired(Integer required) {
                    this.required = required;
                }

                public Object getSort() {
                    return sort;
                }

                public void setSort(Object sort) {
                    this.sort = sort;
                }

            }
        }

        /**
         * Item-level record. Most setters return this for chaining, but those for id, createBy,
         * createTime, updateBy, updateTime and the Boolean overload of setDeleteFlag return void.
         * The primitive fields (weight, cost, quantity, commentNum, deleteFlag, selfOperated and
         * recommend) read 0 or false when unset. The boxed Float prices and every String, List and
         * Object field read null.
         */
        public static class DataBean implements Serializable {

            private String id;
            /**
             * Backs two accessor pairs: isDeleteFlag with setDeleteFlag(boolean), and
             * getDeleteFlag with setDeleteFlag(Boolean) further down.
             */
            private boolean deleteFlag;
            private String goodsId;
            private String simpleSpecs;
            private String freightTemplateId;
            private String promotionFlag;
            /**
             * A boxed Float, so it is null when no value was set. Unboxing it for float arithmetic
             * then throws NullPointerException.
             */
            private Float promotionPrice;
            private String goodsName;
            private String sn;
            private String brandId;
            private String categoryPath;
            private String goodsUnit;
            private String sellingPoint;
            private int weight;
            private String marketEnable;
            private String intro;
            /**
             * A boxed Float while cost is a double. Mixing them widens the float, so 0.1f becomes
             * 0.10000000149011612 rather than 0.1, and float precision limits how many decimal
             * digits survive.
             */
            private Float price;
            private double cost;
            /**
             * Held as text, like buyCount, not as a number. Callers must parse it, and parsing
             * throws NumberFormatException on non-numeric text.
             */
            private String viewCount;
            private String buyCount;
            /**
             * A primitive int, unlike the Integer quantity on each SpecsBean, so it reads 0 when
             * unset and is never null.
             */
            private int quantity;
            private String grade;
            private String thumbnail;
            private String big;
            private String small;
            private String original;
            private String storeCategoryPath;
            private int commentNum;
            private String storeId;
            private String storeName;
            private String templateId;
            private String authFlag;
            private String authMessage;
            private String underMessage;
            private boolean selfOperated;
            private String mobileIntro;
            private String goodsVideo;
            private boolean recommend;
            private String salesModel;
            private String goodsType;
            /**
             * Spec entries for the item itself, typed SpecBean. The per-SKU values with selection
             * flags live in Bean.specs as SpecValuesBean.
             */
            private List<SpecBean> specList;
            private List<String> goodsGalleryList;
            private String createBy;
            private String createTime;
            /**
             * updateBy and updateTime are untyped Objects, whereas createBy and createTime are
             * Strings, so reading the update fields needs a type check.
             */
            private Object updateBy;
            private Object updateTime;

            public boolean isDeleteFlag() {
                return deleteFlag;
            }

            /**
             * Java chooses this overload for a primitive boolean argument, because an exact
             * primitive match wins over boxing. It returns this.
             */
            public DataBean setDeleteFlag(boolean deleteFlag) {
                this.deleteFlag = deleteFlag;
                return this;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public DataBean setGoodsId(String goodsId) {
                this.goodsId = goodsId;
                return this;
            }

            public String getSimpleSpecs() {
                return simpleSpecs;
            }

            public DataBean setSimpleSpecs(String simpleSpecs) {
                this.simpleSpecs = simpleSpecs;
                return this;
            }

            public String getFreightTemplateId() {
                return freightTemplateId;
            }

            public DataBean setFreightTemplateId(String freightTemplateId) {
                this.freightTemplateId = freightTemplateId;
                return this;
            }

            public String getPromotionFlag() {
                return promotionFlag;
            }

            public DataBean setPromotionFlag(String promotionFlag) {
                this.promotionFlag = promotionFlag;
                return this;
            }

            public Float getPromotionPrice() {
                return promotionPrice;
            }

            public DataBean setPromotionPrice(Float promotionPrice) {
                this.promotionPrice = promotionPrice;
                return this;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public DataBean setGoodsName(String goodsName) {
                this.goodsName = goodsName;
                return this;
            }

            public String getSn() {
                return sn;
            }

            public DataBean setSn(String sn) {
                this.sn = sn;
                return this;
            }

            public String getBrandId() {
                return brandId;
            }

            public DataBean setBrandId(String brandId) {
                this.brandId = brandId;
                return this;
            }

            public String getCategoryPath() {
                return categoryPath;
            }

            public DataBean setCategoryPath(String categoryPath) {
                this.categoryPath = categoryPath;
                return this;
            }

            public String getGoodsUnit() {
                return goodsUnit;
            }

            public DataBean setGoodsUnit(String goodsUnit) {
                this.goodsUnit = goodsUnit;
                return this;
            }

            public String getSellingPoint() {
                return sellingPoint;
            }

            public DataBean setSellingPoint(String sellingPoint) {
                this.sellingPoint = sellingPoint;
                return this;
            }

            public int getWeight() {
                return weight;
            }

            public DataBean setWeight(int weight) {
                this.weight = weight;
                return this;
            }

            public String getMarketEnable() {
                return marketEnable;
            }

            public DataBean setMarketEnable(String marketEnable) {
                this.marketEnable = marketEnable;
                return this;
            }

            public String getIntro() {
                return intro;
            }

            public DataBean setIntro(String intro) {
                this.intro = intro;
                return this;
            }

            public Float getPrice() {
                return price;
            }

            public DataBean setPrice(Float price) {
                this.price = price;
                return this;
            }

            public double getCost() {
                return cost;
            }

            public DataBean setCost(double cost) {
                this.cost = cost;
                return this;
            }

            public String getViewCount() {
                return viewCount;
            }

            public DataBean setViewCount(String viewCount) {
                this.viewCount = viewCount;
                return this;
            }

            public String getBuyCount() {
                return buyCount;
            }

            public DataBean setBuyCount(String buyCount) {
                this.buyCount = buyCount;
                return this;
            }

            public int getQuantity() {
                return quantity;
            }

            public DataBean setQuantity(int quantity) {
                this.quantity = quantity;
                return this;
            }

            public String getGrade() {
                return grade;
            }

            public DataBean setGrade(String grade) {
                this.grade = grade;
                return this;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public DataBean setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
                return this;
            }

            public String getBig() {
                return big;
            }

            public DataBean setBig(String big) {
                this.big = big;
                return this;
            }

            public String getSmall() {
                return small;
            }

            public DataBean setSmall(String small) {
                this.small = small;
                return this;
            }

            public String getOriginal() {
                return original;
            }

            public DataBean setOriginal(String original) {
                this.original = original;
                return this;
            }

            public String getStoreCategoryPath() {
                return storeCategoryPath;
            }

            public DataBean setStoreCategoryPath(String storeCategoryPath) {
                this.storeCategoryPath = storeCategoryPath;
                return this;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public DataBean setCommentNum(int commentNum) {
                this.commentNum = commentNum;
                return this;
            }

            public String getStoreId() {
                return storeId;
            }

            public DataBean setStoreId(String storeId) {
                this.storeId = storeId;
                return this;
            }

            public String getStoreName() {
                return storeName;
            }

            public DataBean setStoreName(String storeName) {
                this.storeName = storeName;
                return this;
            }

            public String getTemplateId() {
                return templateId;
            }

            public DataBean setTemplateId(String templateId) {
                this.templateId = templateId;
                return this;
            }

            public String getAuthFlag() {
                return authFlag;
            }

            public DataBean setAuthFlag(String authFlag) {
                this.authFlag = authFlag;
                return this;
            }

            public String getAuthMessage() {
                return authMessage;
            }

            public DataBean setAuthMessage(String authMessage) {
                this.authMessage = authMessage;
                return this;
            }

            public String getUnderMessage() {
                return underMessage;
            }

            public DataBean setUnderMessage(String underMessage) {
                this.underMessage = underMessage;
                return this;
            }

            public boolean isSelfOperated() {
                return selfOperated;
            }

            public DataBean setSelfOperated(boolean selfOperated) {
                this.selfOperated = selfOperated;
                return this;
            }

            public String getMobileIntro() {
                return mobileIntro;
            }

            public DataBean setMobileIntro(String mobileIntro) {
                this.mobileIntro = mobileIntro;
                return this;
            }

            public String getGoodsVideo() {
                return goodsVideo;
            }

            public DataBean setGoodsVideo(String goodsVideo) {
                this.goodsVideo = goodsVideo;
                return this;
            }

            public boolean isRecommend() {
                return recommend;
            }

            public DataBean setRecommend(boolean recommend) {
                this.recommend = recommend;
                return this;
            }

            public String getSalesModel() {
                return salesModel;
            }

            public DataBean setSalesModel(String salesModel) {
                this.salesModel = salesModel;
                return this;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public DataBean setGoodsType(String goodsType) {
                this.goodsType = goodsType;
                return this;
            }

            public List<SpecBean> getSpecList() {
                return specList;
            }

            public DataBean setSpecList(List<SpecBean> specList) {
                this.specList = specList;
                return this;
            }

            public List<String> getGoodsGalleryList() {
                return goodsGalleryList;
            }

            public DataBean setGoodsGalleryList(List<String> goodsGalleryList) {
                this.goodsGalleryList = goodsGalleryList;
                return this;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateBy() {
                return updateBy;
            }

            public void setUpdateBy(Object updateBy) {
                this.updateBy = updateBy;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * Autoboxes the primitive field, so it returns Boolean.TRUE or Boolean.FALSE and never
             * null.
             */
            public Boolean getDeleteFlag() {
                return deleteFlag;
            }

            /**
             * Chosen when the argument's static type is Boolean. The value is unboxed into the
             * primitive field, so passing null throws NullPointerException. It returns void, so
             * unlike the boolean overload it cannot be chained.
             */
            public void setDeleteFlag(Boolean deleteFlag) {
                this.deleteFlag = deleteFlag;
            }

            /**
             * Spec entry on the item. It has the same fields as SpecValuesBean except the
             * selection flag.
             */
            public static class SpecBean implements Serializable {

                private String specName;
                private String specValue;
                private Object specType;
                private List<SpecImageBean> specImage;

                public String getSpecName() {
                    return specName;
                }

                public void setSpecName(String specName) {
                    this.specName = specName;
                }

                public String getSpecValue() {
                    return specValue;
                }

                public void setSpecValue(String specValue) {
                    this.specValue = specValue;
                }

                public Object getSpecType() {
                    return specType;
                }

                public void setSpecType(Object specType) {
                    this.specType = specType;
                }

                public List<SpecImageBean> getSpecImage() {
                    return specImage;
                }

                public void setSpecImage(List<SpecImageBean> specImage) {
                    this.specImage = specImage;
                }

                /**
                 * Image record that SpecValuesBean also uses, through its fully qualified nested
                 * name. url, name and status are all plain Strings.
                 */
                public static class SpecImageBean implements Serializable {
                    private String url;
                    private String name;
                    private String status;

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }
                }
            }
        }
    }
}
