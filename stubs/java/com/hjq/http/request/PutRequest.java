// Stand-in for the EasyHttp library's PutRequest (com.hjq.http), written from this app's callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/**
 *    desc   : PUT 请求
 */
public final class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, "PUT");
    }
}
