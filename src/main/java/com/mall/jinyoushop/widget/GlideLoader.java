/*
 * Image loader for the image picker library that delegates to Glide. Grid thumbnails are
 * centre-cropped, previews keep their aspect ratio, and clearing empties Glide's memory cache
 * through the application context.
 */
package com.mall.jinyoushop.widget;

import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.ImageLoader;

/**
 *    desc   : 图片选择器的 Glide 图片加载器
 */
public final class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(Utils.getApp()).clearMemory();
    }
}
