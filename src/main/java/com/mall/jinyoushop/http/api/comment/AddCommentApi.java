/*
 * Builds the request that posts a buyer's review of one ordered item: chained setters fill the
 * fields, and the fields go out as request parameters to the same path that AlreadyCommentApi
 * uses.
 */
package com.mall.jinyoushop.http.api.comment;

import com.hjq.http.config.IRequestApi;

/**
 * 发表评论
 */
public final class AddCommentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/member/evaluation";
    }

    private String goodsId;
    private String content;
    /**
     * GOOD, MODERATE or WORSE.
     */
    private String grade;
    /**
     * Any setter that is not called leaves its field null, so the request carries no value for it.
     */
    private String orderItemSn;
    private String skuId;
    /**
     * The uploaded image links joined with ",".
     */
    private String images;

    public AddCommentApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public AddCommentApi setContent(String content) {
        this.content = content;
        return this;
    }

    public AddCommentApi setGrade(String grade) {
        this.grade = grade;
        return this;
    }

    public AddCommentApi setOrderItemSn(String orderItemSn) {
        this.orderItemSn = orderItemSn;
        return this;
    }

    public AddCommentApi setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    public AddCommentApi setImages(String images) {
        this.images = images;
        return this;
    }
}
