/*
 * Status string constants; every value equals its constant name except ALL_TAG, whose value is
 * just "ALL".
 */
package com.mall.jinyoushop.constant;

public interface OrderStatusConstant {
  String UNPAID = "UNPAID";
  String PAID = "PAID";
  String CANCELLED = "CANCELLED";
  String COMPLETED = "COMPLETED";

  String WAIT_PAY = "WAIT_PAY";
  String WAIT_SHIP = "WAIT_SHIP";
  String WAIT_ROG = "WAIT_ROG"; //待提货
  /**
   * COMPLETE and COMPLETED are distinct strings, so they never match each other in an equals test.
   */
  String COMPLETE = "COMPLETE";
  String TAKE = "TAKE";

  String DELIVERED = "DELIVERED";
  String UNDELIVERED = "UNDELIVERED";

  //全部订单
  String ALL_TAG = "ALL";
}
