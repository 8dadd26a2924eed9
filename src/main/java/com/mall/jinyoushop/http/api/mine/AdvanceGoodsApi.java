/*
 * Requests one page of presale goods whose final balance is still to be paid. Each record is read
 * into RecordsBean with its name, price, image, SKU, balance status and pay window.
 */
package com.mall.jinyoushop.http.api.mine;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * @description 我的预付（待付尾款商品）
 */
public final class AdvanceGoodsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/promotion/advanceGoods";
    }

    /**
     * Both paging fields stay 0 when their setters are not called.
     */
    private int pageNumber;
    private int pageSize;

    public AdvanceGoodsApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public AdvanceGoodsApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static final class Bean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * balanceStatus is UNPAID while the balance is open. The pay window times are
         * "yyyy-MM-dd HH:mm:ss".
         */
        public static final class RecordsBean {

            private String goodsName;
            /**
             * price is a float, so cent amounts are held approximately and should be rounded for
             * display.
             */
            private float price;
            private String thumbnail;
            private String skuId;
            private String balanceStatus;
            /**
             * The window times stay text. Because the pattern is fixed-width and runs from year
             * down to second, two such strings compare in time order, but they must be parsed to
             * get an actual instant.
             */
            private String payStartTime;
            private String payStopTime;

            public String getGoodsName() {
                return goodsName;
            }

            public float getPrice() {
                return price;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getBalanceStatus() {
                return balanceStatus;
            }

            public String getPayStartTime() {
                return payStartTime;
            }

            public String getPayStopTime() {
                return payStopTime;
            }
        }
    }
}
