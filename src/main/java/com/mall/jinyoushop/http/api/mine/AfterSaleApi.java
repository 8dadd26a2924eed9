/*
 * Describes a request with no parameters to the path common/common/IM, sent to the common host
 * from AppConfig instead of the default host.
 */
package com.mall.jinyoushop.http.api.mine;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.mall.jinyoushop.other.AppConfig;

public class AfterSaleApi implements IRequestApi, IRequestHost {
    @Override
    public String getApi() {
        return "common/common/IM";
    }

    @Override
    public String getHost() {
        return AppConfig.getCommonUrl();
    }
}
