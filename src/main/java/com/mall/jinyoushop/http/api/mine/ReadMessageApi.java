/*
 * Marks one message as read by putting its id into the request path. @HttpIgnore keeps message_id
 * out of the parameters, so it is sent only in the path.
 */
package com.mall.jinyoushop.http.api.mine;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * @description 已读消息
 */
public class ReadMessageApi implements IRequestApi {
    @HttpIgnore
    private String message_id;
    @Override
    public String getApi() {
        // If setMessage_id was never called, the concatenation puts the text null at the end of
        // the path.
        return "buyer/message/member/" + message_id;
    }

    public ReadMessageApi setMessage_id(String message_id) {
        this.message_id = message_id;
        return this;
    }
}
