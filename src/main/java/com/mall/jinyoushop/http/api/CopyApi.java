/*
 * Returns an empty path, carries no fields, and its nested Bean declares nothing.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 复制这个
 */
public final class CopyApi implements IRequestApi {

  @Override
  public String getApi() {
    return "";
  }


  public static final class Bean {

  }
}
