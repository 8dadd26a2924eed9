/*
 * Describes one request to the "buyer/trade/carts/checked" path, plus the shape of a JSON reply in
 * Bean and its nested classes. A caller builds the request object, fills parentOrderSn and way
 * through chainable setters, and passes it to the com.hjq.http library. Bean's nested classes
 * mirror a JSON tree: store groups (CartListDTO), line items (SkuListDTO, CheckedSkuListDTO),
 * price breakdowns, a member address and coupon lists. Many nested classes share a name at
 * different depths, so the class a field uses is settled by Java's innermost-scope lookup. Every
 * promotion-map field, at any depth, is typed with the single class declared at
 * CartListDTO.SkuListDTO.PromotionMapDTO.PINTUAN1547766094829477889DTO.
 */
package com.mall.jinyoushop.http.api.order;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 *  已选购
 */
public final class CheckedOrderApi implements IRequestApi {

    /**
     * Returns a fixed path with no host and no leading slash, so the server address has to come
     * from the HTTP library's own configuration. Every instance returns the same path whatever
     * parentOrderSn and way hold.
     */
    @Override
    public String getApi() {
        return "buyer/trade/carts/checked";
    }
    /**
     * Stays null until setParentOrderSn is called. The class declares no getter for it, so its
     * value can only be read by reflection, for example by the request library.
     */
    private String parentOrderSn;
    /**
     * Like parentOrderSn, it is written only through its setter and stays null if the setter is
     * skipped.
     */
    private String way;

    /**
     * Returns this so both setters can be chained, as in new
     * CheckedOrderApi().setParentOrderSn(a).setWay(b). Calling it again overwrites the earlier
     * value, and passing null clears it.
     */
    public CheckedOrderApi setParentOrderSn(String parentOrderSn) {
        this.parentOrderSn = parentOrderSn;
        return this;
    }

    /**
     * Same chaining contract as setParentOrderSn: it stores the argument as given, with no check,
     * and returns the same instance.
     */
    public CheckedOrderApi setWay(String way) {
        this.way = way;
        return this;
    }

    public static final class Bean {
        private String parentOrderSn;
        private String sn;
        /**
         * The element type resolves to Bean.CartListDTO, the per-store group that carries its own
         * skuList and checkedSkuList.
         */
        private List<CartListDTO> cartList;
        /**
         * Unqualified SkuListDTO here means Bean.SkuListDTO, not CartListDTO.SkuListDTO. The two
         * have different price field types.
         */
        private List<SkuListDTO> skuList;
        /**
         * Declared as Object, so Gson builds generic values: a JSON object becomes a map, an array
         * a list, and a number a Double (2 becomes 2.0).
         */
        private Object priceDetailVO;
        /**
         * Resolves to Bean.PriceDetailDTODTO, where several amounts are Float rather than the
         * Double used by the same-named nested classes.
         */
        private PriceDetailDTODTO priceDetailDTO;
        private Object receiptVO;
        /**
         * A wrapper Boolean, so a missing key gives null rather than false.
         */
        private Boolean needReceipt;
        private Object notSupportFreight;
        private String cartTypeEnum;
        private String storeRemark;
        private SkuPromotionDetailDTO skuPromotionDetail;
        private Object platformCoupon;
        /**
         * Typed with an empty class, so Gson accepts only a JSON object or null here and keeps
         * none of the object's keys.
         */
        private StoreCouponsDTO storeCoupons;
        /**
         * With the wildcard element type, Gson decodes each element generically, so a coupon
         * object arrives as a map, not as a typed class.
         */
        private List<?> canUseCoupons;
        private List<?> cantUseCoupons;
        private MemberAddressDTO memberAddress;
        /**
         * Object-typed, so a JSON string arrives as String and a number as Double.
         */
        private Object clientType;
        private String memberName;
        private String memberId;
        private String distributionId;
        private Object orderVO;
        /**
         * Resolves to Bean.CheckedSkuListDTO, a sibling of Bean.SkuListDTO with the same field
         * names but its own nested types.
         */
        private List<CheckedSkuListDTO> checkedSkuList;

        /**
         * Like every getter in Bean, it returns the stored field itself and does no work, so a
         * null from a missing key reaches the caller unchanged.
         */
        public String getSn() {
            return sn;
        }

        public String getParentOrderSn() {
            return parentOrderSn;
        }

        /**
         * Returns the decoded list object itself, so a caller that modifies it changes what every
         * later caller of this getter sees.
         */
        public List<CartListDTO> getCartList() {
            return cartList;
        }

        public List<SkuListDTO> getSkuList() {
            return skuList;
        }

        public Object getPriceDetailVO() {
            return priceDetailVO;
        }

        public PriceDetailDTODTO getPriceDetailDTO() {
            return priceDetailDTO;
        }

        public Object getReceiptVO() {
            return receiptVO;
        }

        /**
         * Returns the wrapper as stored. Using it directly in a condition unboxes it and throws
         * NullPointerException when the key was missing.
         */
        public Boolean getNeedReceipt() {
            return needReceipt;
        }

        public Object getNotSupportFreight() {
            return notSupportFreight;
        }

        public String getCartTypeEnum() {
            return cartTypeEnum;
        }

        public String getStoreRemark() {
            return storeRemark;
        }

        public SkuPromotionDetailDTO getSkuPromotionDetail() {
            return skuPromotionDetail;
        }

        public Object getPlatformCoupon() {
            return platformCoupon;
        }

        public StoreCouponsDTO getStoreCoupons() {
            return storeCoupons;
        }

        /**
         * Elements are generic Gson values (maps, lists, Strings, Doubles, Booleans), so callers
         * must cast each element by its runtime type.
         */
        public List<?> getCanUseCoupons() {
            return canUseCoupons;
        }

