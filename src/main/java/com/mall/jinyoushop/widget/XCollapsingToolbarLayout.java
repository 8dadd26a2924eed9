/*
 * Collapsing toolbar layout that tracks the scrim state it is asked to show and tells an
 * OnScrimsListener only when that state flips.
 */
package com.mall.jinyoushop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 *    desc   : 能监听内容遮罩（scrim）显示状态的 CollapsingToolbarLayout
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private OnScrimsListener mListener;
    private boolean mScrimsShown;

    public XCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The parent always runs first so the scrim itself still updates; the check below only
        // filters listener calls.
        super.setScrimsShown(shown, animate);
        // The tracked state starts false, so an early call with false notifies nobody. For
        // example, the calls false, true, true, false give two callbacks.
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        if (mListener != null) {
            mListener.onScrimsStateChange(this, shown);
        }
    }

    /**
     * 遮罩当前是否显示
     */
    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * 遮罩状态监听
     */
    public interface OnScrimsListener {

        /**
         * 遮罩显示或隐藏了
         */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
