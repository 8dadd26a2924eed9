/*
 * Requests one page of reviews for a single goods item. goodsId picks the item and pageNumber and
 * pageSize pick the page. Bean returns that page together with the overall count, so a list can
 * tell when to stop loading.
 */
package com.mall.jinyoushop.http.api.goods;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 商品评论列表
 */
public final class GoodsCommentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/member/evaluation/goods";
    }

    private String goodsId;
    /**
     * Paging fields that are never set stay 0 and are sent as 0.
     */
    private int pageNumber;
    private int pageSize;

    public GoodsCommentApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public GoodsCommentApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GoodsCommentApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One page of comments and the count of all comments of the goods.
     */
    public static final class Bean {

        /**
         * total counts every comment, not just this page; with total 25 and pageSize 10 the list
         * spans three pages, and the last one holds five.
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * images holds the image links joined with ",".
         */
        public static final class RecordsBean {

            private String memberName;
            private String memberProfile;
            private String createTime;
            private String grade;
            private String content;
            private String goodsName;
            /**
             * To show the pictures, split on the comma: "a.jpg,b.jpg" gives two links, but an
             * empty string splits into one empty element, so check for null or empty first.
             */
            private String images;

            public String getMemberName() {
                return memberName;
            }

            public String getMemberProfile() {
                return memberProfile;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getGrade() {
                return grade;
            }

            public String getContent() {
                return content;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
