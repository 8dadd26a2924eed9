/*
 * Loads the data behind a shared group-buy invitation: who shared it, how many places are still
 * open and the goods on offer. Its four fields are the query parameters. Unlike most requests, its
 * path sits under share/.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 拼团弹窗
 */
public final class PintuanDialogApi implements IRequestApi {

    /**
     * Each field is sent as a request parameter. Fields left unset go out as null.
     */
    private String shareType;
    private String sku;
    private String sn;
    private String inviteCode;

    public PintuanDialogApi setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public PintuanDialogApi setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public PintuanDialogApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public PintuanDialogApi setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        return this;
    }

    @Override
    public String getApi() {
        // This path is not under buyer/.
        return "share/app/pintuan/puw";
    }

    /**
     * The shared group: the sharer's face, how many places are still open and the group-buy goods.
     */
    public static final class Bean {

        private String face;
        /**
         * The number of people still needed before the group is complete.
         */
        private int toBeGroupedNum;
        private PromotionGoodsBean promotionGoods;

        public String getFace() {
            return face;
        }

        public int getToBeGroupedNum() {
            return toBeGroupedNum;
        }

        public PromotionGoodsBean getPromotionGoods() {
            return promotionGoods;
        }

        /**
         * endTime is "yyyy-MM-dd HH:mm:ss".
         */
        public static final class PromotionGoodsBean {

            private String thumbnail;
            private String goodsName;
            /**
             * price is the group price and originalPrice the normal price. For example, 59 and 99
             * show a saving of 40.
             */
            private float price;
            private float originalPrice;
            /**
             * Parsed from the reply as an int.
             */
            private int num;
            /**
             * In the stated format, it can be parsed to drive a countdown to the end of the offer.
             */
            private String endTime;

            public String getThumbnail() {
                return thumbnail;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public float getPrice() {
                return price;
            }

            public float getOriginalPrice() {
                return originalPrice;
            }

            public int getNum() {
                return num;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
