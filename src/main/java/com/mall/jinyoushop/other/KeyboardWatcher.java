package com.mall.jinyoushop.other;

/**
 *    desc   : 软键盘状态
 */
public final class KeyboardWatcher {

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
