/*
 * Shows recommended goods as cards in two columns, each with a title, a formatted price and a
 * thumbnail rounded only at the top. Tapping a card opens GoodsDetailActivity with that goods
 * item's ids. All displayed fields come from a nested content object inside each list element.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.goods.RecommentGoodsListApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.utils.UiUtlis;

public  final class RecommentGoodsAdapter extends AppAdapter<RecommentGoodsListApi.Bean.ContentBean> {

    public RecommentGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecommentGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommentGoodsAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<RecommentGoodsListApi.Bean.ContentBean>.ViewHolder {

        private final TextView mTitle = findViewById(R.id.title);
        private final ImageView mImage = findViewById(R.id.iv_image);
        private final TextView mMoney = findViewById(R.id.money);
        private final LinearLayout mParent = findViewById(R.id.parent);

        private ViewHolder() {
            super(R.layout.item_home_product);
        }

        @Override
        public void onBindView(int position) {
            // Two-column grid: right-column items also get a right margin
            if (position % 2==0){
                // Fresh params are set on every bind, which replaces the margins a recycled holder
                // kept from a row in the other column.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.setMargins((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
                mParent.setLayoutParams(param);
            }else {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.setMargins((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), 0);
                mParent.setLayoutParams(param);
            }
            // The row's data lives in the element's nested content object, so the fields below and
            // the click extras all read from it.
            RecommentGoodsListApi.Bean.ContentBean.ChildContentBean item = getItem(position).getContent();
            mTitle.setText(item.getGoodsName());
            mMoney.setText(UiUtlis.decimalPrice(item.getPrice()));
            GlideApp.with(getContext())
                    .load(item.getThumbnail())
                    .transform(new GranularRoundedCorners(getResources().getDimension(R.dimen.dp_6), getResources().getDimension(R.dimen.dp_6), 0f, 0f))
                    .into(mImage);
            mParent.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                // Both extras come from this bind's captured item: its goods id under goodsId and
                // its own id under sKuId.
                intent.putExtra("goodsId",item.getGoodsId());
                intent.putExtra("sKuId",item.getId());
                getContext().startActivity(intent);
            });
        }
    }
}
