/*
 * Pairs a request whose path embeds pintuanId with the nested CollageItemBean, which describes one
 * member entry of the reply. pintuanId has no @HttpIgnore, so besides forming the path it is also
 * sent as a request parameter alongside skuId.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取该拼团Id下的拼团会员列表
 */
public final class CollageItemApi implements IRequestApi {
  @Override
  public String getApi() {
    // String concatenation turns a null pintuanId into the text "null", so the path becomes
    // "buyer/promotion/pintuan/null/members" unless the setter runs first.
    return "buyer/promotion/pintuan/" + pintuanId + "/members";
  }

  private String pintuanId;
  private String skuId;

  public CollageItemApi setPintuanId(String pintuanId) {
    this.pintuanId = pintuanId;
    return this;
  }

  public CollageItemApi setSkuId(String skuId) {
    this.skuId = skuId;
    return this;
  }

  /**
   * Plain mutable holder with void setters, so unlike the request its setters cannot be chained.
   */
  public static class CollageItemBean {

    private String face;
    /**
     * The three counts are boxed Integers and may be null; unboxing an absent one, for example in
     * groupNum - groupedNum, throws NullPointerException.
     */
    private Integer groupNum;
    private Integer groupedNum;
    private String memberId;
    private String memberName;
    private String nickName;
    private String orderSn;
    private Integer toBeGroupedNum;

    public String getFace() {
      return face;
    }

    public void setFace(String face) {
      this.face = face;
    }

    public Integer getGroupNum() {
      return groupNum;
    }

    public void setGroupNum(Integer groupNum) {
      this.groupNum = groupNum;
    }

    public Integer getGroupedNum() {
      return groupedNum;
    }

    public void setGroupedNum(Integer groupedNum) {
      this.groupedNum = groupedNum;
    }

    public String getMemberId() {
      return memberId;
    }

    public void setMemberId(String memberId) {
      this.memberId = memberId;
    }

    public String getMemberName() {
      return memberName;
    }

    public void setMemberName(String memberName) {
      this.memberName = memberName;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public String getOrderSn() {
      return orderSn;
    }

    public void setOrderSn(String orderSn) {
      this.orderSn = orderSn;
    }

    public Integer getToBeGroupedNum() {
      return toBeGroupedNum;
    }

    public void setToBeGroupedNum(Integer toBeGroupedNum) {
      this.toBeGroupedNum = toBeGroupedNum;
    }
  }
}
