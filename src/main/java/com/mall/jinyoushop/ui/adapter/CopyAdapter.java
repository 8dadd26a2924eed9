/*
 * Produces a fixed number of rows from the copy_item layout without reading any data.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;

public final class CopyAdapter extends AppAdapter<String> {
    public CopyAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<String>.ViewHolder {

        private ViewHolder() {
            super(R.layout.copy_item);
        }

        /**
         * Binding sets nothing, so every row shows the layout exactly as inflated.
         */
        @Override
        public void onBindView(int position) {

        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 10 whatever list was set, so the RecyclerView always shows ten copies of the
        // layout.
        return 10;
    }
}
