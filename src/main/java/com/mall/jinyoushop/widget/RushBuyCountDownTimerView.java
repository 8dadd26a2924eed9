/*
 * Countdown text view that keeps the remaining time as seconds and formats it as days plus
 * hours:minutes:seconds. It ticks by posting itself as a Runnable every 1000 ms until it reaches
 * zero.
 */
package com.mall.jinyoushop.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 *    desc   : 抢购倒计时，显示“天 时:分:秒”，每秒减一，到零停止
 */
public final class RushBuyCountDownTimerView extends AppCompatTextView implements Runnable {

    /** 剩余秒数 */
    private long mSeconds;

    public RushBuyCountDownTimerView(Context context) {
        super(context);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置剩余时间；合计为负（已过期）时按零显示
     */
    public void setTime(int day, int hour, int min, int sec) {
        // The sum is taken in long (24L) so large day counts do not overflow int: setTime(1, 2, 3,
        // 4) gives ((24 + 2) * 60 + 3) * 60 + 4 = 93784 seconds.
        mSeconds = Math.max(0, ((day * 24L + hour) * 60 + min) * 60 + sec);
        showTime();
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Removing first leaves only one pending tick even when start is called twice.
        removeCallbacks(this);
        if (mSeconds > 0) {
            postDelayed(this, 1000);
        }
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        mSeconds--;
        showTime();
        if (mSeconds > 0) {
            postDelayed(this, 1000);
        }
    }

    private void showTime() {
        // For example, 93784 seconds shows as 01天 02:03:04.
        long day = mSeconds / (24 * 60 * 60);
        long hour = mSeconds / (60 * 60) % 24;
        long min = mSeconds / 60 % 60;
        long sec = mSeconds % 60;
        setText(String.format(Locale.getDefault(), "%02d天 %02d:%02d:%02d", day, hour, min, sec));
    }
}
