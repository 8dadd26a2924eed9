/*
 * Six string constants whose values match their own names exactly, all sharing the WALLET_ prefix.
 */
package com.mall.jinyoushop.constant;

public interface BillingConstant {
  String WALLET_PAY = "WALLET_PAY";
  String WALLET_REFUND = "WALLET_REFUND";
  String WALLET_RECHARGE = "WALLET_RECHARGE";
  String WALLET_WITHDRAWAL = "WALLET_WITHDRAWAL";
  String WALLET_INVITE_REWARD = "WALLET_INVITE_REWARD";
  String WALLET_COMMISSION = "WALLET_COMMISSION";
}
