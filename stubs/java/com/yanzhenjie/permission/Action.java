// Stand-in for the AndPermission library's Action: a callback receiving the permissions that were
// granted or denied.
package com.yanzhenjie.permission;

public interface Action<T> {

    void onAction(T data);
}
