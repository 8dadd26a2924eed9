/*
 * Binds search results into item_search_shu rows with the product name, formatted price and image,
 * all read from the nested content object of each list element.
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

public class SearchShuAdpter extends AppAdapter<SearchBean.Content> {
    private Context context;

    public SearchShuAdpter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public SearchShuAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchShuAdpter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<SearchBean.Content>.ViewHolder {
        private TextView name = findViewById(R.id.name);
        private TextView money = findViewById(R.id.money);
        private ImageView ima = findViewById(R.id.ima);

        private ViewHolder() {
            super(R.layout.item_search_shu);
        }

        @Override
        public void onBindView(int position) {
            // There are no null checks, so each element and its nested content must be present
            // when bound.
            SearchBean.Content item = getItem(position);
            name.setText(item.getContent().getProductName());
            money.setText(UiUtlis.decimalPrice(item.getContent().getPrice()));
            // The image is loaded as a Bitmap through asBitmap, so an animated source displays as
            // one frame, with no placeholder or transformation.
            GlideApp.with(getContext()).asBitmap().load(item.getContent().getProductImage()).into(ima);
        }
    }
}
