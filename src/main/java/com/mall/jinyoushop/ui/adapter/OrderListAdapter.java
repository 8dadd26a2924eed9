/*
 * Renders the order list. Each row holds a nested list of that order's goods, driven by its own
 * OrderItemAdapter, plus up to three bottom buttons chosen by the order status. On bind the row
 * passes the status to the nested adapter, resets the buttons to a default, hands over the order's
 * items and then adjusts the buttons for the status. Touches on the nested list go to the row
 * view, so the whole order acts as one touch target.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.order.OrderListApi;
import com.shopping.utils.TimeUtils;
import com.shopping.widget.layout.WrapRecyclerView;

public final class OrderListAdapter extends AppAdapter<OrderListApi.Bean.RecordsBean> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<OrderListApi.Bean.RecordsBean>.ViewHolder {

        private WrapRecyclerView recyclerview = findViewById(R.id.recyclerview);
        private final TextView tvBottom1 = findViewById(R.id.tv_bottom_1);
        private final TextView tvBottom2 = findViewById(R.id.tv_bottom_2);
        private final TextView tvBottom3 = findViewById(R.id.tv_bottom_3);

        /**
         * Each holder owns one nested adapter for its whole life, so rebinding a recycled row
         * replaces that adapter's status and items instead of creating a new adapter.
         */
        private final OrderItemAdapter adapter;

        private ViewHolder() {
            super(R.layout.layout_order);
            // The nested list gets its vertical LinearLayoutManager and its adapter once, when the
            // holder is created, not on each bind.
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new OrderItemAdapter(getContext());
            recyclerview.setAdapter(adapter);
            // Forward touches on the nested list to the order item view
            recyclerview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning the row's result from onTouch means that when the row consumes an
                    // event, the nested RecyclerView's own touch handling does not run for it.
                    return itemView.onTouchEvent(motionEvent);
                }
            });
        }

        @Override
        public void onBindView(int position) {
            OrderListApi.Bean.RecordsBean bean = getItem(position);
            if (bean != null) {
                // The status goes in before setData so that goods rows bound from the new data
                // show this order's status and not the previous order's.
                adapter.setOrderStatus(bean.getOrderStatus());
                // These defaults apply on every bind: the first two buttons are hidden and the
                // third is shown. Without them a recycled row would keep the buttons of the order
                // it showed before, and the branches below only change what differs.
                tvBottom1.setVisibility(View.GONE);
                tvBottom2.setVisibility(View.GONE);
                tvBottom3.setVisibility(View.VISIBLE);
                adapter.setData(bean.getOrderItems());
                String orderStatus = bean.getOrderStatus();

                // CANCELLED and COMPLETED show no buttons. UNPAID shows cancel and pay. PAID and
                // UNDELIVERED show only cancel. DELIVERED shows show_wl and sure_sh. Any other
                // status shows no buttons.
                if ("CANCELLED".equals(orderStatus)){
                    tvBottom2.setVisibility(View.GONE);
                    tvBottom3.setVisibility(View.GONE);
                }else if ("UNPAID".equals(orderStatus)){
                    TimeUtils.getFitTimeSpan(TimeUtils.string2Millis(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss") + 2100000, System.currentTimeMillis(), 3);
                    tvBottom2.setVisibility(View.VISIBLE);
                    tvBottom2.setText(R.string.cancel_order);
                    tvBottom3.setText(R.string.to_pay);
                }else if ("PAID".equals(orderStatus)){
                    TimeUtils.getFitTimeSpan(TimeUtils.string2Millis(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss") + 2100000, System.currentTimeMillis(), 3);
                    tvBottom2.setVisibility(View.VISIBLE);
                    tvBottom3.setVisibility(View.GONE);
                    tvBottom2.setText(R.string.cancel_order);
                    tvBottom3.setText(R.string.to_pay);
                }else if ("DELIVERED".equals(orderStatus)){
                    // DELIVERED keeps the default visible third button and adds the second, so
                    // both show.
                    tvBottom2.setVisibility(View.VISIBLE);
                    tvBottom2.setText(R.string.show_wl);
                    tvBottom3.setText(R.string.sure_sh);
                }else if ("COMPLETED".equals(orderStatus)) {
                    tvBottom1.setVisibility(View.GONE);
                    tvBottom2.setVisibility(View.GONE);
                    tvBottom3.setVisibility(View.GONE);
                    tvBottom2.setText(R.string.to_pay);
                    tvBottom3.setText(R.string.buy_again);
                }else if ("UNDELIVERED".equals(orderStatus)){
                    tvBottom1.setVisibility(View.GONE);
                    tvBottom2.setVisibility(View.VISIBLE);
                    tvBottom3.setVisibility(View.GONE);
                    tvBottom2.setText(R.string.cancel_order);
                }else {
                    tvBottom3.setVisibility(View.GONE);
                }
            }
        }
    }
}
