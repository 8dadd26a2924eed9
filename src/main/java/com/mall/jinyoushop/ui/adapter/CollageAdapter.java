/*
 * Renders group-buy product cards with the name, current price, struck-through original price, a
 * gradient label with the group size, and a thumbnail. The price styling and the card background
 * both branch on UiUtlis.isIn(). Tapping the card's linear container opens GoodsDetailActivity
 * with goods, SKU and promotion ids and a type of "collage".
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.bean.CollageBean;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.GradientColorTextView;

public final class CollageAdapter extends AppAdapter<CollageBean.RecordsBean> {
    /**
     * Readable and settable by callers through getPos and setPos; binding does not read it.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public CollageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<CollageBean.RecordsBean>.ViewHolder {
        private TextView name = findViewById(R.id.name);
        private TextView price = findViewById(R.id.price);
        private TextView oldPrice = findViewById(R.id.oldprice);
        private TextView collagetv = findViewById(R.id.collagetv);

        private ImageView imageView = findViewById(R.id.ima);
        private GradientColorTextView collage_number_tv = findViewById(R.id.collage_number_tv);
        private LinearLayoutCompat collagelinear=findViewById(R.id.collagelinear);

        private ViewHolder() {
            super(R.layout.item_collage);
        }

        @Override
        public void onBindView(int position) {
            final CollageBean.RecordsBean item = getItem(position);
            name.setText(item.getGoodsName());
            String priceText = UiUtlis.decimalPrice(item.getPrice());
            // When isIn() is true, the price is shown as plain text at 16sp; otherwise it goes
            // through the HTML branch.
            if (UiUtlis.isIn()) {
                price.setText(priceText);
                price.setTextSize(16);
            } else {
                // Wraps the last two characters of the formatted price in a small tag, so a
                // formatted "12.50" becomes "12.<small>50</small>". The formatted string must have
                // at least two characters, or substring throws StringIndexOutOfBoundsException.
                String tempPrice = priceText.substring(0, priceText.length() - 2)
                        + "<small>" + priceText.substring(priceText.length() - 2) + "</small>";
                price.setText(Html.fromHtml(tempPrice));

            }
            // The original price gets a string-resource prefix followed by the same decimalPrice
            // formatting used for the current price.
            oldPrice.setText(getContext().getString(R.string.rcj) + UiUtlis.decimalPrice(item.getOriginalPrice()));
            // The group-size label is the num value placed between two string resources.
            collage_number_tv.setText(getContext().getString(R.string.yp) + item.getNum() + getContext().getString(R.string.p));
            // Gradient start and end colours both come from colour resources and are reapplied on
            // every bind.
            collage_number_tv.setGradientColor(getResources().getColor(R.color.ff8f3b), getResources().getColor(R.color.f94a39));
            // setFlags replaces all of the paint's flags with strike-through alone, which drops
            // anti-aliasing. The next line turns anti-aliasing back on.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.getPaint().setAntiAlias(true);

            GlideApp.with(getContext()).asBitmap().load(item.getThumbnail()).into(imageView);
            // The background is chosen again on each bind, so a recycled card always matches the
            // current isIn() state.
            if (UiUtlis.isIn()) {
                collagelinear.setBackground(getResources().getDrawable(R.mipmap.jiag_in));
            } else {
                collagelinear.setBackground(getResources().getDrawable(R.mipmap.jiag));
            }
            // A fresh listener that captures this item is set on each bind, so a recycled card
            // opens the product it currently shows.
            collagelinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId", item.getGoodsId());
                    intent.putExtra("sKuId", item.getSkuId());
                    // The promotion id travels under the key "pintuanId", next to the goods and
                    // SKU ids. The fixed type "collage" goes with them.
                    intent.putExtra("pintuanId", item.getPromotionId());
                    intent.putExtra("type", "collage");
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
