package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取验证码
 */
public final class GetCodeApi implements IRequestApi {

  @Override
  public String getApi() {
    return "code/get";
  }

  /*参数名	必选	类型	说明
  phone	是	string	手机号*/
  private String phone;

  /**
   * Per the table above, the endpoint requires phone.
   */
  public GetCodeApi setPhone(String phone) {
    this.phone = phone;
    return this;
  }
}
