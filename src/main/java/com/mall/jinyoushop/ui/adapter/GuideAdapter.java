/*
 * Supplies three guide page images, added in fixed order when the adapter is constructed. Each
 * page's item view is itself the ImageView, and binding sets the drawable resource id held at that
 * position.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;

public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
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

        private final ImageView mImageView;

        private ViewHolder() {
            super(R.layout.guide_item);
            // The guide_item layout's root must be an ImageView, or this cast fails when the
            // holder is created.
            mImageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(final int position) {
            mImageView.setImageResource(getItem(position));
        }
    }
}
