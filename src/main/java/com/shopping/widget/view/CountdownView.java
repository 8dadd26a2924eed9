/*
 * Runs a one-second countdown as a Runnable reposted on the view itself: start saves the label,
 * disables the view and calls run; run shows the remaining seconds and reposts; at zero stop
 * restores the label and re-enables the view. start reads mCurrentSecond to decide whether the
 * label still needs saving.
 */
package com.shopping.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 验证码倒计时：开始后 60 秒内不可点击，显示剩余秒数，结束后恢复原来的文字
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /** 倒计时总秒数 */
    private static final int TOTAL_SECOND = 60;

    /** 秒数后面的文字 */
    private String mSuffix = "s";
    /** 倒计时前的文字 */
    private CharSequence mRecordText;
    /** 剩余秒数 */
    private int mCurrentSecond;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置秒数后面的文字
     */
    public void setString(String suffix) {
        mSuffix = suffix;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Drops any pending tick so a restart cannot leave two callback chains counting at once.
        removeCallbacks(this);
        // Saves the label only when the counter is 0, so a restart mid-count keeps the original
        // label rather than "Ns".
        if (mCurrentSecond == 0) {
            mRecordText = getText();
        }
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        run();
    }

    /**
     * 结束倒计时
     */
    private void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        setText(mRecordText);
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
            return;
        }
        // Trace: start sets 60, so run shows "60s" and posts with 59 stored; after "1s" the value
        // is 0, and the next run a second later calls stop, about 60 s in all.
        setText(mCurrentSecond + mSuffix);
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 界面关闭时停止计时
        removeCallbacks(this);
        // Only the ticking stops here; the text and disabled state stay as they were.
        super.onDetachedFromWindow();
    }
}
