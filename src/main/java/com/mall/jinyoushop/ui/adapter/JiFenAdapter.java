/*
 * Binds each points record to a row of item_jifen, showing its point value, point type and
 * creation time. The pos field is a stored index with a getter and setter; this adapter's own
 * binding never reads it.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.JiFenListApi;

/**
 * desc   : 积分明细
 */
public final class JiFenAdapter extends AppAdapter<JiFenListApi.JiFenListBean> {

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int position) {
        this.pos = position;
    }

    public JiFenAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView name = findViewById(R.id.name);
        private TextView time = findViewById(R.id.time);
        private TextView number = findViewById(R.id.number);

        private ViewHolder() {
            super(R.layout.item_jifen);
        }

        @Override
        public void onBindView(int position) {
            JiFenListApi.JiFenListBean dataBean = getItem(position);

            // intValue() drops any fractional part of the point value, so 12.7 shows as "12" and
            // -3.9 shows as "-3".
            number.setText(String.valueOf(dataBean.getPoint().intValue()));
            name.setText(dataBean.getPointType());
            time.setText(dataBean.getCreateTime());
        }
    }
}
