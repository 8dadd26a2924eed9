/*
 * Frame layout that inflates one hint overlay on the first show and reuses it afterwards, covering
 * its other children with a progress ring, an optional icon and text. Each show replaces the retry
 * listener and brings the overlay to the front; hide only makes it gone.
 */
package com.mall.jinyoushop.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mall.jinyoushop.R;

/**
 *    desc   : 状态布局：在内容之上盖一层加载中、空数据、错误等提示
 */
public final class StatusLayout extends FrameLayout {

    /** 提示层（第一次显示时创建） */
    private View mMainLayout;
    private ProgressBar mProgressView;
    private ImageView mIconView;
    private TextView mTextView;

    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示提示层
     *
     * @param icon     图标，null 不显示
     * @param hint     提示文本
     * @param loading  是否显示加载圈
     * @param listener 点击重试监听，null 表示点击无反应
     */
    public void show(Drawable icon, CharSequence hint, boolean loading, OnRetryListener listener) {
        if (mMainLayout == null) {
            mMainLayout = LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
            mProgressView = mMainLayout.findViewById(R.id.pb_status_progress);
            mIconView = mMainLayout.findViewById(R.id.iv_status_icon);
            mTextView = mMainLayout.findViewById(R.id.tv_status_text);
            // The handler reads mListener when tapped, so the listener from the latest show is
            // used. Setting a click listener also makes the overlay clickable, so taps do not
            // reach the content below even when the listener is null.
            mMainLayout.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onRetry(this);
                }
            });
            addView(mMainLayout);
        }
        mProgressView.setVisibility(loading ? VISIBLE : GONE);
        mIconView.setImageDrawable(icon);
        mIconView.setVisibility(icon == null ? GONE : VISIBLE);
        mTextView.setText(hint);
        mListener = listener;
        // Without this, children added after the overlay would draw over it.
        mMainLayout.bringToFront();
        mMainLayout.setVisibility(VISIBLE);
    }

    /**
     * 隐藏提示层，露出内容
     */
    public void hide() {
        // Before the first show there is no overlay, so hide does nothing.
        if (mMainLayout != null) {
            mMainLayout.setVisibility(GONE);
        }
    }

    /**
     * 重试监听器
     */
    public interface OnRetryListener {

        /**
         * 点击了重试
         */
        void onRetry(StatusLayout layout);
    }
}
