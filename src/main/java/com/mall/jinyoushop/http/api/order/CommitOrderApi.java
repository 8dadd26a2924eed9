/*
 * Builds the request that creates a trade from the cart. client, parentOrderSn, the per-store
 * remark list and way are sent as a JSON body to a fixed path, because getType returns JSON. The
 * setters return this, so a caller can chain them before handing the object to the HTTP layer.
 * Bean holds the trade record fields read back from the reply, and RemarkDTO carries one store's
 * remark inside the remark list. The outer class and RemarkDTO implement Serializable, so they can
 * be passed where Java serialization is needed.
 */
package com.mall.jinyoushop.http.api.order;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单
 */
public final class CommitOrderApi implements IRequestApi, Serializable, IRequestType {

    private String client;
    private String parentOrderSn;

    /**
     * Each entry pairs a storeId with its remark. The setter keeps the caller's list reference, so
     * changes made to that list before the request is sent show up in the body.
     */
    private List<RemarkDTO> remark;
    private String way;

    /**
     * With a JSON body the nested remark list travels as an array of objects instead of being
     * flattened into form fields.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public CommitOrderApi setClient(String client) {
        this.client = client;
        return this;
    }

    public CommitOrderApi setParentOrderSn(String parentOrderSn) {
        this.parentOrderSn = parentOrderSn;
        return this;
    }

    public CommitOrderApi setRemark(List<RemarkDTO> remark) {
        this.remark = remark;
        return this;
    }

    public CommitOrderApi setWay(String way) {
        this.way = way;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/trade/carts/create/trade";
    }


    /**
     * 提交订单
     */
    public static final class Bean {

        /**
         * Each SerializedName equals its field name, so Gson maps reply keys one to one. Renaming
         * a Java field still keeps the key pinned by the annotation.
         */
        @SerializedName("consigneeAddressIdPath")
        private String consigneeAddressIdPath;
        @SerializedName("consigneeAddressPath")
        private String consigneeAddressPath;
        @SerializedName("consigneeMobile")
        private String consigneeMobile;
        @SerializedName("consigneeName")
        private String consigneeName;
        @SerializedName("createBy")
        private String createBy;
        @SerializedName("createTime")
        private String createTime;
        /**
         * deleteFlag and the prices below are boxed types, so a key missing from the reply leaves
         * them null. Unboxing them without a check throws.
         */
        @SerializedName("deleteFlag")
        private Boolean deleteFlag;
        /**
         * deliveryMethod and paymentMethod are typed Object, so Gson fills them with whatever JSON
         * shape arrives, such as a string, number or map. Callers must check the runtime type.
         */
        @SerializedName("deliveryMethod")
        private Object deliveryMethod;
        @SerializedName("discountPrice")
        private Double discountPrice;
        @SerializedName("flowPrice")
        private Double flowPrice;
        @SerializedName("freightPrice")
        private Double freightPrice;
        @SerializedName("goodsPrice")
        private Double goodsPrice;
        @SerializedName("id")
        private String id;
        @SerializedName("memberId")
        private String memberId;
        @SerializedName("memberName")
        private String memberName;
        @SerializedName("payStatus")
        private String payStatus;
        @SerializedName("paymentMethod")
        private Object paymentMethod;
        @SerializedName("sn")
        private String sn;
        @SerializedName("updateBy")
        private String updateBy;
        @SerializedName("updateTime")
        private String updateTime;

        /**
         * Bean has getters only, so its values are set through reflection during deserialization
         * and not by callers.
         */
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

        public String getSn() {
            return sn;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public Object getPaymentMethod() {
            return paymentMethod;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public Double getFlowPrice() {
            return flowPrice;
        }

        public Double getGoodsPrice() {
            return goodsPrice;
        }

        public Double getFreightPrice() {
            return freightPrice;
        }

        public Double getDiscountPrice() {
            return discountPrice;
        }

        public Object getDeliveryMethod() {
            return deliveryMethod;
        }

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneeMobile() {
            return consigneeMobile;
        }

        public String getConsigneeAddressPath() {
            return consigneeAddressPath;
        }

        public String getConsigneeAddressIdPath() {
            return consigneeAddressIdPath;
        }
    }


    /**
     * Each element of the remark array is written with two keys: storeId names the store and
     * remark holds its note. The setters chain like those of the outer request.
     */
    public static class RemarkDTO implements Serializable {
        private String remark;
        private String storeId;

        public RemarkDTO setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public RemarkDTO setStoreId(String storeId) {
            this.storeId = storeId;
            return this;
        }
    }
}
