/*
 * Holds a detail record as read-only data: every field is private and only getters exist, so
 * values can arrive only through code that writes private fields directly, such as reflective
 * deserialization. Implementing Serializable lets instances also pass through Java serialization.
 */
package com.mall.jinyoushop.bean;

import java.io.Serializable;

public class PinTuanGoodsDetailMapBean implements Serializable {

    /**
     * All fields use boxed types, so any getter may return null; unboxing one into an int, long or
     * boolean, as in if (getDeleteFlag()), throws NullPointerException.
     */
    private Integer requiredNum;
    private Integer limitNum;
    private Boolean fictitious;
    private String pintuanRule;
    private String storeName;
    private String storeId;
    private String id;
    private String promotionName;
    /**
     * Compare these Long values with equals or after unboxing, since == on two Long objects
     * compares references and fails for most values outside the small cached range.
     */
    private Long startTime;
    private Long endTime;
    private String scopeType;
    private String scopeId;
    private String createBy;
    private Long createTime;
    private String updateBy;
    private Long updateTime;
    private Boolean deleteFlag;

    public Integer getRequiredNum() {
        return requiredNum;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public Boolean getFictitious() {
        return fictitious;
    }

    public String getPintuanRule() {
        return pintuanRule;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getScopeType() {
        return scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getId() {
        return id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Boolean getDeleteFlag() {
        return deleteFlag;
    }
}
