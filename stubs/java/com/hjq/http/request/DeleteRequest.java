// Stand-in for the EasyHttp library's DeleteRequest (com.hjq.http), written from this app's callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/**
 *    desc   : DELETE 请求
 */
public final class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, "DELETE");
    }
}
