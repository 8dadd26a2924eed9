/*
 * Lists the SKUs of an order being confirmed. Each row shows a thumbnail with 8dp rounded corners,
 * the name, a short spec text, the quantity and a unit price. The price is the promotion price
 * when one is present and non-zero, otherwise the regular price. Both are formatted by
 * UiUtlis.decimalPrice.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.order.CheckedOrderApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.utils.UiUtlis;

public final class ConfirmOrderProductsAdapter extends AppAdapter<CheckedOrderApi.Bean.SkuListDTO> {

    public ConfirmOrderProductsAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<CheckedOrderApi.Bean.SkuListDTO>.ViewHolder {
        private ImageView img_goods = findViewById(R.id.img_goods);
        private TextView tv_goods_info = findViewById(R.id.tv_goods_info);
        private TextView tv_goods_selected = findViewById(R.id.tv_goods_selected);
        private TextView tv_goods_price = findViewById(R.id.tv_goods_price);
        private TextView tv_goods_num = findViewById(R.id.tv_goods_num);

        private ViewHolder() {
            super(R.layout.item_confirm_order_product);
        }

        @Override
        public void onBindView(int position) {
            CheckedOrderApi.Bean.SkuListDTO item = getItem(position);
            // Every field shown below is read from this nested object, so it must be non-null.
            CheckedOrderApi.Bean.SkuListDTO.GoodsSkuDTO goodsSku = item.getGoodsSku();
            GlideApp.with(getContext())
                    .load(goodsSku.getThumbnail())
                    .transform(new MultiTransformation(
                            new CenterCrop(),
                            new RoundedCorners(((int) getResources().getDimension(R.dimen.dp_8)))
                    )).into(img_goods);

            tv_goods_info.setText(goodsSku.getGoodsName());
            tv_goods_selected.setText(goodsSku.getSimpleSpecs());
            // Quantity is shown with an "x" prefix; a num of 2 displays as "x2".
            tv_goods_num.setText("x" + item.getNum());
            // isNotEmpty rules out a null promotion price before it is compared with 0. A
            // promotion price of 0 or null falls back to the regular price, so a promotion of 0
            // with a price of 59.9 shows the formatted 59.9.
            if (ObjectUtils.isNotEmpty(goodsSku.getPromotionPrice()) && goodsSku.getPromotionPrice() != 0) {
                tv_goods_price.setText(UiUtlis.decimalPrice(goodsSku.getPromotionPrice()));
            } else {
                tv_goods_price.setText(UiUtlis.decimalPrice(goodsSku.getPrice()));
            }
        }
    }
}
