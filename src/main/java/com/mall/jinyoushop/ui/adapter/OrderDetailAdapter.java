/*
 * Binds each goods line of a single order's detail into a product row with a cropped, rounded
 * image, the goods name, a quantity label and the formatted price. The adapter only creates
 * holders; each holder looks up its views once from item_confirm_order_product and fills them from
 * the bean at its position on every bind.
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
import com.mall.jinyoushop.http.api.order.OrderDetailApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.utils.UiUtlis;

public final class OrderDetailAdapter extends AppAdapter<OrderDetailApi.Bean.OrderItemsBean> {

    public OrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public OrderDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderDetailAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<OrderDetailApi.Bean.OrderItemsBean>.ViewHolder {

        private ImageView img_goods = findViewById(R.id.img_goods);
        private TextView tv_goods_info = findViewById(R.id.tv_goods_info);
        private TextView tv_goods_selected = findViewById(R.id.tv_goods_selected);
        private TextView tv_goods_price = findViewById(R.id.tv_goods_price);
        private TextView tv_unit = findViewById(R.id.tv_unit);
        private TextView tv_goods_num = findViewById(R.id.tv_goods_num);

        private ViewHolder() {
            super(R.layout.item_confirm_order_product);
            // Hidden once here, not on each bind. Nothing in onBindView shows it again, so a
            // recycled holder keeps it hidden.
            tv_goods_num.setVisibility(View.GONE);
        }

        @Override
        public void onBindView(int position) {
            OrderDetailApi.Bean.OrderItemsBean orderDetailBean = getItem(position);
            // MultiTransformation applies its steps in order, so the image is center-cropped to
            // the view first and then its corners are rounded by the dp_8 dimension, truncated to
            // whole pixels by the int cast.
            GlideApp.with(getContext())
                    .load(orderDetailBean.getImage())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8))))
                    .into(img_goods);
            tv_goods_info.setText(orderDetailBean.getGoodsName());
            // The label is the num string followed directly by the quantity, with no separator
            // added; for example, quantity 3 gives the string then 3.
            tv_goods_selected.setText(getContext().getString(R.string.num) + orderDetailBean.getNum());
            tv_unit.setTextColor(getContext().getResources().getColor(R.color.c040101));
            tv_goods_price.setText(UiUtlis.decimalPrice(orderDetailBean.getGoodsPrice()));
            tv_goods_price.setTextColor(getContext().getResources().getColor(R.color.c040101));
        }
    }
}
