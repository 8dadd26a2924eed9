/*
 * Binds bargain items, each showing its name in a gradient, the purchase price, how much has been
 * cut and how much is left, a thumbnail, and a background chosen by status. The row's button opens
 * BargainRushDetailActivity with the item's id, purchase price as text, thumbnail and name.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.BargainRushingApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.BargainRushDetailActivity;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.GradientColorTextView;

/**
 * desc   :砍价列表适配器
 */
public final class BargainRushAdapter extends AppAdapter<BargainRushingApi.bean> {
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public BargainRushAdapter(Context context) {
        super(context);

    }

    @Override
    public BargainRushAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BargainRushAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private GradientColorTextView name;
        private TextView price;
        private TextView info;
        private TextView oldPrice;
        private Button kanjiaBtn;
        private ImageView imageView;
        private RelativeLayout item_bargain;

        private ViewHolder() {
            super(R.layout.item_bargain_rush);
            name = findViewById(R.id.name);
            price = findViewById(R.id.price);
            info = findViewById(R.id.info);
            oldPrice = findViewById(R.id.oldprice);
            kanjiaBtn = findViewById(R.id.kanjiaBtn);
            imageView = findViewById(R.id.ima);
            item_bargain = findViewById(R.id.item_bargain);
        }

        @Override
        public void onBindView(int position) {
            BargainRushingApi.bean item = getItem(position);
            // Replaced on each bind so the button opens the item now shown, not one from an
            // earlier position.
            kanjiaBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), BargainRushDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    // Sent as a String, so the detail screen has to read it with getStringExtra.
                    intent.putExtra("purchasePrice", String.valueOf(item.getPurchasePrice()));
                    intent.putExtra("thumbnail", item.getThumbnail());
                    intent.putExtra("goodsName", item.getGoodsName());
                    getContext().startActivity(intent);

                }
            });
            name.setText(item.getGoodsName());
            // Already cut is price minus surplus price, still to cut is surplus minus purchase
            // price; for price 100, surplus 60 and purchase 20 the text carries decimalPrice(40)
            // twice, each followed by the yuan unit.
            info.setText(getString(R.string.yk)+UiUtlis.decimalPrice(item.getPrice() - item.getSurplusPrice())+ getString(R.string.yuan_unit)+getString(R.string.jc)+UiUtlis.decimalPrice(item.getSurplusPrice() - item.getPurchasePrice())+getString(R.string.yuan_unit));
            // Colours run from the ff8f3b resource to the f94a39 one.
            name.setGradientColor(getResources().getColor(R.color.ff8f3b), getResources().getColor(R.color.f94a39));
            price.setText(getContext().getString(R.string.yuan) + UiUtlis.decimalPrice(item.getPurchasePrice()));
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(item.getThumbnail())
                    .into(imageView);
            // START and SUCCESS set their own background; FAIL and END show the layout's one.
            item_bargain.setBackground(getResources().getDrawable(R.mipmap.kjz_bj));
            // A status outside these four keeps the kjz_bj background set just above; a null
            // status makes the String switch throw NullPointerException.
            switch (item.getStatus()) {
                case "START":
                    item_bargain.setBackground(getResources().getDrawable(R.mipmap.kjz_bj));
                    break;
                case "FAIL":
                    break;
                case "SUCCESS":
                    item_bargain.setBackground(getResources().getDrawable(R.mipmap.kjcg_bj));
                    break;
                case "END":
                    break;
            }
        }
    }

    /**
     * Colours from the character after the first occurrence of the sheng string to the end of
     * text; when that string is absent, indexOf gives -1, so the span starts at 0 and covers all
     * the text.
     */
    private void setInfoTvColor(String text, String stringStartColor, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan first = new ForegroundColorSpan(Color.parseColor(stringStartColor));
        builder.setSpan(first, text.indexOf(getString(R.string.sheng)) + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }
}
