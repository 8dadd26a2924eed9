/*
 * Requests the current member's bargain records one page at a time. The paging values are sent as
 * request parameters, and each record carries the activity goods id used to open its detail.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   : 我的砍价记录
 */
public final class GetBargainRushActivityMineApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/promotion/kanjiaGoods/getKanjiaActivity/mine";
    }

    /**
     * Paging parameters. The page number is sent as it is set, with no check on its range.
     */
    private int pageNumber;
    private int pageSize;

    public GetBargainRushActivityMineApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GetBargainRushActivityMineApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One page of the member's bargain records.
     */
    public static final class KanjiaJlBean {

        /**
         * Null or empty when the page has no records, so callers should check before looping.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * status is START, FAIL, SUCCESS or END.
         */
        public static final class RecordsBean {

            /**
             * Links a record to its bargain goods. This value can be passed to
             * BargainRushDetailApi.setId.
             */
            private String kanjiaActivityGoodsId;
            private String goodsName;
            private String thumbnail;
            private float purchasePrice;
            private String status;

            public String getKanjiaActivityGoodsId() {
                return kanjiaActivityGoodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public float getPurchasePrice() {
                return purchasePrice;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
