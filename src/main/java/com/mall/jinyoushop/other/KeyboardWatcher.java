/*
 * Watches the activity's content view for layout passes and works out whether the soft keyboard is
 * up from how much of the window is hidden at the bottom. The listener hears only changes of that
 * state: one call when it opens, with its height, and one when it closes.
 */
package com.mall.jinyoushop.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 *    desc   : 软键盘状态
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private SoftKeyboardStateListener mListener;
    private boolean mSoftKeyboardOpened;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        mContentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Registering in the constructor means with() starts watching at once, and setListener can
        // come later.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(SoftKeyboardStateListener listener) {
        mListener = listener;
    }

    /**
     * 可见区域比根布局矮出四分之一以上时视为软键盘弹出
     */
    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        // Example: a root 2000 px tall with the visible bottom at 1200 gives 800, above 2000 / 4 =
        // 500, so the keyboard counts as opened with height 800.
        int keyboardHeight = screenHeight - visible.bottom;
        boolean opened = keyboardHeight > screenHeight / 4;
        // With no listener the stored state is not updated either, so the first layout after
        // setListener reports an open keyboard, since the state starts as closed.
        if (opened == mSoftKeyboardOpened || mListener == null) {
            return;
        }
        mSoftKeyboardOpened = opened;
        if (opened) {
            mListener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            mListener.onSoftKeyboardClosed();
        }
    }

    /**
     * 软键盘状态监听
     */
    public interface SoftKeyboardStateListener {

        /**
         * 软键盘弹出
         *
         * @param keyboardHeight 软键盘高度
         */
        void onSoftKeyboardOpened(int keyboardHeight);

        /**
         * 软键盘收起
         */
        void onSoftKeyboardClosed();
    }
}
