/*
 * Asks for search suggestions related to a keyword, which is its only parameter and is set through
 * the chained setter.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 搜索页搜索关联
 */
public final class SearchRelatedApi implements IRequestApi {
    
    private String keyword;

    public SearchRelatedApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/goods/goods/es/related";
    }
}
