/*
 * Holds three guide drawable ids added in the constructor and inflates layout_home_second_title
 * for each one, caching its image and title views on the holder.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;

/**
 * 文件描述 首页二级标题设置适配器
 */
public final class HomeSecondTitleAdapter extends AppAdapter<Integer> {

    /**
     * These three additions fix the item count at three, one row per drawable.
     */
    public HomeSecondTitleAdapter(Context context) {
        super(context);
        addItem(R.drawable.guide_1_bg);
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ImageView mImageView;
        private TextView mSecondTitle;
        private ViewHolder() {
            super(R.layout.layout_home_second_title);
            // Both views are looked up inside the inflated root; a field stays null if the layout
            // lacks its id.
            View itemView = getItemView();
            mImageView = itemView.findViewById(R.id.img_second_title);
            mSecondTitle = itemView.findViewById(R.id.tv_second_title);
        }

        @Override
        public void onBindView(final int position) {
        }
    }
}
