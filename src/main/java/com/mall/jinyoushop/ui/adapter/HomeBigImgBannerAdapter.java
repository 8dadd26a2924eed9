/*
 * Feeds the home page's large banner from OptionsList entries, loading each entry's image and
 * sending taps to the home screen. Each page is a layout_home_banner_img ImageView in a
 * HomeImageBannerViewHolder. The Context passed in is kept only to reach HomeActivity on a click.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.http.api.home.HomePageDataApi;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.viewHolder.HomeImageBannerViewHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 描述 首页大图Banner适配器
 */
public class HomeBigImgBannerAdapter extends BannerAdapter<HomePageDataApi.Bean.PageData.Options.OptionsList, HomeImageBannerViewHolder> {
    private final Context context;

    public HomeBigImgBannerAdapter(List<HomePageDataApi.Bean.PageData.Options.OptionsList> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public HomeImageBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.layout_home_banner_img);
        return new HomeImageBannerViewHolder(imageView);
    }

    @Override
    public void onBindView(HomeImageBannerViewHolder holder, HomePageDataApi.Bean.PageData.Options.OptionsList data, int position, int size) {
        // Memory and disk caching are both off, so every bind fetches the image again; the loading
        // drawable shows as a thumbnail until the image arrives.
        Glide.with(holder.itemView)
                .load(data.getImg())
                .thumbnail(Glide.with(holder.itemView).load(R.drawable.image_loading_ic))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imgBanner);
        // Every banner page switches to fragment index 2, whatever its data. The context given to
        // the constructor must be a HomeActivity, or this click throws ClassCastException.
        holder.itemView.setOnClickListener(v -> ((HomeActivity) context).switchFragment(2));
    }
}
