/*
 * Request descriptor for a paged list: getApi gives a fixed path, and the three fields, set
 * through chained setters, go out as request parameters.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 砍价列表抢
 */
public final class BargainRushApi implements IRequestApi {
  @Override
  public String getApi() {
    return "buyer/promotion/kanjiaGoods/api/gleGoods";
  }

  /**
   * Unset ints stay 0 and are still sent as 0.
   */
  private int pageNumber;
  private int pageSize;
  private String promotionStatus;

  public BargainRushApi setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
    return this;
  }

  public BargainRushApi setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public BargainRushApi setPromotionStatus(String promotionStatus) {
    this.promotionStatus = promotionStatus;
    return this;
  }
}
