/*
 * Builds its path by appending parentId to a fixed prefix, so parentId 0 gives
 * "buyer/goods/category/get/0".
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * desc   : 分类数据
 */
public final class ClassApi implements IRequestApi {
  @Override
  public String getApi() {
    return "buyer/goods/category/get/" + parentId;
  }

  @HttpIgnore
  private int parentId;

  public ClassApi setParentId(int parentId) {
    this.parentId = parentId;
    return this;
  }
}
