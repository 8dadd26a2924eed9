/*
 * Lists the goods of an order as rows, each with its name, a cropped rounded image and a button
 * that opens AddCommentActivity for that goods item. A divider line separates the rows, and the
 * button passes the bound item to the activity as JSON.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.order.OrderListApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.comment.AddCommentActivity;

public final class PingJiaListAdapter extends AppAdapter<OrderListApi.Bean.RecordsBean.OrderItemsBean> {

    public PingJiaListAdapter(Context context) {
        super(context);
    }

    @Override
    public PingJiaListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PingJiaListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<OrderListApi.Bean.RecordsBean.OrderItemsBean>.ViewHolder {
        private TextView pingjiaBtn = findViewById(R.id.pingjiaBtn);
        private TextView name = findViewById(R.id.name);
        private ImageView ima = findViewById(R.id.ima);
        private View viewLine = findViewById(R.id.view_line);

        private ViewHolder() {
            super(R.layout.item_ping_jia);
        }

        @Override
        public void onBindView(int position) {
            // The divider is hidden above the first row and shown on all others. Both cases are
            // set because holders are recycled between positions.
            if (position == 0) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            OrderListApi.Bean.RecordsBean.OrderItemsBean item = getItem(position);
            name.setText(item.getName());
            GlideApp.with(getContext())
                    .load(item.getImage())
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8))))
                    .into(ima);
            // The listener is replaced on every bind and captures this bind's item, so a recycled
            // holder opens the comment screen for the goods it currently shows.
            pingjiaBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AddCommentActivity.class);
                    // The whole item goes as one Gson JSON string under the key item.
                    intent.putExtra("item", new Gson().toJson(item));
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
