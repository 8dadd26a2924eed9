/*
 * Binds the user's posted reviews, one row each, with grade, creation time, review text, goods
 * name and a centre-cropped goods picture with rounded corners. A divider line shows above every
 * row but the first.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.comment.AlreadyCommentApi;
import com.mall.jinyoushop.http.glide.GlideApp;

/**
 * 已经评价适配器
 */
public final class AlreadyPingJiaListAdapter extends AppAdapter<AlreadyCommentApi.Bean.RecordsBean> {

    public AlreadyPingJiaListAdapter(Context context) {
        super(context);
    }

    @Override
    public AlreadyPingJiaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlreadyPingJiaListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView tvTime;//时间
        private TextView tvComment;//评价星级
        private TextView tvCommentContent;//评价内容
        private TextView tvGoodsInfo;//商品描述
        private ImageView imgGoods;//商品图片
        /**
         * The dashed divider that separates a row from the one above it.
         */
        private View viewLine;//虚线

        private ViewHolder() {
            super(R.layout.item_already_ping_jia);
            tvTime = findViewById(R.id.tv_time);
            tvComment = findViewById(R.id.tv_comment);
            tvCommentContent = findViewById(R.id.tv_comment_content);
            tvGoodsInfo = findViewById(R.id.tv_goods_info);
            imgGoods = findViewById(R.id.img_goods);
            viewLine = findViewById(R.id.view_line);
        }

        @Override
        public void onBindView(int position) {
            // Set in both branches because holders are recycled; a row moving from position 0 to 3
            // would otherwise keep its divider hidden.
            if (position == 0) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            AlreadyCommentApi.Bean.RecordsBean item = getItem(position);
            // A null record leaves the texts and picture a recycled holder showed before.
            if (item != null) {
                tvComment.setText(item.getGrade());
                tvTime.setText(item.getCreateTime());
                tvCommentContent.setText(item.getContent());
                tvGoodsInfo.setText(item.getGoodsName());
                // Cropping runs before rounding so the corners are cut on the final cropped
                // bitmap; dp_8 is read in pixels and truncated to an int radius.
                GlideApp.with(getContext())
                        .load(item.getGoodsImage())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8))))
                        .into(imgGoods);
            }
        }
    }
}
