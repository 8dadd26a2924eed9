/*
 * Gives EasyHttp's synchronous execute the HttpData<PayDetailApi.Bean> type to parse into, and
 * holds the calling fragment.
 */
package com.mall.jinyoushop.ui.fragment;

import com.hjq.http.model.ResponseClass;
import com.mall.jinyoushop.http.api.payment.PayDetailApi;
import com.mall.jinyoushop.http.model.HttpData;

class PayDetailResponse extends ResponseClass<HttpData<PayDetailApi.Bean>> {
   final OrderListFragment fragment;


   PayDetailResponse(OrderListFragment fragment) {
       this.fragment = fragment;
   }


}
