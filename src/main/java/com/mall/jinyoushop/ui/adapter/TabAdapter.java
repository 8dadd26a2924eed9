package com.mall.jinyoushop.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 标签页选中回调（页面的标签本身由 TabLayout 展示）
 */
public final class TabAdapter {

    private TabAdapter() {}

    public interface OnTabListener {

        /**
         * @return true to accept the selection
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }
}
