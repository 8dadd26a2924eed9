/*
 * Reuses the image banner holder unchanged for the home page banner, where the whole item is the
 * given ImageView.
 */
package com.mall.jinyoushop.ui.viewHolder;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 *    desc   : 首页大图 Banner 的 ViewHolder
 */
public class HomeImageBannerViewHolder extends ImageBannerViewHolder {

    public HomeImageBannerViewHolder(@NonNull ImageView view) {
        super(view);
    }
}
