/*
 * Requests search suggestions from the buyer/goods/goods/suggestion path, sending the key field as
 * a form body. setKey returns this for chaining.
 */
package com.mall.jinyoushop.http.api.goods;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class SearchSuggestionApi implements IRequestApi, IRequestType {

    /**
     * 联想词条
     */
    private String key;


    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    public SearchSuggestionApi setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/goods/goods/suggestion";
    }
}
