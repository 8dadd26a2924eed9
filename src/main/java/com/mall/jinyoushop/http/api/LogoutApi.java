/*
 * Carries no fields, so the request consists only of its fixed path.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 退出登录
 */
public final class LogoutApi implements IRequestApi {

  @Override
  public String getApi() {
    return "buyer/passport/member/logout";
  }
}
