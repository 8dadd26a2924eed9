/*
 * Fills each grid cell inside ClassContentAdapter with one third-level category entry: its name as
 * text and its image loaded through Glide. Items arrive through setData, which the parent adapter
 * calls with the parent category's children list.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.bean.ClassBean;

public class ClassContentChildrenAdpter extends AppAdapter<ClassBean.ChildrenDTO.ChildrenDTO2> {
    private Context context;

    public ClassContentChildrenAdpter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ClassBean.ChildrenDTO.ChildrenDTO2>.ViewHolder {
        private TextView name = findViewById(R.id.name);
        private ImageView imageView=findViewById(R.id.ima);
        private ViewHolder() {
            super(R.layout.item_class_children);
        }
        @Override
        public void onBindView(int position) {
            ClassBean.ChildrenDTO.ChildrenDTO2 item = getItem(position);
            name.setText(item.getName());
            // asBitmap decodes the image as a static Bitmap, so an animated source shows a single
            // frame. Glide cancels any earlier request into the same ImageView when a recycled
            // cell is rebound.
            GlideApp.with(getContext()).asBitmap().load(item.getImage()).into(imageView);
        }
    }
}
