/*
 * Requests one page of the buyer's own reviews and reads the reply into Bean, whose records list
 * holds one entry per review.
 */
package com.mall.jinyoushop.http.api.comment;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 我的评价
 */
public final class AlreadyCommentApi implements IRequestApi {

    @Override
    public String getApi() {
        // AddCommentApi uses this same path.
        return "buyer/member/evaluation";
    }

    /**
     * Both paging fields are ints, so a request built without calling the setters sends 0 for each
     * instead of leaving them out.
     */
    private int pageNumber;
    private int pageSize;

    public AlreadyCommentApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public AlreadyCommentApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static final class Bean {

        /**
         * records is null when the reply has no records key, so check it before iterating.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static final class RecordsBean {

            private String grade;
            private String createTime;
            private String content;
            private String goodsName;
            private String goodsImage;

            public String getGrade() {
                return grade;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImage() {
                return goodsImage;
            }
        }
    }
}
