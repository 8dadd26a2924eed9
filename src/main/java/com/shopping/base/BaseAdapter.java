/*
 * Base RecyclerView adapter that holds the context, remembers the RecyclerView it is attached to
 * and routes item and child-view clicks to listeners. Its inner ViewHolder inflates its layout
 * with that RecyclerView as parent, and onBindViewHolder wires clicks before letting the holder
 * bind its data. Click callbacks read the holder's layout position at tap time, so they stay
 * correct after items move.
 */
package com.shopping.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : RecyclerView 适配器基类，ViewHolder 在构造时按布局 id 创建条目视图，
 *             条目和子 View 的点击回调带上所依附的 RecyclerView
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context mContext;
    /** 依附的 RecyclerView，条目布局以它为父布局创建 */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    /**
     * Keyed by child view id; a later listener for the same id replaces the earlier one.
     */
    private final SparseArray<OnChildClickListener> mChildClickListeners = new SparseArray<>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Clicks are rewired on each bind, so listeners set after the first bind reach holders as
        // they rebind.
        holder.bindClick();
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Holders created while the adapter is detached inflate with a null parent.
        mRecyclerView = null;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public String getString(@StringRes int id) {
        return mContext.getString(id);
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(mContext, id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 设置条目中某个子 View 的点击监听
     */
    public void setOnChildClickListener(@IdRes int id, OnChildClickListener listener) {
        // Takes effect on each holder when it is next bound.
        mChildClickListeners.put(id, listener);
    }

    /**
     * 条目 ViewHolder
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@LayoutRes int id) {
            // Inflating against mRecyclerView without attaching lets the item's layout_width and
            // layout_height be read as RecyclerView layout params.
            super(LayoutInflater.from(getContext()).inflate(id, mRecyclerView, false));
        }

        /**
         * 绑定数据
         */
        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        /**
         * Package-private, so only onBindViewHolder calls it.
         */
        void bindClick() {
            if (mItemClickListener != null) {
                itemView.setOnClickListener(view -> {
                    int position = getLayoutPosition();
                    // The listener is read again at tap time, so setting it to null later stops
                    // callbacks; NO_POSITION means the holder was removed or not yet laid out.
                    if (position != RecyclerView.NO_POSITION && mItemClickListener != null) {
                        mItemClickListener.onItemClick(mRecyclerView, itemView, position);
                    }
                });
            }
            for (int i = 0; i < mChildClickListeners.size(); i++) {
                OnChildClickListener listener = mChildClickListeners.valueAt(i);
                View childView = findViewById(mChildClickListeners.keyAt(i));
                // Ids missing from this item's layout are skipped.
                if (childView == null) {
                    continue;
                }
                childView.setOnClickListener(view -> {
                    int position = getLayoutPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onChildClick(mRecyclerView, view, position);
                    }
                });
            }
        }
    }

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * 子 View 点击监听
     */
    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }
}
