/*
 * Confirms receipt of an order by building the path from its serial number plus /receiving.
 * @HttpIgnore keeps orderSn out of the parameters.
 */
package com.mall.jinyoushop.http.api.order;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class ReceiverOrderApi implements IRequestApi {
    @HttpIgnore
    private String orderSn;

    @Override
    public String getApi() {
        return "buyer/order/order/" + orderSn + "/receiving";
    }

    public ReceiverOrderApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }
}
