/*
 * Adapter for the bottom navigation bar. Each row binds a MenuItem's icon and text and is marked
 * selected when its position equals mSelectedPosition. A tap asks the OnNavigationListener and, if
 * it agrees or none is set, moves the selection and rebinds every row. setSelectedPosition lets
 * the host move the selection without a tap.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;

/**
 *    desc   : 首页底部导航栏适配器；条目的选中状态跟随 selectedPosition
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.MenuItem> {

    /** 当前选中条目位置 */
    private int mSelectedPosition = 0;

    /** 导航栏点击监听 */
    private OnNavigationListener mListener;

    public NavigationAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored; every item uses navigation_item.
        return new ViewHolder();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Rebinding all rows clears the old item's selected state as well as setting the new one.
        notifyDataSetChanged();
    }

    /**
     * A tap selects the item only when the listener (if any) accepts it.
     */
    public void setOnNavigationListener(OnNavigationListener listener) {
        mListener = listener;
    }

    private final class ViewHolder extends AppAdapter<MenuItem>.ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView;

        private ViewHolder() {
            super(R.layout.navigation_item);
            mIconView = findViewById(R.id.iv_navigation_icon);
            mTitleView = findViewById(R.id.tv_navigation_title);
            getItemView().setOnClickListener(view -> {
                // The position is read at tap time, so it is still correct if items moved after
                // binding.
                int position = getLayoutPosition();
                // If the listener returns false for position 2, the highlight stays where it was;
                // with no listener, every tap selects.
                if (mListener == null || mListener.onNavigationItemSelected(position)) {
                    setSelectedPosition(position);
                }
            });
        }

        @Override
        public void onBindView(int position) {
            MenuItem item = getItem(position);
            mIconView.setImageDrawable(item.getDrawable());
            mTitleView.setText(item.getText());
            // Icon and title get the same state, so any state-list icon or text colour switches
            // with it.
            mIconView.setSelected(mSelectedPosition == position);
            mTitleView.setSelected(mSelectedPosition == position);
        }
    }

    /**
     * 条目数据
     */
    public static class MenuItem {

        private final String mText;
        private final Drawable mDrawable;

        public MenuItem(String text, Drawable drawable) {
            mText = text;
            mDrawable = drawable;
        }

        public String getText() {
            return mText;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }

    public interface OnNavigationListener {

        /**
         * @return true to select the tapped item
         */
        boolean onNavigationItemSelected(int position);
    }
}
