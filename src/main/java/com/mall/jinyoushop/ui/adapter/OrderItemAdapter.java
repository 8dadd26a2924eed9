/*
 * Binds the goods of one order in the order list and shows the order's status label above the
 * first goods row only. The status is shared adapter state set through setOrderStatus, so every
 * row of one adapter instance uses the same order's status, and it has to be set for each new
 * order before its items are bound. Known status codes map to string resources, and any other code
 * is shown as received.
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
import com.mall.jinyoushop.http.api.order.OrderListApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.utils.UiUtlis;

public final class OrderItemAdapter extends AppAdapter<OrderListApi.Bean.RecordsBean.OrderItemsBean> {

    /**
     * Raw status code read by every bind of position 0. It is null until setOrderStatus is called
     * and is not reset when the items change.
     */
    private String orderStatus;

    public OrderItemAdapter(Context context) {
        super(context);
    }

    @Override
    public OrderItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderItemAdapter.ViewHolder();
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    private final class ViewHolder extends AppAdapter<OrderListApi.Bean.RecordsBean.OrderItemsBean>.ViewHolder {

        private ImageView imgGoods = findViewById(R.id.img_goods);
        private final TextView tvGoodsInfo = findViewById(R.id.tv_goods_info);
        private final TextView tvPrice = findViewById(R.id.tv_price);
        private final TextView tvCount = findViewById(R.id.tv_count);
        private final TextView tvOrderStatus = findViewById(R.id.tv_order_status);

        private ViewHolder() {
            super(R.layout.item_order_list);
        }

        @Override
        public void onBindView(int position) {
            // Only the first item of an order shows the order status
            if (position==0){
                // Visibility is set in both branches because holders are recycled; a holder last
                // used for row 0 would otherwise keep showing the status on a later row.
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(orderStatus);
                // Calling equals on the literal means a null status throws nothing, so null and
                // unknown codes both reach the final branch.
                if ("CANCELLED".equals(orderStatus)){
                    tvOrderStatus.setText(R.string.already_cancel);
                }else if ("UNPAID".equals(orderStatus)){
                    tvOrderStatus.setText(R.string.wait_pay);
                }else if ("DELIVERED".equals(orderStatus)){
                    tvOrderStatus.setText(R.string.yfh);
                }else if ("COMPLETED".equals(orderStatus)){
                    tvOrderStatus.setText(R.string.completed);
                }else if ("UNDELIVERED".equals(orderStatus)){
                    tvOrderStatus.setText(R.string.undelivered);
                }else if ("PAID".equals(orderStatus)){
                    tvOrderStatus.setText(R.string.paid);
                }else {
                    tvOrderStatus.setText(orderStatus);
                }
            }else {
                tvOrderStatus.setVisibility(View.GONE);
            }
            OrderListApi.Bean.RecordsBean.OrderItemsBean orderDetailBean = getItem(position);
            // A null item leaves the image, name, price and count views as the recycled holder
            // last set them.
            if (orderDetailBean != null) {
                GlideApp.with(getContext())
                        .load(orderDetailBean.getImage())
                        .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8))))
                        .placeholder(R.drawable.image_loading_ic)
                        .into(imgGoods);
                tvGoodsInfo.setText(orderDetailBean.getName());
                tvPrice.setText(UiUtlis.decimalPrice(orderDetailBean.getGoodsPrice()));
                // The count reads as the total string, then the quantity, then the p string; for
                // example, quantity 2 gives total, 2, p joined with no spaces.
                tvCount.setText(getContext().getString(R.string.total) + orderDetailBean.getNum() + getContext().getString(R.string.p));
            }
        }
    }
}
