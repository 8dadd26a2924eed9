/*
 * Lists the bargain records of the current user with the goods name, the lowest reachable price
 * and the thumbnail. A record in "START" status shows a button that opens the same detail screen
 * as the bargain-rush list. The record's bargain-goods id is passed under the same "id" extra key.
 * The other known statuses hide the button.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.GetBargainRushActivityMineApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.BargainRushDetailActivity;
import com.mall.jinyoushop.utils.UiUtlis;

public final class BargainRushMineAdapter extends AppAdapter<GetBargainRushActivityMineApi.KanjiaJlBean.RecordsBean> {

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private int pos;

    public BargainRushMineAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView name = findViewById(R.id.name);
        private TextView price = findViewById(R.id.price);
        private TextView oldPrice = findViewById(R.id.oldprice);
        private Button kanjiaBtn = findViewById(R.id.kanjiaBtn);
        private ImageView imageView = findViewById(R.id.ima);

        private ViewHolder() {
            super(R.layout.item_bargain_rush_mine);
        }
        @Override
        public void onBindView(int position) {
            final GetBargainRushActivityMineApi.KanjiaJlBean.RecordsBean item = getItem(position);

            // A switch on a String throws on a null status, and a status outside these four leaves
            // the button as the recycled row last set it.
            switch (item.getStatus()) {
                case "START":
                    kanjiaBtn.setVisibility(View.VISIBLE);
                    break;
                case "FAIL":
                case "SUCCESS":
                case "END":
                    kanjiaBtn.setVisibility(View.GONE);
                    break;
            }

            kanjiaBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), BargainRushDetailActivity.class);
                    // The detail screen receives the record's bargain-goods id rather than the
                    // record's own id.
                    intent.putExtra("id",item.getKanjiaActivityGoodsId());
                    intent.putExtra("purchasePrice",UiUtlis.decimalPrice(item.getPurchasePrice()));
                    intent.putExtra("thumbnail",item.getThumbnail());
                    intent.putExtra("goodsName",item.getGoodsName());
                    getContext().startActivity(intent);
                }
            });
            name.setText(item.getGoodsName());
            // The prefix comes from a string resource and is placed directly before the formatted
            // price.
            price.setText(getContext().getString(R.string.the_lowest_can_be_cut_to)+ UiUtlis.decimalPrice(item.getPurchasePrice()));
            GlideApp.with(getContext()).asBitmap().load(item.getThumbnail()).into(imageView);
        }
    }
}
