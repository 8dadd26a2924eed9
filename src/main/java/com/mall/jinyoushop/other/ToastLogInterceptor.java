/*
 * Logs each toast's text together with the source file and line of the code that raised it, but
 * only when AppConfig.isLogEnable() is true. It takes a fresh stack trace, skips frames whose
 * class names start with ToastUtils or ToastAction, and logs the first remaining frame through
 * Timber. Every path returns false.
 */
package com.mall.jinyoushop.other;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToastInterceptor;
import com.mall.jinyoushop.action.ToastAction;

import timber.log.Timber;

/**
 *  吐司拦截器
 */
public final class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        // 只有在调试模式下才启用吐司调试
        if (AppConfig.isLogEnable()) {
            // The scan starts at index 2, which skips this method's own frame and its immediate
            // caller. A line number of zero or below means the frame has no source line, so it is
            // passed over.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            for (int index = 2; elements.length > 2 && index < elements.length; index++) {
                // 获取代码的执行行数
                int lineNumber = elements[index].getLineNumber();
                // 获取执行这行代码的类名
                String className = elements[index].getClassName();

                // 如果这个类不是吐司框架的类，则打印堆栈信息
                if (lineNumber > 0 && !className.startsWith(ToastUtils.class.getName()) &&
                        !className.startsWith(ToastAction.class.getName())) {
                    // Timber.tag applies only to the next log call, so it must come directly
                    // before Timber.i. The loop stops after the first matching frame, so only the
                    // nearest caller outside the toast classes is logged.
                    Timber.tag("ToastUtils");
                    Timber.i("(" + elements[index].getFileName() + ":" + lineNumber + ") " + text.toString());
                    break;
                }
            }

            return false;
        }
        return false;
    }
}
