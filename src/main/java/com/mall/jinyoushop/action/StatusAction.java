/*
 * Shows the loading, empty, error and custom states of the StatusLayout an implementer supplies,
 * or hides it to reveal the content. The empty and error states go through showLayout, so a
 * subclass that overrides showLayout changes those states as well.
 */
package com.mall.jinyoushop.action;

import android.graphics.drawable.Drawable;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.widget.StatusLayout;

/**
 *    desc   : 状态布局意图
 */
public interface StatusAction {

    /**
     * 获取状态布局
     */
    StatusLayout getStatusLayout();

    /**
     * 显示加载中
     */
    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        // The third argument is true here, while showLayout always passes false.
        layout.show(null, layout.getContext().getString(R.string.framework_loading), true, null);
    }

    /**
     * 显示加载完成（露出内容）
     */
    default void showComplete() {
        getStatusLayout().hide();
    }

    /**
     * 显示空提示
     */
    default void showEmpty() {
        // No listener is passed, so the empty state offers no retry.
        showLayout(null, getStatusLayout().getContext().getString(R.string.framework_status_empty), null);
    }

    /**
     * 显示错误提示，点击后回调重试
     */
    default void showError(StatusLayout.OnRetryListener listener) {
        showLayout(null, getStatusLayout().getContext().getString(R.string.framework_status_error), listener);
    }

    /**
     * 显示自定义提示
     */
    default void showLayout(Drawable drawable, CharSequence hint, StatusLayout.OnRetryListener listener) {
        getStatusLayout().show(drawable, hint, false, listener);
    }
}
