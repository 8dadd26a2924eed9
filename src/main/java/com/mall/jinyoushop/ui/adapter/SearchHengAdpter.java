/*
 * Binds search results into item_search_heng rows that show the product name, the formatted price
 * and the product image. Each list element wraps the product data in a nested content object, and
 * every field is read from it.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.bean.SearchBean;
import com.mall.jinyoushop.utils.UiUtlis;

public class SearchHengAdpter extends AppAdapter<SearchBean.Content> {
    private Context context;

    public SearchHengAdpter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHengAdpter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<SearchBean.Content>.ViewHolder {
        private TextView title = findViewById(R.id.title);
        private TextView money = findViewById(R.id.money);
        private ImageView shop_ima = findViewById(R.id.shop_ima);

        private ViewHolder() {
            super(R.layout.item_search_heng);
        }

        @Override
        public void onBindView(int position) {
            // Each element and its nested content must be non-null here, since they are
            // dereferenced without checks.
            SearchBean.Content item = getItem(position);
            title.setText(item.getContent().getProductName());
            money.setText(UiUtlis.decimalPrice(item.getContent().getPrice()));
            // asBitmap makes Glide decode the image as a Bitmap, so an animated source shows as a
            // single still frame, and no transformation is applied.
            GlideApp.with(getContext()).asBitmap().load(item.getContent().getProductImage()).into(shop_ima);
        }
    }
}
