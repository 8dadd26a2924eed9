/*
 * Four page URLs: the IN_ and OUT_ pairs share the same two paths but point at different hosts.
 */
package com.mall.jinyoushop.constant;

public interface AgreementConstant {
  //用户协议
  String IN_YHXY = "http://agreement.test-mall.example/app/xieyi.html";
  //隐私政策
  String IN_YSZC = "http://agreement.test-mall.example/app/yinsi.html";
  //用户协议
  String OUT_YHXY = "http://agreement.mall.example/app/xieyi.html";
  //隐私政策
  String OUT_YSZC = "http://agreement.mall.example/app/yinsi.html";
}
