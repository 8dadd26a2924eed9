/*
 * Key strings; the SP_NAME and ACCESS_TOKEN values differ from their constant names.
 */
package com.mall.jinyoushop.constant;

public interface SpConstant {
  String SP_NAME = "MALL_NAME";
  String SEARCH_HISTORY = "SEARCH_HISTORY";

  String USER_ID = "USER_ID";
  String ACCESS_TOKEN = "USER_ACCESS_TOKEN";
}
