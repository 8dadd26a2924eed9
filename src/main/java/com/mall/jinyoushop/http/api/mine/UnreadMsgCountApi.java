/*
 * Requests the count of unread member messages from a fixed path with no parameters.
 */
package com.mall.jinyoushop.http.api.mine;

import com.hjq.http.config.IRequestApi;

/**
 * @description 查询未读消息
 */
public class UnreadMsgCountApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyer/message/member/count";
    }
}
