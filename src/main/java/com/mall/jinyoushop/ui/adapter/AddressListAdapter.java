/*
 * Binds address records into rows of layout_address_list, filling name, mobile number and detail
 * for each position.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.address.AddressListApi;

public final class AddressListAdapter extends AppAdapter<AddressListApi.Bean.RecordsBean> {

    public AddressListAdapter(Context context) {
        super(context);
    }

    @Override
    public AddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressListAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView tvName;//用户名
        private final TextView tvPhone;//用户手机号
        private final TextView tvAddress;//用户信息
        /**
         * Found with the other views; the binding below gives it no listener.
         */
        private final ImageView imgEdit;

        private ViewHolder() {
            super(R.layout.layout_address_list);
            tvName = findViewById(R.id.tv_name);
            tvPhone = findViewById(R.id.tv_phone);
            tvAddress = findViewById(R.id.tv_address);
            imgEdit = findViewById(R.id.img_edit);
        }

        @Override
        public void onBindView(int position) {
            AddressListApi.Bean.RecordsBean item = getItem(position);
            // A null record leaves the row with whatever a recycled holder showed before.
            if (item != null) {
                tvName.setText(item.getName());
                tvPhone.setText(item.getMobile());
                // The %s format prints a null detail as the text "null" rather than clearing the
                // view.
                tvAddress.setText(String.format("%s", item.getDetail()));
            }
        }
    }
}
