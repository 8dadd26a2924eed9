/*
 * Displays each string item as an image source loaded by Glide. Each image gets a loading
 * placeholder and is centre-cropped before its corners are rounded with a 10dp radius.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.glide.GlideApp;

public class CommentImageAdapter extends AppAdapter<String> {

    public CommentImageAdapter(@NonNull Context context) {
        super(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {
        /**
         * The ImageView is looked up directly on the inflated item_comment_image view.
         */
        public ImageView imgBanner=itemView.findViewById(R.id.img);
        private ViewHolder() {
            super(R.layout.item_comment_image);
        }

        @Override
        public void onBindView(int position) {
            // The row is set visible on every bind, whatever visibility it had before.
            itemView.setVisibility(View.VISIBLE);
            // getDimension returns pixels for the device density, and the int cast truncates, so
            // 27.5px becomes a 27px radius.
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .placeholder(R.drawable.image_loading_ic)
                    .transform(
                            new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCorners(((int)getResources().getDimension(R.dimen.dp_10)))
                            )
                    )
                    .into(imgBanner);

        }
    }
}
