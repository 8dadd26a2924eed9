/*
 * Lists open groups that can be joined. Each row shows a nickname, a count of people still needed
 * with part of it coloured red, and a circular avatar. The join button passes the adapter-wide SKU
 * id and the row's order number to an OnButtonClickListener the caller registers. setsKuId and
 * setOnButtonClickListener return this, so both can be chained after construction.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.CollageItemApi;
import com.mall.jinyoushop.http.glide.GlideApp;

public final class CollageListItemAdapter extends AppAdapter<CollageItemApi.CollageItemBean> {
    /**
     * One SKU id shared by every row and read only when a button is tapped. Changing it later
     * affects all later taps.
     */
    private String sKuId;
    /**
     * Readable and settable by callers through getPos and setPos; binding does not read it.
     */
    private int pos;

    public CollageListItemAdapter setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    /**
     * May stay null; button taps are then ignored.
     */
    private OnButtonClickListener onButtonClickListener;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getsKuId() {
        return sKuId;
    }

    public CollageListItemAdapter setsKuId(String sKuId) {
        this.sKuId = sKuId;
        return this;
    }

    public CollageListItemAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<CollageItemApi.CollageItemBean>.ViewHolder {
        private TextView name = findViewById(R.id.name);
        private TextView info = findViewById(R.id.info);
        private ImageView head_photo_iv=findViewById(R.id.head_photo_iv);
        private Button pt_btn=findViewById(R.id.pt_btn);

        private ViewHolder() {
            super(R.layout.item_collage_member);
        }

        @Override
        public void onBindView(int position) {
            CollageItemApi.CollageItemBean item = getItem(position);
            name.setText(item.getNickName());
            // Builds the text as a prefix resource, then the number, then a suffix resource.
            SpannableString spannable = new SpannableString(getContext().getString(R.string.need)+item.getToBeGroupedNum()+getContext().getString(R.string.many_people_to_group));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F91924"));
            // Colours the text from index 2 up to two characters before the end. With a
            // two-character prefix "AB", a count of 3 and a suffix "CD", the string is "AB3CD" of
            // length 5, so the span [2,3) covers "3". The string must be long enough that length
            // minus 2 is not below 2, or setSpan throws.
            spannable.setSpan(colorSpan, 2, spannable.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            info.setText(spannable);
            // CenterCrop first fills the square, then CircleCrop cuts out the circle, giving a
            // round avatar without distortion.
            GlideApp.with(getContext()).asBitmap().load(item.getFace()).transform(new MultiTransformation(
                    new CenterCrop(),
                    new CircleCrop()
            )).into(head_photo_iv);

            // getsKuId() is read at tap time, not bind time, and the order number comes from the
            // item captured for this row.
            pt_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClickListener!=null){
                        onButtonClickListener.buttonClick(getsKuId(),item.getOrderSn());
                    }
                }
            });
        }
    }
    /**
     * Called with the adapter's SKU id, which is null if setsKuId was never called, and the tapped
     * row's order number.
     */
    public interface OnButtonClickListener{
        void buttonClick(String sKuId,String orderSn);
    }
}
