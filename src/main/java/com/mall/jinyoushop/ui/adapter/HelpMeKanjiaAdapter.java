/*
 * Shows the records of people who helped cut the price, one row each with their name, the amount
 * they cut and a circular avatar. Each holder caches its views from item_help_kanjia. onBindView
 * fills them from the RecordsBean at that position and formats the amount with
 * UiUtlis.decimalPrice followed by the yuan unit string.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.HelpMeKanjiaApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.utils.UiUtlis;

/**
 *    desc   : 帮我砍价适配器
 */
public final class HelpMeKanjiaAdapter extends AppAdapter<HelpMeKanjiaApi.HelpMeKanjiaBean.RecordsBean> {

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public HelpMeKanjiaAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView name,time,kanjiaprice;
        private ImageView headPhoto;

        private ViewHolder() {
            super(R.layout.item_help_kanjia);
            name = findViewById(R.id.name);
            time = findViewById(R.id.time);
            kanjiaprice = findViewById(R.id.kanjiaprice);
            headPhoto = findViewById(R.id.head_photo_iv);
        }

        @Override
        public void onBindView(int position) {
            HelpMeKanjiaApi.HelpMeKanjiaBean.RecordsBean item = getItem(position);
            //名字
            name.setText(item.getKanjiaMemberName());
            //金额
            SpannableString spItemPrice = new SpannableString(UiUtlis.decimalPrice(item.getKanjiaPrice()) + getContext().getString(R.string.yuan_unit));
            // The span runs from 0 to the full length, so the number and the unit both take the
            // color; INCLUSIVE_EXCLUSIVE means text later inserted at the start would take it too.
            spItemPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#E89F40")), 0, spItemPrice.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            kanjiaprice.setText(spItemPrice);
            //头像
            GlideApp.with(getContext())
                    .load(item.getKanjiaMemberFace())
                    .placeholder(R.mipmap.head)
                    .error(R.mipmap.head)
                    .fallback(R.mipmap.head)
                    .transform(new MultiTransformation<>(new CenterCrop(),new CircleCrop()))
                    .into(headPhoto);
        }
    }
}
