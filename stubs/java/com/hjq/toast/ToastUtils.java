// Stand-in for the Toaster library's ToastUtils (com.hjq.toast), written from this app's callers.
// It hands on to the platform's android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;

/**
 *    desc   : 吐司工具：任意线程调用，在主线程显示
 */
public final class ToastUtils {

    private static Application sApplication;
    private static IToastInterceptor sInterceptor;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static void show(int id) {
        show(sApplication.getString(id));
    }

    public static void show(CharSequence text) {
        if (text == null || (sInterceptor != null && sInterceptor.intercept(text))) {
            return;
        }
        // This stub always shows a short platform toast, whereas Toaster draws its own styled
        // toast view.
        Runnable runnable = () -> Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