        public List<?> getCantUseCoupons() {
            return cantUseCoupons;
        }

        public MemberAddressDTO getMemberAddress() {
            return memberAddress;
        }

        public Object getClientType() {
            return clientType;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getDistributionId() {
            return distributionId;
        }

        public Object getOrderVO() {
            return orderVO;
        }

        public List<CheckedSkuListDTO> getCheckedSkuList() {
            return checkedSkuList;
        }

        /**
         * Declares no fields, so any JSON object at storeCoupons decodes to an empty instance and
         * its contents are dropped.
         */
        public static class StoreCouponsDTO {
        }

        /**
         * Also field-less; any JSON object at skuPromotionDetail decodes into an instance that
         * keeps nothing.
         */
        public static class SkuPromotionDetailDTO {
        }

        /**
         * Line item used by Bean.skuList. Its priceDetailDTO and priceDetailVO fields resolve to
         * the classes nested inside it, not to Bean.PriceDetailDTODTO.
         */
        public static class SkuListDTO {
            private String storeId;
            private String storeName;
            /**
             * Resolves to SkuListDTO.PriceDetailDTODTO, the only price class in this file that
             * also has chainable setters.
             */
            private PriceDetailDTODTO priceDetailDTO;
            private PriceDetailVODTO priceDetailVO;
            /**
             * Object-typed, so the runtime type follows the JSON: a string arrives as String, a
             * number as Double, and null or absent as null.
             */
            private Object sn;
            private GoodsSkuDTO goodsSku;
            private Object distributionGoods;
            /**
             * Integer parsing in Gson rejects fractions: 2 decodes, but 2.5 fails the whole parse
             * with a syntax error.
             */
            private Integer num;
            /**
             * Double fields accept any JSON number. A missing key gives null, so arithmetic on
             * these values must check for null first.
             */
            private Double purchasePrice;
            private Double subTotal;
            private Double utilPrice;
            /**
             * Wrapper Boolean, so three states are possible: true, false, and null when the key is
             * absent.
             */
            private Boolean checked;
            /**
             * The JSON key is "isFreeFreight", exactly the field name, because Gson reads field
             * names and not getter names.
             */
            private Boolean isFreeFreight;
            private Boolean invalid;
            /**
             * Plain String. Gson also turns a JSON number here into its text, so 12 becomes "12".
             */
            private String errorMessage;
            private Boolean isShip;
            /**
             * Like the kanjiaId, pointsId and point fields that follow, it is an Object whose
             * runtime type depends on the JSON value.
             */
            private Object pintuanId;
            private Object kanjiaId;
            private Object pointsId;
            private Object point;
            /**
             * Resolves to SkuListDTO.PromotionMapDTO, which holds a single entry read from one
             * fixed JSON key.
             */
            private PromotionMapDTO promotionMap;
            private String cartType;
            /**
             * Same shape as promotionMap: one fixed key, decoded into the shared promotion class.
             */
            private NotFilterPromotionMapDTO notFilterPromotionMap;

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public PriceDetailDTODTO getPriceDetailDTO() {
                return priceDetailDTO;
            }

            public PriceDetailVODTO getPriceDetailVO() {
                return priceDetailVO;
            }

            /**
             * Callers must check the runtime type before casting, because a JSON number yields
             * Double, not String.
             */
            public Object getSn() {
                return sn;
            }

            public GoodsSkuDTO getGoodsSku() {
                return goodsSku;
            }

            public Object getDistributionGoods() {
                return distributionGoods;
            }

            /**
             * May return null. Auto-unboxing into an int throws NullPointerException if the key
             * was missing.
             */
            public Integer getNum() {
                return num;
            }

            public Double getPurchasePrice() {
                return purchasePrice;
            }

            public Double getSubTotal() {
                return subTotal;
            }

            public Double getUtilPrice() {
                return utilPrice;
            }

            public Boolean getChecked() {
                return checked;
            }

            /**
             * The getter drops the "is" prefix, but the value still comes from the JSON key
             * "isFreeFreight".
             */
            public Boolean getFreeFreight() {
                return isFreeFreight;
            }

            public Boolean getInvalid() {
                return invalid;
            }

            public String getErrorMessage() {
                return errorMessage;
            }

            /**
             * Returns the field isShip, which Gson fills from the key "isShip".
             */
            public Boolean getShip() {
                return isShip;
            }

            public Object getPintuanId() {
                return pintuanId;
            }

            public Object getKanjiaId() {
                return kanjiaId;
            }

            public Object getPointsId() {
                return pointsId;
            }

            public Object getPoint() {
                return point;
            }

            public PromotionMapDTO getPromotionMap() {
                return promotionMap;
            }

            public String getCartType() {
                return cartType;
            }

            public NotFilterPromotionMapDTO getNotFilterPromotionMap() {
                return notFilterPromotionMap;
            }

            /**
             * Holds one entry read only from the exact key in the annotation below. A map keyed by
             * anything else leaves the field null.
             */
            public static class NotFilterPromotionMapDTO {
                /**
                 * The key contains a hyphen, which a Java identifier cannot hold, so the
                 * annotation maps that key onto the differently spelled field.
                 */
                @SerializedName("PINTUAN-1547766094829477889")
                private CartListDTO.SkuListDTO.PromotionMapDTO.PINTUAN1547766094829477889DTO pintuan1547766094829477889;
            }

            /**
             * Gson fills these five fields, but the class declares no getters, so other code can
             * read them only after accessors are added.
             */
            public static class PriceDetailVODTO {
                private Double originalPrice;
                private Double freight;
                private Integer payPoint;
                private Double discountPrice;
                private Double finalePrice;
            }

            /**
             * Gson bypasses the setters and writes fields directly. The setters exist for code
             * that builds or adjusts a price detail by hand, and each returns this for chaining.
             */
            public static class PriceDetailDTODTO {
                /**
                 * The only Float here; the other amounts are Double. Float keeps about seven
                 * significant digits, so an amount like 1234567.89 cannot be kept to the cent.
                 */
                private Float originalPrice;
                private Double goodsPrice;
                private Double freightPrice;
                private Integer payPoint;
                private Double discountPrice;
                private Double couponPrice;
                private Double distributionCommission;
                private Double platFormCommissionPoint;
                private Double platFormCommission;
                private Double siteCouponPrice;
                private Double siteCouponPoint;
                private Double siteCouponCommission;
                private Double updatePrice;
                private Double flowPrice;
                private Double settlementPrice;
                private Double billPrice;
                /**
                 * Elements decode generically, so each entry is a map or other plain Gson value,
                 * not a typed promotion object.
                 */
                private List<?> joinPromotion;

                /**
                 * Returns the boxed Float as stored, null when the key was absent.
                 */
                public Float getOriginalPrice() {
                    return originalPrice;
                }

                /**
                 * Stores the argument without checking and returns this, so calls chain:
                 * setOriginalPrice(10f).setGoodsPrice(9.5).
                 */
                public PriceDetailDTODTO setOriginalPrice(Float originalPrice) {
                    this.originalPrice = originalPrice;
                    return this;
                }

                public Double getGoodsPrice() {
                    return goodsPrice;
                }

                public PriceDetailDTODTO setGoodsPrice(Double goodsPrice) {
                    this.goodsPrice = goodsPrice;
                    return this;
                }

                public Double getFreightPrice() {
                    return freightPrice;
                }

                public PriceDetailDTODTO setFreightPrice(Double freightPrice) {
                    this.freightPrice = freightPrice;
                    return this;
                }

                public Integer getPayPoint() {
                    return payPoint;
                }

                public PriceDetailDTODTO setPayPoint(Integer payPoint) {
                    this.payPoint = payPoint;
                    return this;
                }

                public Double getDiscountPrice() {
                    return discountPrice;
                }

                public PriceDetailDTODTO setDiscountPrice(Double discountPrice) {
                    this.discountPrice = discountPrice;
                    return this;
                }

                public Double getCouponPrice() {
                    return couponPrice;
                }

                public PriceDetailDTODTO setCouponPrice(Double couponPrice) {
                    this.couponPrice = couponPrice;
                    return this;
                }

                public Double getDistributionCommission() {
                    return distributionCommission;
                }

                public PriceDetailDTODTO setDistributionCommission(Double distributionCommission) {
                    this.distributionCommission = distributionCommission;
                    return this;
                }

                public Double getPlatFormCommissionPoint() {
                    return platFormCommissionPoint;
                }

                public PriceDetailDTODTO setPlatFormCommissionPoint(Double platFormCommissionPoint) {
                    this.platFormCommissionPoint = platFormCommissionPoint;
                    return this;
                }

                public Double getPlatFormCommission() {
                    return platFormCommission;
                }

                public PriceDetailDTODTO setPlatFormCommission(Double platFormCommission) {
                    this.platFormCommission = platFormCommission;
                    return this;
                }

                public Double getSiteCouponPrice() {
                    return siteCouponPrice;
                }

                public PriceDetailDTODTO setSiteCouponPrice(Double siteCouponPrice) {
                    this.siteCouponPrice = siteCouponPrice;
                    return this;
                }

                public Double getSiteCouponPoint() {
                    return siteCouponPoint;
                }

                public PriceDetailDTODTO setSiteCouponPoint(Double siteCouponPoint) {
                    this.siteCouponPoint = siteCouponPoint;
                    return this;
                }

                public Double getSiteCouponCommission() {
                    return siteCouponCommission;
                }

                public PriceDetailDTODTO setSiteCouponCommission(Double siteCouponCommission) {
                    this.siteCouponCommission = siteCouponCommission;
                    return this;
                }

                public Double getUpdatePrice() {
                    return updatePrice;
                }

                public PriceDetailDTODTO setUpdatePrice(Double updatePrice) {
                    this.updatePrice = updatePrice;
                    return this;
                }

                public Double getFlowPrice() {
                    return flowPrice;
                }

                public PriceDetailDTODTO setFlowPrice(Double flowPrice) {
                    this.flowPrice = flowPrice;
                    return this;
                }

                public Double getSettlementPrice() {
                    return settlementPrice;
                }

                public PriceDetailDTODTO setSettlementPrice(Double settlementPrice) {
                    this.settlementPrice = settlementPrice;
                    return this;
                }

                public Double getBillPrice() {
                    return billPrice;
                }

                public PriceDetailDTODTO setBillPrice(Double billPrice) {
                    this.billPrice = billPrice;
                    return this;
                }

                public List<?> getJoinPromotion() {
                    return joinPromotion;
                }

                /**
                 * Keeps the list reference passed in, so later changes to that list by the caller
                 * show through getJoinPromotion.
                 */
                public PriceDetailDTODTO setJoinPromotion(List<?> joinPromotion) {
                    this.joinPromotion = joinPromotion;
                    return this;
                }
            }

            /**
             * Same single-entry layout as NotFilterPromotionMapDTO, using the same fixed key and
             * the same shared entry class.
             */
            public static class PromotionMapDTO {
                @SerializedName("PINTUAN-1547766094829477889")
                private CartListDTO.SkuListDTO.PromotionMapDTO.PINTUAN1547766094829477889DTO pintuan1547766094829477889;
            }

            /**
             * Product data for one line item. Unlike the same-named classes elsewhere, it has
             * getters, a primitive promotionPrice and a Float price.
             */
            public static class GoodsSkuDTO {
                private String id;
                private String createBy;
                /**
                 * Kept as String, so the text arrives exactly as sent and no date parsing happens
                 * at decode time.
                 */
                private String createTime;
                private Object updateBy;
                private String updateTime;
                private Boolean deleteFlag;
                private String goodsId;
                private String simpleSpecs;
                private String freightTemplateId;
                private Object promotionFlag;
                /**
                 * Primitive float: when the key is missing or its value is null, Gson leaves the
                 * field at 0.0f, so the getter never returns null.
                 */
                private float promotionPrice;
                private String goodsName;
                private String sn;
                private String brandId;
                private String categoryPath;
                private String goodsUnit;
                private String sellingPoint;
                private Double weight;
                private String marketEnable;
                private String intro;
                /**
                 * Float, while the GoodsSkuDTO classes under CheckedSkuListDTO and CartListDTO use
                 * Double for price.
                 */
                private Float price;
                private Double cost;
                /**
                 * Like buyCount, Object-typed, so a count sent as a number arrives as a Double (5
                 * becomes 5.0).
                 */
                private Object viewCount;
                private Object buyCount;
                /**
                 * Integer, so a fractional quantity in the JSON fails the whole parse.
                 */
                private Integer quantity;
                private Double grade;
                private String thumbnail;
                private String big;
                private String small;
                private String original;
                private String storeCategoryPath;
                private Integer commentNum;
                private String storeId;
                private String storeName;
                private Object templateId;
                private String authFlag;
                private Object authMessage;
                private Object underMessage;
                private Boolean selfOperated;
                private String mobileIntro;
                private Object goodsVideo;
                private Boolean recommend;
                private String salesModel;
                private String goodsType;

                public String getId() {
                    return id;
                }

                public String getCreateBy() {
                    return createBy;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public Object getUpdateBy() {
                    return updateBy;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public Boolean getDeleteFlag() {
                    return deleteFlag;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getSimpleSpecs() {
                    return simpleSpecs;
                }

                public String getFreightTemplateId() {
                    return freightTemplateId;
                }

                public Object getPromotionFlag() {
                    return promotionFlag;
                }

                /**
                 * Returns 0.0f both for a real zero and for a missing or null value; the two cases
                 * cannot be told apart here.
                 */
                public float getPromotionPrice() {
                    return promotionPrice;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getSn() {
                    return sn;
                }

                public String getBrandId() {
                    return brandId;
                }

                public String getCategoryPath() {
                    return categoryPath;
                }

                public String getGoodsUnit() {
                    return goodsUnit;
                }

                public String getSellingPoint() {
                    return sellingPoint;
                }

                public Double getWeight() {
                    return weight;
                }

                public String getMarketEnable() {
                    return marketEnable;
                }

                public String getIntro() {
                    return intro;
                }

                /**
                 * May return null. Unboxing it for arithmetic throws NullPointerException when the
                 * key was absent.
                 */
                public Float getPrice() {
                    return price;
                }

                public Double getCost() {
                    return cost;
                }

                public Object getViewCount() {
                    return viewCount;
                }

                public Object getBuyCount() {
                    return buyCount;
                }

                public Integer getQuantity() {
                    return quantity;
                }

                public Double getGrade() {
                    return grade;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public String getBig() {
                    return big;
                }

                public String getSmall() {
                    return small;
                }

                public String getOriginal() {
                    return original;
                }

                public String getStoreCategoryPath() {
                    return storeCategoryPath;
                }

                public Integer getCommentNum() {
                    return commentNum;
                }

                public String getStoreId() {
                    return storeId;
                }

                public String getStoreName() {
                    return storeName;
                }

                public Object getTemplateId() {
                    return templateId;
                }

                public String getAuthFlag() {
                    return authFlag;
                }

                public Object getAuthMessage() {
                    return authMessage;
                }

                public Object getUnderMessage() {
                    return underMessage;
                }

                public Boolean getSelfOperated() {
                    return selfOperated;
                }

                public String getMobileIntro() {
                    return mobileIntro;
                }

                public Object getGoodsVideo() {
                    return goodsVideo;
                }

                public Boolean getRecommend() {
                    return recommend;
                }

                public String getSalesModel() {
                    return salesModel;
                }

                public String getGoodsType() {
                    return goodsType;
                }
            }
        }

        /**
         * Price breakdown at Bean level. The nested SkuListDTO and CheckedSkuListDTO classes
         * declare their own PriceDetailDTODTO, so a change here does not affect them.
         */
        public static class PriceDetailDTODTO {
            /**
             * originalPrice, goodsPrice, freightPrice, discountPrice, couponPrice and flowPrice
             * are Float, with float precision limits. The commission, coupon, update, settlement
             * and bill amounts are Double.
             */
            private Float originalPrice;
            private Float goodsPrice;
            private Float freightPrice;
            private Integer payPoint;
            private Float discountPrice;
            private Float couponPrice;
            private Double distributionCommission;
            private Double platFormCommissionPoint;
            private Double platFormCommission;
            private Double siteCouponPrice;
            private Double siteCouponPoint;
            private Double siteCouponCommission;
            private Double updatePrice;
            private Float flowPrice;
            private Double settlementPrice;
            private Double billPrice;
            private List<?> joinPromotion;

            public Float getOriginalPrice() {
                return originalPrice;
            }

            public Float getGoodsPrice() {
                return goodsPrice;
            }

            public Float getFreightPrice() {
                return freightPrice;
            }

            public Integer getPayPoint() {
                return payPoint;
            }

            public Float getDiscountPrice() {
                return discountPrice;
            }

            public Float getCouponPrice() {
                return couponPrice;
            }

            public Double getDistributionCommission() {
                return distributionCommission;
            }

            public Double getPlatFormCommissionPoint() {
                return platFormCommissionPoint;
            }

            public Double getPlatFormCommission() {
                return platFormCommission;
            }

            public Double getSiteCouponPrice() {
                return siteCouponPrice;
            }

            public Double getSiteCouponPoint() {
                return siteCouponPoint;
            }

            public Double getSiteCouponCommission() {
                return siteCouponCommission;
            }

            public Double getUpdatePrice() {
                return updatePrice;
            }

            public Float getFlowPrice() {
                return flowPrice;
            }

            public Double getSettlementPrice() {
                return settlementPrice;
            }

            public Double getBillPrice() {
                return billPrice;
            }

            public List<?> getJoinPromotion() {
                return joinPromotion;
            }
        }

        /**
         * Address attached to the reply. Its getters return each field unchanged, and a missing
         * key yields null.
         */
        public static class MemberAddressDTO {
            private String id;
            private String createBy;
            private String createTime;
            private String updateBy;
            private String updateTime;
            private Boolean deleteFlag;
            private String memberId;
            private String name;
            private String mobile;
            private String consigneeAddressPath;
            private String consigneeAddressIdPath;
            private String detail;
            /**
             * JSON key "isDefault", read through getDefault.
             */
            private Boolean isDefault;
            private String alias;
            /**
             * lon and lat are Strings, so a JSON number such as 12.5 arrives as the text "12.5"
             * and needs parsing before any numeric use.
             */
            private String lon;
            private String lat;

            public String getId() {
                return id;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public Boolean getDeleteFlag() {
                return deleteFlag;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getConsigneeAddressPath() {
                return consigneeAddressPath;
            }

            public String getConsigneeAddressIdPath() {
                return consigneeAddressIdPath;
            }

            public String getDetail() {
                return detail;
            }

            /**
             * Returns the wrapper Boolean, null when the key was absent; test it with
             * Boolean.TRUE.equals to avoid an unboxing exception.
             */
            public Boolean getDefault() {
                return isDefault;
            }

            public String getAlias() {
                return alias;
            }

            public String getLon() {
                return lon;
            }

            public String getLat() {
                return lat;
            }
        }

        /**
         * Used by Bean.checkedSkuList. It has the same fields as Bean.SkuListDTO but declares no
         * getters, so decoded values are reachable only after accessors are added.
         */
        public static class CheckedSkuListDTO {
            private String storeId;
            private String storeName;
            private PriceDetailDTODTO priceDetailDTO;
            private PriceDetailVODTO priceDetailVO;
            private Object sn;
            private GoodsSkuDTO goodsSku;
            private Object distributionGoods;
            private Integer num;
            private Double purchasePrice;
            private Double subTotal;
            private Double utilPrice;
            private Boolean checked;
            private Boolean isFreeFreight;
            private Boolean invalid;
            private String errorMessage;
            private Boolean isShip;
            private Object pintuanId;
            private Object kanjiaId;
            private Object pointsId;
            private Object point;
            private PromotionMapDTO promotionMap;
            private String cartType;
            private NotFilterPromotionMapDTO notFilterPromotionMap;

            /**
             * Another single-key holder whose entry type is the shared promotion class under
             * CartListDTO.SkuListDTO.
             */
            public static class NotFilterPromotionMapDTO {
                @SerializedName("PINTUAN-1547766094829477889")
                private CartListDTO.SkuListDTO.PromotionMapDTO.PINTUAN1547766094829477889DTO pintuan1547766094829477889;
            }

            /**
             * Here originalPrice and discountPrice are Float, while the same-named fields in the
             * other PriceDetailVODTO classes are Double.
             */
            public static class PriceDetailVODTO {
                private Float originalPrice;
                private Double freight;
                private Integer payPoint;
                private Float discountPrice;
                private Double finalePrice;
            }

            /**
             * Mixes Float for originalPrice and discountPrice with Double for the rest, and has no
             * accessors.
             */
            public static class PriceDetailDTODTO {
                private Float originalPrice;
                private Double goodsPrice;
                private Double freightPrice;
                private Integer payPoint;
                private Float discountPrice;
                private Double couponPrice;
                private Double distributionCommission;
                private Double platFormCommissionPoint;
                private Double platFormCommission;
                private Double siteCouponPrice;
                private Double siteCouponPoint;
                private Double siteCouponCommission;
                private Double updatePrice;
                private Double flowPrice;
                private Double settlementPrice;
                private Double billPrice;
                private List<?> joinPromotion;
            }

            /**
             * Reads the same fixed key as the other promotion maps into the shared entry class.
             */
            public static class PromotionMapDTO {
                @SerializedName("PINTUAN-1547766094829477889")
                private CartListDTO.SkuListDTO.PromotionMapDTO.PINTUAN1547766094829477889DTO pintuan1547766094829477889;
            }

            /**
             * Same field list as the other GoodsSkuDTO classes, but promotionPrice is an Object
             * and price is a Double.
             */
            public static class GoodsSkuDTO {
                private String id;
                private String createBy;
                private String createTime;
                private Object updateBy;
                private String updateTime;
                private Boolean deleteFlag;
                private String goodsId;
                private String simpleSpecs;
                private String freightTemplateId;
                private Object promotionFlag;
                /**
                 * Object-typed, so a numeric promotion price arrives as a Double, and null or
                 * absent stays null. This differs from the primitive float in
                 * Bean.SkuListDTO.GoodsSkuDTO.
                 */
                private Object promotionPrice;
                private String goodsName;
                private String sn;
                private String brandId;
                private String categoryPath;
                private String goodsUnit;
                private String sellingPoint;
                private Double weight;
                private String marketEnable;
                private String intro;
                /**
                 * Double here, versus Float in Bean.SkuListDTO.GoodsSkuDTO.
                 */
                private Double price;
                private Double cost;
                private Object viewCount;
                private Object buyCount;
                private Integer quantity;
                private Double grade;
                private String thumbnail;
                private String big;
                private String small;
                private String original;
                private String storeCategoryPath;
                private Integer commentNum;
                private String storeId;
                private String storeName;
                private Object templateId;
                private String authFlag;
                private Object authMessage;
                private Object underMessage;
                private Boolean selfOperated;
                private String mobileIntro;
                private Object goodsVideo;
                private Boolean recommend;
                private String salesModel;
                private String goodsType;
            }
        }

        /**
         * One store's group in the reply. It nests its own SkuListDTO, CheckedSkuListDTO and price
         * classes, which all use Double amounts.
         */
        public static class CartListDTO {
            private String storeId;
            private String storeName;
            /**
             * Resolves to CartListDTO.PriceDetailDTODTO, the only price class in CartListDTO with
             * getters.
             */
            private PriceDetailDTODTO priceDetailDTO;
            private PriceDetailVODTO priceDetailVO;
            /**
             * Resolves to CartListDTO.SkuListDTO, whose nested PromotionMapDTO declares the
             * promotion entry class used across the file.
             */
            private List<SkuListDTO> skuList;
            private Object sn;
            private Boolean checked;
            /**
             * Object-typed, so its runtime form (map, list, Double or String) follows the JSON.
             */
            private Object fullDiscount;
            private Object fullDiscountSkuIds;
            /**
             * JSON key "isFull", read through getFull.
             */
            private Boolean isFull;
            private List<?> couponList;
            private List<?> canReceiveCoupon;
            private List<?> giftList;
            private List<?> giftCouponList;
            /**
             * Integer, so a fractional value fails the parse and a missing key gives null.
             */
            private Integer giftPoint;
            private Double weight;
            private Integer goodsNum;
            private String remark;
            private String deliveryMethod;
            private Object promotionNotice;
            /**
             * Resolves to CartListDTO.CheckedSkuListDTO, not Bean.CheckedSkuListDTO.
             */
            private List<CheckedSkuListDTO> checkedSkuList;

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public PriceDetailDTODTO getPriceDetailDTO() {
                return priceDetailDTO;
            }

            public PriceDetailVODTO getPriceDetailVO() {
                return priceDetailVO;
            }

            public List<SkuListDTO> getSkuList() {
                return skuList;
            }

            public Object getSn() {
                return sn;
            }

            public Boolean getChecked() {
                return checked;
            }

            public Object getFullDiscount() {
                return fullDiscount;
            }

            public Object getFullDiscountSkuIds() {
                return fullDiscountSkuIds;
            }

            /**
             * Returns the wrapper as stored; null means the key was absent.
             */
            public Boolean getFull() {
                return isFull;
            }

            public List<?> getCouponList() {
                return couponList;
            }

            public List<?> getCanReceiveCoupon() {
                return canReceiveCoupon;
            }

            public List<?> getGiftList() {
                return giftList;
            }

            public List<?> getGiftCouponList() {
                return giftCouponList;
            }

            public Integer getGiftPoint() {
                return giftPoint;
            }

            public Double getWeight() {
                return weight;
            }

            public Integer getGoodsNum() {
                return goodsNum;
            }

            public String getRemark() {
                return remark;
            }

            public String getDeliveryMethod() {
                return deliveryMethod;
            }

            public Object getPromotionNotice() {
                return promotionNotice;
            }

            public List<CheckedSkuListDTO> getCheckedSkuList() {
                return checkedSkuList;
            }

            /**
             * Line item inside a store group. Its getters expose its nested types, but those
             * nested classes declare no accessors of their own.
             */
            public static class SkuListDTO {
                private String storeId;
                private String storeName;
                /**
                 * Resolves to the field-only class nested just below, not
                 * CartListDTO.PriceDetailDTODTO.
                 */
                private PriceDetailDTODTO priceDetailDTO;
                private PriceDetailVODTO priceDetailVO;
                private Object sn;
                private GoodsSkuDTO goodsSku;
                private Object distributionGoods;
                private Integer num;
                private Double purchasePrice;
                private Double subTotal;
                private Double utilPrice;
                private Boolean checked;
                private Boolean isFreeFreight;
                private Boolean invalid;
                private String errorMessage;
                private Boolean isShip;
                private Object pintuanId;
                private Object kanjiaId;
                private Object pointsId;
                private Object point;
                private PromotionMapDTO promotionMap;
                private String cartType;
                private NotFilterPromotionMapDTO notFilterPromotionMap;

                public String getStoreId() {
                    return storeId;
                }

                public String getStoreName() {
                    return storeName;
                }

                public PriceDetailDTODTO getPriceDetailDTO() {
                    return priceDetailDTO;
                }

                public PriceDetailVODTO getPriceDetailVO() {
                    return priceDetailVO;
                }

                public Object getSn() {
                    return sn;
                }

                public GoodsSkuDTO getGoodsSku() {
                    return goodsSku;
                }

                public Object getDistributionGoods() {
                    return distributionGoods;
                }

                public Integer getNum() {
                    return num;
                }

                public Double getPurchasePrice() {
                    return purchasePrice;
                }

                public Double getSubTotal() {
                    return subTotal;
                }

                public Double getUtilPrice() {
                    return utilPrice;
                }

                public Boolean getChecked() {
                    return checked;
                }

                public Boolean getFreeFreight() {
                    return isFreeFreight;
                }

                public Boolean getInvalid() {
                    return invalid;
                }

                public String getErrorMessage() {
                    return errorMessage;
                }

                public Boolean getShip() {
                    return isShip;
                }

                public Object getPintuanId() {
                    return pintuanId;
                }

                public Object getKanjiaId() {
                    return kanjiaId;
                }

                public Object getPointsId() {
                    return pointsId;
                }

                public Object getPoint() {
                    return point;
                }

                public PromotionMapDTO getPromotionMap() {
                    return promotionMap;
                }

                public String getCartType() {
                    return cartType;
                }

                public NotFilterPromotionMapDTO getNotFilterPromotionMap() {
                    return notFilterPromotionMap;
                }

                /**
                 * Holds one promotion entry under the fixed key, typed with the class defined in
                 * this SkuListDTO's own PromotionMapDTO.
                 */
                public static class NotFilterPromotionMapDTO {
                    /**
                     * Within this scope PromotionMapDTO resolves to
                     * CartListDTO.SkuListDTO.PromotionMapDTO, the class that owns the entry type.
                     */
                    @SerializedName("PINTUAN-1547766094829477889")
                    private PromotionMapDTO.PINTUAN1547766094829477889DTO pintuan1547766094829477889;
                }

                public static class PriceDetailVODTO {
                    private Double originalPrice;
                    private Double freight;
                    private Integer payPoint;
                    private Double discountPrice;
                    private Double finalePrice;
                }

                public static class PriceDetailDTODTO {
                    private Double originalPrice;
                    private Double goodsPrice;
                    private Double freightPrice;
                    private Integer payPoint;
                    private Double discountPrice;
                    private Double couponPrice;
                    private Double distributionCommission;
                    private Double platFormCommissionPoint;
                    private Double platFormCommission;
                    private Double siteCouponPrice;
                    private Double siteCouponPoint;
                    private Double siteCouponCommission;
                    private Double updatePrice;
                    private Double flowPrice;
                    private Double settlementPrice;
                    private Double billPrice;
                    private List<?> joinPromotion;
                }

                /**
                 * Declares the shared entry class as well as using it. Every promotion-map field
                 * in the file, at any depth, refers to the class nested here.
                 */
                public static class PromotionMapDTO {
                    /**
                     * Like the other promotion maps, it reads only this exact hyphenated key;
                     * other keys are ignored and the field stays null.
                     */
                    @SerializedName("PINTUAN-1547766094829477889")
                    private PINTUAN1547766094829477889DTO pintuan1547766094829477889;

                    /**
                     * Field-only entry for one promotion. Because every promotion map points here,
                     * changing a field affects decoding at all eight use sites.
                     */
                    public static class PINTUAN1547766094829477889DTO {
                        private String id;
                        private String promotionName;
                        /**
                         * startTime, endTime, createTime and updateTime are Long, while the
                         * GoodsSkuDTO classes keep createTime as String, so the same name decodes
                         * differently by class.
                         */
                        private Long startTime;
                        private Long endTime;
                        private String storeId;
                        private String storeName;
                        private String scopeType;
                        private String scopeId;
                        private String createBy;
                        private Long createTime;
                        private String updateBy;
                        private Long updateTime;
                        private Boolean deleteFlag;
                        /**
                         * Integer, like limitNum below, so a fractional JSON value fails the
                         * parse.
                         */
                        private Integer requiredNum;
                        private String pintuanRule;
                        /**
                         * Wrapper Boolean; it is null when the key is missing.
                         */
                        private Boolean fictitious;
                        private Integer limitNum;
                    }
                }

                /**
                 * Product data for a store-group line item, with Object promotionPrice and Double
                 * price and no accessors.
                 */
                public static class GoodsSkuDTO {
                    private String id;
                    private String createBy;
                    private String createTime;
                    private Object updateBy;
                    private String updateTime;
                    private Boolean deleteFlag;
                    private String goodsId;
                    private String simpleSpecs;
                    private String freightTemplateId;
                    private Object promotionFlag;
                    private Object promotionPrice;
                    private String goodsName;
                    private String sn;
                    private String brandId;
                    private String categoryPath;
                    private String goodsUnit;
                    private String sellingPoint;
                    private Double weight;
                    private String marketEnable;
                    private String intro;
                    private Double price;
                    private Double cost;
                    private Object viewCount;
                    private Object buyCount;
                    private Integer quantity;
                    private Double grade;
                    private String thumbnail;
                    private String big;
                    private String small;
                    private String original;
                    private String storeCategoryPath;
                    private Integer commentNum;
                    private String storeId;
                    private String storeName;
                    private Object templateId;
                    private String authFlag;
                    private Object authMessage;
                    private Object underMessage;
                    private Boolean selfOperated;
                    private String mobileIntro;
                    private Object goodsVideo;
                    private Boolean recommend;
                    private String salesModel;
                    private String goodsType;
                }
            }

            /**
             * Five Double amounts with no getters; each is null when its key is missing.
             */
            public static class PriceDetailVODTO {
                private Double originalPrice;
                private Double freight;
                private Integer payPoint;
                private Double discountPrice;
                private Double finalePrice;
            }

            /**
             * The store-level price breakdown, all amounts Double except the Integer payPoint,
             * read through plain getters.
             */
            public static class PriceDetailDTODTO {
                private Double originalPrice;
                private Double goodsPrice;
                private Double freightPrice;
                private Integer payPoint;
                private Double discountPrice;
                private Double couponPrice;
                private Double distributionCommission;
                private Double platFormCommissionPoint;
                private Double platFormCommission;
                private Double siteCouponPrice;
                private Double siteCouponPoint;
                private Double siteCouponCommission;
                private Double updatePrice;
                private Double flowPrice;
                private Double settlementPrice;
                private Double billPrice;
                private List<?> joinPromotion;

                /**
                 * Like the other getters in this class, it returns the stored wrapper unchanged,
                 * null when absent.
                 */
                public Double getOriginalPrice() {
                    return originalPrice;
                }

                public Double getGoodsPrice() {
                    return goodsPrice;
                }

                public Double getFreightPrice() {
                    return freightPrice;
                }

                public Integer getPayPoint() {
                    return payPoint;
                }

                public Double getDiscountPrice() {
                    return discountPrice;
                }

                public Double getCouponPrice() {
                    return couponPrice;
                }

                public Double getDistributionCommission() {
                    return distributionCommission;
                }

                public Double getPlatFormCommissionPoint() {
                    return platFormCommissionPoint;
                }

                public Double getPlatFormCommission() {
                    return platFormCommission;
                }

                public Double getSiteCouponPrice() {
                    return siteCouponPrice;
                }

                public Double getSiteCouponPoint() {
                    return siteCouponPoint;
                }

                public Double getSiteCouponCommission() {
                    return siteCouponCommission;
                }

                public Double getUpdatePrice() {
                    return updatePrice;
                }

                public Double getFlowPrice() {
                    return flowPrice;
                }

                public Double getSettlementPrice() {
                    return settlementPrice;
                }

                public Double getBillPrice() {
                    return billPrice;
                }

                public List<?> getJoinPromotion() {
                    return joinPromotion;
                }
            }

            /**
             * Checked line items inside one store group. It repeats the field layout of
             * CartListDTO.SkuListDTO, but its nested types are its own.
             */
            public static class CheckedSkuListDTO {
                private String storeId;
                private String storeName;
                private PriceDetailDTODTO priceDetailDTO;
                private PriceDetailVODTO priceDetailVO;
                private Object sn;
                private GoodsSkuDTO goodsSku;
                private Object distributionGoods;
                private Integer num;
                private Double purchasePrice;
                private Double subTotal;
                private Double utilPrice;
                private Boolean checked;
                private Boolean isFreeFreight;
                private Boolean invalid;
                private String errorMessage;
                private Boolean isShip;
                private Object pintuanId;
                private Object kanjiaId;
                private Object pointsId;
                private Object point;
                private PromotionMapDTO promotionMap;
                private String cartType;
                private NotFilterPromotionMapDTO notFilterPromotionMap;

                public static class NotFilterPromotionMapDTO {
                    /**
                     * SkuListDTO here resolves to CartListDTO.SkuListDTO, the enclosing group's
                     * member, so the entry class is the shared one.
                     */
                    @SerializedName("PINTUAN-1547766094829477889")
                    private SkuListDTO.PromotionMapDTO.PINTUAN1547766094829477889DTO pintuan1547766094829477889;
                }

                public static class PriceDetailVODTO {
                    private Double originalPrice;
                    private Double freight;
                    private Integer payPoint;
                    private Double discountPrice;
                    private Double finalePrice;
                }

                public static class PriceDetailDTODTO {
                    private Double originalPrice;
                    private Double goodsPrice;
                    private Double freightPrice;
                    private Integer payPoint;
                    private Double discountPrice;
                    private Double couponPrice;
                    private Double distributionCommission;
                    private Double platFormCommissionPoint;
                    private Double platFormCommission;
                    private Double siteCouponPrice;
                    private Double siteCouponPoint;
                    private Double siteCouponCommission;
                    private Double updatePrice;
                    private Double flowPrice;
                    private Double settlementPrice;
                    private Double billPrice;
                    private List<?> joinPromotion;
                }

                public static class PromotionMapDTO {
                    /**
                     * Uses the same shared entry class through
                     * CartListDTO.SkuListDTO.PromotionMapDTO.
                     */
                    @SerializedName("PINTUAN-1547766094829477889")
                    private SkuListDTO.PromotionMapDTO.PINTUAN1547766094829477889DTO pintuan1547766094829477889;
                }

                /**
                 * Same layout as CartListDTO.SkuListDTO.GoodsSkuDTO: Object promotionPrice, Double
                 * price and Double cost.
                 */
                public static class GoodsSkuDTO {
                    private String id;
                    private String createBy;
                    private String createTime;
                    private Object updateBy;
                    private String updateTime;
                    private Boolean deleteFlag;
                    private String goodsId;
                    private String simpleSpecs;
                    private String freightTemplateId;
                    private Object promotionFlag;
                    private Object promotionPrice;
                    private String goodsName;
                    private String sn;
                    private String brandId;
                    private String categoryPath;
                    private String goodsUnit;
                    private String sellingPoint;
                    private Double weight;
                    private String marketEnable;
                    private String intro;
                    /**
                     * Double price; a missing key leaves null, and no getter exposes it.
                     */
                    private Double price;
                    private Double cost;
                    private Object viewCount;
                    private Object buyCount;
                    private Integer quantity;
                    private Double grade;
                    private String thumbnail;
                    private String big;
                    private String small;
                    private String original;
                    private String storeCategoryPath;
                    private Integer commentNum;
                    private String storeId;
                    private String storeName;
                    private Object templateId;
                    private String authFlag;
                    private Object authMessage;
                    private Object underMessage;
                    private Boolean selfOperated;
                    private String mobileIntro;
                    private Object goodsVideo;
                    private Boolean recommend;
                    private String salesModel;
                    private String goodsType;
                }
            }
        }
    }
}
