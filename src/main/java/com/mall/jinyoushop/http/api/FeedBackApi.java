/*
 * Request with a fixed path whose four String fields are set through chained setters and sent as
 * parameters; unlike most of these request classes it is not final.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :  意见反馈
 */
public class FeedBackApi implements IRequestApi {
  @Override
  public String getApi() {
    return "buyer/other/feedback";
  }

  private String context;

  /**
   * All images travel as one String.
   */
  private String images;

  private String mobile;

  private String type;

  public FeedBackApi setContext(String context) {
    this.context = context;
    return this;
  }

  public FeedBackApi setImages(String images) {
    this.images = images;
    return this;
  }

  public FeedBackApi setMobile(String mobile) {
    this.mobile = mobile;
    return this;
  }

  public FeedBackApi setType(String type) {
    this.type = type;
    return this;
  }
}
