/*
 * Swaps the label for a state text while remembering the pre-submit label in mNormalText, saved
 * only on the first change so chained states still restore it. reset puts the label back and makes
 * the button clickable. A delayed reset uses one shared Runnable, which any new state change,
 * reset or detach cancels.
 */
package com.shopping.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

/**
 *    desc   : 提交按钮：提交中、成功、失败时换成对应文字，提交中和成功后不再响应点击，
 *             reset 恢复原来的文字；是否可用（isEnabled）留给输入框监听来定
 */
public class SubmitButton extends AppCompatButton {

    /** 提交前的文字，为 null 表示处于普通状态 */
    private CharSequence mNormalText;

    /**
     * Kept as one instance so removeCallbacks can match and cancel exactly this posted runnable; a
     * fresh method reference would not match.
     */
    private final Runnable mResetRunnable = this::reset;

    public SubmitButton(Context context) {
        super(context);
    }

    public SubmitButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubmitButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示提交中
     */
    public void showProgress() {
        changeState("提交中…", false);
    }

    /**
     * 显示成功
     */
    public void showSucceed() {
        changeState("成功", false);
    }

    /**
     * 显示失败
     */
    public void showError() {
        changeState("失败", true);
    }

    /**
     * 显示失败，过一段时间（毫秒）后恢复
     */
    public void showError(long delayMillis) {
        showError();
        // If another state is shown first, changeState cancels this reset: showError(2000) then
        // showProgress keeps the progress text.
        postDelayed(mResetRunnable, delayMillis);
    }

    /**
     * 恢复到提交前
     */
    public void reset() {
        // Cancels a pending delayed reset so a manual reset is not followed by a second one.
        removeCallbacks(mResetRunnable);
        if (mNormalText != null) {
            setText(mNormalText);
            mNormalText = null;
        }
        // Clickable is restored even when no state was shown; the enabled flag is left alone.
        setClickable(true);
    }

    private void changeState(CharSequence text, boolean clickable) {
        removeCallbacks(mResetRunnable);
        // Trace: showProgress saves "Submit" (say); a later showError finds it non-null and keeps
        // it, so reset restores "Submit", not the progress text.
        if (mNormalText == null) {
            mNormalText = getText();
        }
        setText(text);
        // Only clickable changes, so the button keeps its enabled look while ignoring clicks.
        setClickable(clickable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }
}
