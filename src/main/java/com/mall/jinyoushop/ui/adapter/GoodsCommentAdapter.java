/*
 * Shows one product review per row: the reviewer's name with a circular avatar, the time, an
 * optional grade block, the review text, the goods name and an optional grid of attached pictures.
 * Each ViewHolder looks up its views once when it is created. onBindView then fills them from the
 * RecordsBean at that position. The pictures arrive as one comma-separated string, which is split
 * and handed to a nested CommentImageAdapter that lays them out three per row.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.goods.GoodsCommentApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 商品评论适配器
 */
public final class GoodsCommentAdapter extends AppAdapter<GoodsCommentApi.Bean.RecordsBean> {

    public GoodsCommentAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView mUserName;
        private final ImageView mImage;
        private final TextView mTime;

        private final TextView mGoodContent;
        private final WrapRecyclerView recyclerView;
        private final TextView mGoodInfo;
        private final TextView mTvGrade;
        private LinearLayoutCompat llGrade;


        /**
         * Inflates item_goods_comment and caches every child view, so binding does no further
         * lookups.
         */
        private ViewHolder() {
            super(R.layout.item_goods_comment);
            mUserName = findViewById(R.id.tv_user_name);
            mImage = findViewById(R.id.iv_image);
            mTime = findViewById(R.id.tv_time);
            mGoodContent = findViewById(R.id.tv_good_content);
            recyclerView = findViewById(R.id.rv_comment);
            mGoodInfo = findViewById(R.id.tv_good_info);
            mTvGrade = findViewById(R.id.tv_comment);
            llGrade = findViewById(R.id.ll_grade);

        }

        @Override
        public void onBindView(int position) {
            GoodsCommentApi.Bean.RecordsBean item = getItem(position);
            mUserName.setText(item.getMemberName());
            // CenterCrop runs before CircleCrop, so a non-square avatar is first cropped to fill
            // the view and then cut to a circle.
            GlideApp.with(getContext())
                    .load(item.getMemberProfile())
                    .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                    .into(mImage);
            mTime.setText(item.getCreateTime());
            String grade = item.getGrade();
            // Both branches set the visibility because holders are reused: a row without a grade
            // must hide a block that an earlier graded row made visible.
            if(!TextUtils.isEmpty(grade)){
                llGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(grade);
            }else {
                llGrade.setVisibility(View.GONE);
            }
            mGoodContent.setText(item.getContent());
            mGoodInfo.setText(item.getGoodsName());
            // An empty or null images string hides the picture grid instead of showing an empty
            // list.
            if(TextUtils.isEmpty(item.getImages())){
                recyclerView.setVisibility(View.GONE);
            }else {
                recyclerView.setVisibility(View.VISIBLE);
                List<String> strings = new ArrayList<>();
                // Splitting on commas turns "a.jpg,b.jpg" into two entries; a trailing comma adds
                // no entry, since String.split drops trailing empty strings.
                Collections.addAll(strings, item.getImages().split(","));
                // A fresh adapter and three-column grid replace whatever a reused holder showed
                // before; four pictures give one full row and one picture on a second row.
                CommentImageAdapter commentImageAdapter = new CommentImageAdapter(getContext());
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
                recyclerView.setAdapter(commentImageAdapter);
                commentImageAdapter.setData(strings);
            }
        }
    }
}
