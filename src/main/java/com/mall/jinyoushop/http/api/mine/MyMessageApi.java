/*
 * Requests one page of the member's messages and reads each one into RecordsBean, whose status and
 * messageId carry the read state and the system-message mark.
 */
package com.mall.jinyoushop.http.api.mine;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * @description 我的消息
 */
public final class MyMessageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/message/member";
    }

    /**
     * Paging fields that are never set are sent as 0.
     */
    private int pageNumber;
    private int pageSize;

    public MyMessageApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public MyMessageApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static final class Bean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * An empty messageId marks a system message. status is UN_READY until the message is read.
         */
        public static final class RecordsBean {

            private String id;
            private String title;
            private String content;
            private String createTime;
            /**
             * Check messageId for null before calling isEmpty, since an absent key leaves it null
             * rather than empty.
             */
            private String messageId;
            /**
             * Compare status with "UN_READY" using equals, not ==, because parsed strings are
             * separate objects.
             */
            private String status;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getMessageId() {
                return messageId;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
