/*
 * Shows a group's members as round avatars and marks the first entry with a bordered background
 * and a visible label. The member list's order therefore decides which avatar gets the mark.
 * Avatars load through Glide, and a fallback image covers a missing face URL.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.CollageShareApi;
import com.mall.jinyoushop.http.glide.GlideApp;

public class CollageMemberAdpter extends AppAdapter<CollageShareApi.Bean.PintuanMemberVOSBean> {
    private Context context;

    public CollageMemberAdpter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<CollageShareApi.Bean.PintuanMemberVOSBean>.ViewHolder {
        private ImageView imageView=findViewById(R.id.ima);
        private LinearLayout member_linear=findViewById(R.id.member_linear);
        private TextView tuanzhang_tv=findViewById(R.id.tuanzhang_tv);

        private ViewHolder() {
            super(R.layout.item_pintuan_member);
        }

        @Override
        public void onBindView(int position) {
            // Only position 0 gets the bordered background and the label.
            if (position==0){
                member_linear.setBackground(getResources().getDrawable(R.drawable.fc1b1b_50_stroke_bg));
                tuanzhang_tv.setVisibility(View.VISIBLE);
            }else{
                // Both the background and the label are cleared explicitly because holders are
                // recycled. Otherwise a holder once bound at position 0 would keep the mark at
                // other positions.
                member_linear.setBackground(null);
                tuanzhang_tv.setVisibility(View.GONE);
            }
            CollageShareApi.Bean.PintuanMemberVOSBean item = getItem(position);
            // Glide uses the fallback drawable when the loaded model is null. CenterCrop then
            // CircleCrop produce the round avatar.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(item.getFace())
                    .fallback(R.mipmap.head)
                    .transform(new MultiTransformation(
                            new CenterCrop(),
                            new CircleCrop()
                    )).into(imageView);
        }
    }
}
