/*
 * Builds the paged goods search request. Callers chain the setters to fill in the keyword, price,
 * sort, category, brand and order filters. The object then goes to the HTTP library, which sends
 * its fields as parameters to the path that getApi returns.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 搜索商品
 */
public final class SearchApi implements IRequestApi {

    /**
     * Page index and page size. They stay zero if their setters are never called, since int fields
     * default to zero.
     */
    private int pageNumber;
    private int pageSize;

    private String keyword;
    private String price;
    private String sort;
    private String categoryId;
    private String brandId;
    private String order;

    public SearchApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public SearchApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public SearchApi setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public SearchApi setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public SearchApi setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }

    public SearchApi setOrder(String order) {
        this.order = order;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/goods/goods/es";
    }


}
