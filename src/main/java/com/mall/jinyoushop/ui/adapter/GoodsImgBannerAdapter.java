/*
 * Feeds a banner with image URLs. Each page is a layout_banner_img ImageView wrapped in an
 * ImageBannerViewHolder, and binding loads the page's URL into it with Glide.
 */
package com.mall.jinyoushop.ui.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.viewHolder.ImageBannerViewHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class GoodsImgBannerAdapter extends BannerAdapter<String, ImageBannerViewHolder> {

    public GoodsImgBannerAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.layout_banner_img);
        // 圆角只在 API 21 及以上设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Rounds the banner corners with radius 20, a value passed straight to BannerUtils.
            BannerUtils.setBannerRound(imageView, 20);
        }
        return new ImageBannerViewHolder(imageView);
    }

    @Override
    public void onBindView(ImageBannerViewHolder holder, String imgUrl, int position, int size) {
        // Binding the request to holder.itemView ties it to that view, so a reused page replaces
        // its previous load.
        Glide.with(holder.itemView).load(imgUrl).into(holder.imgBanner);
    }
}
