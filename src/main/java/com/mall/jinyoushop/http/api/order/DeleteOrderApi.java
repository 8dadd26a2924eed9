/*
 * Deletes an order by placing its serial number in the path. @HttpIgnore keeps orderSn out of the
 * parameters, so nothing else is sent.
 */
package com.mall.jinyoushop.http.api.order;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class DeleteOrderApi implements IRequestApi {
    @HttpIgnore
    private String orderSn;

    @Override
    public String getApi() {
        return "buyer/order/order/" + orderSn;
    }


    public DeleteOrderApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }
}
