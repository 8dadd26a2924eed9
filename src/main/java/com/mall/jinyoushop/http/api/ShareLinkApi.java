/*
 * Asks the share/app/links endpoint for a share link, carrying the share type, activity id, goods
 * id, sn and sku set through chained setters.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

public final class ShareLinkApi implements IRequestApi {

    //分享类型
    private String shareType;
    //活动id
    private String activityId;
    //商品id
    private String id;
    //sn码
    private String sn;
    //sku码
    private String sku;

    /**
     * Each setter returns this, so a caller can build the whole request in one expression before
     * handing it to the HTTP client.
     */
    public ShareLinkApi setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareLinkApi setActivityId(String activityId) {
        this.activityId = activityId;
        return this;
    }

    public ShareLinkApi setId(String id) {
        this.id = id;
        return this;
    }

    public ShareLinkApi setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public ShareLinkApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    @Override
    public String getApi() {
        return "share/app/links";
    }

    public static class Bean{

    }

}
