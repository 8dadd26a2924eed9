/*
 * Renders the home page menu entries, each a label and an icon taken from a HomeMenu. The holder
 * caches both views from item_home_menu, and binding sets the name and loads the entry's resource
 * id through Glide.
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
import com.mall.jinyoushop.http.model.home.HomeMenu;

/**
 *    desc   : 首页菜单适配器
 */
public final class HomeMenuAdapter extends AppAdapter<HomeMenu> {

    public HomeMenuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final ImageView img;
        private final TextView name;

        private ViewHolder() {
            super(R.layout.item_home_menu);
            img = findViewById(R.id.img);
            name = findViewById(R.id.name);
        }

        @Override
        public void onBindView(int position) {
            HomeMenu item = getItem(position);
            name.setText(item.getName());
            // Loading through Glide decodes the icon off the main thread and lets the request be
            // replaced when the holder is reused.
            GlideApp.with(getContext()).load(item.getResourceId()).into(img);
        }
    }
}
