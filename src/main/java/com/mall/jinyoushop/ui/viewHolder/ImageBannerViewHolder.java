/*
 * Banner item holder whose item view is itself the ImageView, kept in imgBanner so binding code
 * can load images straight into it.
 */
package com.mall.jinyoushop.ui.viewHolder;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 *    desc   : 图片 Banner 的 ViewHolder，整个条目就是一个 ImageView
 */
public class ImageBannerViewHolder extends RecyclerView.ViewHolder {

    public ImageView imgBanner;

    public ImageBannerViewHolder(@NonNull ImageView view) {
        super(view);
        imgBanner = view;
    }
}
