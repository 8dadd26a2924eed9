/*
 * Lists top-level categories by name and marks one of them as selected. The row whose index equals
 * pos gets setSelected(true), which lets the layout's state-based styling highlight it. setPos
 * only stores the new index, so callers must refresh the adapter to move the highlight.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.ui.bean.ClassBean;

public final class ClassTitleAdapter extends AppAdapter<ClassBean> {
    /**
     * Index of the highlighted row. It starts at 0, so the first category is selected until setPos
     * is called.
     */
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ClassTitleAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ClassBean>.ViewHolder {
        private TextView name = findViewById(R.id.name);
        private ViewHolder() {
            super(R.layout.item_class_title);
        }
        @Override
        public void onBindView(int position) {
            ClassBean item = getItem(position);
            name.setText(item.getName());
            // Set to true or false on every bind, so a recycled row drops the highlight once it no
            // longer sits at pos.
            name.setSelected(pos == position);
        }
    }
}
