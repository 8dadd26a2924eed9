/*
 * Holds one multi-character separator string as a shared constant.
 */
package com.mall.jinyoushop.constant;

public interface SeparatorConstant {
  String SEARCH_HISTORY_SEPARATOR = "@@@//@@@";
}
