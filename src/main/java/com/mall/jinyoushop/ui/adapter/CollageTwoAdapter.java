/*
 * A second card layout for the same group-buy records as CollageAdapter, showing the name, price,
 * an original price with a resource prefix and strike-through, and a thumbnail. Only the img_go
 * image is clickable. It opens GoodsDetailActivity with goodsId, sKuId, pintuanId and a type of
 * "collage".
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

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.bean.CollageBean;
import com.mall.jinyoushop.utils.UiUtlis;

public final class CollageTwoAdapter extends AppAdapter<CollageBean.RecordsBean> {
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

    public CollageTwoAdapter(@NonNull Context context) {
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
        private ImageView imgGo=findViewById(R.id.img_go);
        private ImageView imageView = findViewById(R.id.ima);
        private ViewHolder() {
            super(R.layout.item_collage_two);
        }
        @Override
        public void onBindView(int position) {
            final CollageBean.RecordsBean item = getItem(position);
            name.setText(item.getGoodsName());
            String priceText = UiUtlis.decimalPrice(item.getPrice());
            // When isIn() is true, the price is plain text at 16sp; otherwise the last two
            // characters are shrunk through HTML.
            if (UiUtlis.isIn()){
                price.setText(priceText);
                price.setTextSize(16);

            }else{
                // A formatted "8.00" becomes "8.<small>00</small>". The price string needs at
                // least two characters, or substring throws.
                String tempPrice = priceText.substring(0, priceText.length() - 2)
                        + "<small>" + priceText.substring(priceText.length() - 2) + "</small>";
                price.setText(Html.fromHtml(tempPrice));
            }

            oldPrice.setText(getContext().getString(R.string.source_pirce) + UiUtlis.decimalPrice(item.getOriginalPrice()));
            // setFlags overwrites every paint flag with strike-through alone, so the following
            // line restores anti-aliasing.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPrice.getPaint().setAntiAlias(true);
            GlideApp.with(getContext()).asBitmap().load(item.getThumbnail()).into(imageView);
            // The listener is replaced on each bind and captures this row's item, so reused
            // holders open the right product.
            imgGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("goodsId",item.getGoodsId());
                    intent.putExtra("sKuId",item.getSkuId());
                    intent.putExtra("pintuanId",item.getPromotionId());
                    intent.putExtra("type","collage");
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
