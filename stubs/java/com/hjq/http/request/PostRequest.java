// Stand-in for the EasyHttp library's PostRequest (com.hjq.http), written from this app's callers.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

/**
 *    desc   : POST 请求
 */
public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner, "POST");
    }
}
