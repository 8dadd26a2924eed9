/*
 * Shows each second-level category as a row with its name and a three-column grid of that
 * category's own children. The grid is filled by a new ClassContentChildrenAdpter on every bind.
 * Tapping a grid cell opens SearchActivity and passes the tapped child object as a Serializable
 * extra under "item". The Context given at construction is kept so the nested adapter and
 * startActivity can use it.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.ui.activity.SearchActivity;
import com.mall.jinyoushop.ui.bean.ClassBean;

import java.io.Serializable;

public final class ClassContentAdapter extends AppAdapter<ClassBean.ChildrenDTO> {
    /**
     * Kept from the constructor. The nested adapter and the click handler need it, and neither has
     * its own access to the holder's context.
     */
    private Context context;
    public ClassContentAdapter(@NonNull Context context) {
        super(context);
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<ClassBean.ChildrenDTO>.ViewHolder {
        private TextView name=findViewById(R.id.name);
        private RecyclerView childrenRv=findViewById(R.id.childRv);
        private ViewHolder() {
            super(R.layout.item_class_content);
        }
        @Override
        public void onBindView(int position) {
            ClassBean.ChildrenDTO item=getItem(position);
            name.setText(item.getName());
            // A new nested adapter and a new listener are created on every bind. A recycled row
            // therefore never keeps the previous category's children or click target.
            ClassContentChildrenAdpter adpter=new ClassContentChildrenAdpter(context);
            adpter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    Intent intent=new Intent(getContext(), SearchActivity.class);
                    // This position is the index of the tapped grid cell and shadows the row's own
                    // position. The cast needs the child type to implement Serializable, or it
                    // throws ClassCastException when the cell is tapped.
                    intent.putExtra("item", (Serializable) item.getChildren().get(position));
                    context.startActivity(intent);
                }
            });
            // Three cells per grid row, so for example seven children fill three rows laid out as
            // 3, 3 and 1. The layout manager is replaced on every bind.
            childrenRv.setLayoutManager(new GridLayoutManager(getContext(),3));
            adpter.setData(item.getChildren());
            childrenRv.setAdapter(adpter);
        }
    }
}
