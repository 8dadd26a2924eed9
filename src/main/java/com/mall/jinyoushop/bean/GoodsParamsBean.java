/*
 * Groups one title string with a list of spec value beans taken from the goods details response
 * types; both setters return this, so a bean can be filled in one chained expression.
 */
package com.mall.jinyoushop.bean;

import com.mall.jinyoushop.http.api.goods.GoodsDetailsApi;

import java.util.List;

public class GoodsParamsBean {
  private String title;

  private List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> valuesBeans;

  public String getTitle() {
    return title;
  }

  public GoodsParamsBean setTitle(String title) {
    this.title = title;
    return this;
  }

  public List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> getValuesBeans() {
    return valuesBeans;
  }

  public GoodsParamsBean setValuesBeans(
    List<GoodsDetailsApi.Bean.SpecsBean.SpecValuesBean> valuesBeans) {
    this.valuesBeans = valuesBeans;
    return this;
  }
}
