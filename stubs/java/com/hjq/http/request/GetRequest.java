// Stand-in for the EasyHttp library's GetRequest (com.hjq.http), written from this app's callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/**
 *    desc   : GET 请求
 */
public final class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, "GET");
    }
}
