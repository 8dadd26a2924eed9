/*
 * Shows menu entries as text rows in item_search_menu, and each row's selected state is taken from
 * its entry.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.ui.bean.SearchMenuBean;

public class SearchMenuAdpter extends AppAdapter<SearchMenuBean.MenuBean> {
    private Context context;

    public SearchMenuAdpter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchMenuAdpter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<SearchMenuBean.MenuBean>.ViewHolder {
        private TextView name = findViewById(R.id.name);

        private ViewHolder() {
            super(R.layout.item_search_menu);
        }

        @Override
        public void onBindView(int position) {
            SearchMenuBean.MenuBean item = getItem(position);
            name.setText(item.getName());
            // Selection is stored on the entry and copied to the view on each bind, so a recycled
            // row never keeps another entry's selected state, and changing the selection takes a
            // rebind of the affected rows.
            name.setSelected(item.isSelected());
        }
    }
}
