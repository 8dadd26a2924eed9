/*
 * Fetches delivery traces for an order by formatting its serial number into the path with
 * String.format. Unlike the other order requests, orderSn has no @HttpIgnore, so it is also sent
 * as a parameter as well as in the path. Bean receives the shipper, the logistic code and a list
 * of Trace entries. Each Trace is one step, with its action, station, time and location.
 */
package com.mall.jinyoushop.http.api.order;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * @description 查看物流
 */
public final class LogisticsInformationApi implements IRequestApi {

    private String orderSn;

    @Override
    public String getApi() {
        return String.format("buyer/order/order/getTraces/%s", orderSn);
    }

    public LogisticsInformationApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    /**
     * 物流信息
     */
    public static final class Bean {

        private String shipper;
        private String logisticCode;
        private List<Trace> traces;
        public String getShipper() {
            return shipper;
        }

        public String getLogisticCode() {
            return logisticCode;
        }

        public List<Trace> getTraces() {
            return traces;
        }

        public static final class Trace {
            /**
             * Gson matches these capitalised field names exactly to reply keys, since no
             * SerializedName is set. Renaming them changes which keys fill them.
             */
            private String Action;
            private String AcceptStation;
            private String AcceptTime;
            private String Location;

            public String getAction() {
                return Action;
            }

            public String getAcceptStation() {
                return AcceptStation;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }

            public String getLocation() {
                return Location;
            }
        }
    }
}
