/*
 * Shows home page products in two columns. Each row gets side margins by the parity of its
 * position, plus a title, a formatted price and an image with rounded top corners. Tapping a
 * product opens GoodsDetailActivity with the item's goods id and its own id as extras. Margins are
 * set again on every bind because a reused holder can land in either column.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.home.HomePageDataApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.utils.UiUtlis;

/**
 *    desc   : 首页商品适配器
 */
public final class HomeProductsAdapter extends AppAdapter<HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay> {

    public HomeProductsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTitle;
        private final ImageView mImage;
        private final TextView mMoney;
        private final LinearLayout mParent;

        private ViewHolder() {
            super(R.layout.item_home_product);
            mTitle = findViewById(R.id.title);
            mImage = findViewById(R.id.iv_image);
            mMoney = findViewById(R.id.money);
            mParent = findViewById(R.id.parent);
        }

        @Override
        public void onBindView(int position) {
            //按左右两列分别调整外边距
            if (position % 2 == 0) {
                // A new LayoutParams object is built each time, with full width and wrapped
                // height, and replaces the parent's old params.
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Even positions are treated as the left column, with 10 outside and 5 inside.
                // Position 4 gets 10 on the left and 5 on the right, while position 5 gets 5 and
                // 10. The two 5s add up to a gap of 10 between the columns, matching the outer
                // edges. getDimension gives float pixels, and the cast truncates them.
                textViewLayoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_5), 0);
                mParent.setLayoutParams(textViewLayoutParams);
            } else {
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewLayoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_5), (int) getResources().getDimension(R.dimen.dp_10), (int) getResources().getDimension(R.dimen.dp_10), 0);
                mParent.setLayoutParams(textViewLayoutParams);
            }
            HomePageDataApi.Bean.PageData.Options.OptionsList.ListWay item = getItem(position);
            mTitle.setText(item.getGoodsName());
            mMoney.setText(UiUtlis.decimalPrice(item.getPrice()));
            // Only the top two corners are rounded by dp_6; the bottom corners stay square.
            GlideApp.with(getContext())
                    .load(item.getImg())
                    .transform(new GranularRoundedCorners(getResources().getDimension(R.dimen.dp_6), getResources().getDimension(R.dimen.dp_6), 0, 0))
                    .into(mImage);
            // The listener captures this bind's item; setting it again on each bind keeps a reused
            // row from opening the previous product.
            mParent.setOnClickListener(view -> {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                // The keys "goodsId" and "sKuId" must match what GoodsDetailActivity reads; sKuId
                // carries the item's own id.
                intent.putExtra("goodsId", item.getGoodsId());
                intent.putExtra("sKuId", item.getId());
                getContext().startActivity(intent);
            });
        }
    }
}
