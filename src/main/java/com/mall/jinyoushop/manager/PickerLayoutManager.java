/*
 * Lays items out vertically and uses a LinearSnapHelper to centre the nearest item when a drag or
 * fling ends. The RecyclerView is held only between attaching to and detaching from the window.
 * While it is held and a listener is set, each return to the idle state reports the position of
 * the centred item.
 */
package com.mall.jinyoushop.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 选择器布局管理器：竖向列表，滚动停下时居中对齐一个条目，并回调选中位置
 */
public final class PickerLayoutManager extends LinearLayoutManager {

    /**
     * A single helper, attached to whichever RecyclerView this manager is attached to.
     */
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private RecyclerView mRecyclerView;
    private OnPickerListener mListener;

    private PickerLayoutManager(Context context) {
        // false keeps normal order: position 0 at the top.
        super(context, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // The snap helper hooks the RecyclerView's fling and scroll handling, so it can only be
        // attached once the view is known.
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Passing null removes the helper's hooks from the old view, and clearing the field stops
        // idle callbacks for a detached list.
        mSnapHelper.attachToRecyclerView(null);
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Dragging and settling give no callback, so the listener sees the position only after
        // snapping has finished.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null && mRecyclerView != null) {
            mListener.onPicked(mRecyclerView, getPickedPosition());
        }
    }

    /**
     * 获取选中的位置（居中的条目），没有条目时为 0
     */
    public int getPickedPosition() {
        // findSnapView returns the child nearest the centre; with no children it is null and 0 is
        // reported, the same as the first item.
        View view = mSnapHelper.findSnapView(this);
        return view == null ? 0 : getPosition(view);
    }

    public void setOnPickerListener(OnPickerListener listener) {
        mListener = listener;
    }

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The constructor is private, so build() is the only way to get an instance.
         */
        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext);
        }
    }

    /**
     * 选择监听
     */
    public interface OnPickerListener {

        /**
         * 停止滚动后选中了某个位置
         */
        void onPicked(RecyclerView recyclerView, int position);
    }
}
