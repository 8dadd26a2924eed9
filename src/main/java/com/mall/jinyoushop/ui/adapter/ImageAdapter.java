/*
 * Shows a list of images from strings that Glide loads into the img view of item_image, with the
 * loading drawable shown until each image arrives.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.glide.GlideApp;

/**
 *
 * 图片列表适配器
 */
public class  ImageAdapter extends AppAdapter<String> {

    public ImageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends AppAdapter<?>.ViewHolder{
        public ImageView imgBanner;
        private ViewHolder() {
            super(R.layout.item_image);
            imgBanner = itemView.findViewById(R.id.img);
        }

        @Override
        public void onBindView(int position) {
            // Every bind resets the row to visible, so a reused holder shows whatever visibility
            // it had before.
            itemView.setVisibility(View.VISIBLE);
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .placeholder(R.drawable.image_loading_ic)
                    .into(imgBanner);
        }
    }
}
