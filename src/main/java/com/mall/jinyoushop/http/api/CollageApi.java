/*
 * Paged list request with a fixed path; the page fields and two optional filters are set through
 * chained setters and sent as request parameters.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 拼团列表
 */
public final class CollageApi implements IRequestApi {

  @Override
  public String getApi() {
    return "buyer/promotion/pintuan";
  }

  private int pageNumber;
  private int pageSize;
  /**
   * Both filters stay null unless set, while the page ints default to 0.
   */
  private String categoryPath;
  private String goodsName;

  public CollageApi setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
    return this;
  }

  public CollageApi setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public CollageApi setCategoryPath(String categoryPath) {
    this.categoryPath = categoryPath;
    return this;
  }

  public CollageApi setGoodsName(String goodsName) {
    this.goodsName = goodsName;
    return this;
  }
}
