/*
 * Renders wallet ledger entries as rows showing the detail text, the amount, the time and a type
 * label. The service type selects the label text, whether a separate "+" sign is shown and the
 * color of both the sign and the amount. Incoming types get "+" in red, while payment and
 * withdrawal get no sign and green. Unknown types show the raw type code.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.wallet.BillingDetailApi;
import com.mall.jinyoushop.utils.UiUtlis;

public class BillingDetailAdapter extends AppAdapter<BillingDetailApi.Bean.RecordsBean> {

    public BillingDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    class ViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView tvOption = findViewById(R.id.tv_option);
        private TextView tvBilling = findViewById(R.id.tv_billing);
        private TextView tvOptionTime = findViewById(R.id.tv_option_time);
        private TextView tvOptionStatus = findViewById(R.id.tv_option_status);
        private TextView tvBillingOption = findViewById(R.id.tv_billing_option);
        private View viewLine = findViewById(R.id.view_line);

        public ViewHolder() {
            super(R.layout.layout_billing);
        }

        @Override
        public void onBindView(int position) {
            // The divider is hidden only on the first row, so a line separates each later row from
            // the one above it.
            if (position == 0) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }
            // Reads the backing list directly; a null entry leaves every text and color as the
            // recycled row last showed them.
            BillingDetailApi.Bean.RecordsBean item = getData().get(position);
            if (item != null) {
                tvOption.setText(item.getDetail());
                // The amount is formatted without a sign; the "+" for incoming money is shown in
                // the separate tvBillingOption view.
                tvBilling.setText(UiUtlis.decimalPrice(item.getMoney()));
                tvOptionTime.setText(item.getCreateTime());
                String serviceType = item.getServiceType();
                //"WALLET_PAY","WALLET_REFUND","WALLET_WITHDRAWAL","WALLET_COMMISSION","WALLET_RECHARGE","WALLET_INVITE_REWARD"
                if ("WALLET_PAY".equals(serviceType)) {
                    tvOptionStatus.setText(R.string.balance_payment);
                    tvBillingOption.setText("");
                    tvBillingOption.setTextColor(getContext().getResources().getColor(R.color.green_00cc66));
                    tvBilling.setTextColor(getContext().getResources().getColor(R.color.green_00cc66));
                } else if ("WALLET_REFUND".equals(serviceType)) {
                    tvOptionStatus.setText(R.string.balance_refund);
                    tvBillingOption.setText("+");
                    tvBillingOption.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                    tvBilling.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                } else if ("WALLET_WITHDRAWAL".equals(serviceType)) {
                    tvOptionStatus.setText(R.string.yetx);
                    tvBillingOption.setText("");
                    tvBillingOption.setTextColor(getContext().getResources().getColor(R.color.green_00cc66));
                    tvBilling.setTextColor(getContext().getResources().getColor(R.color.green_00cc66));
                } else if ("WALLET_RECHARGE".equals(serviceType)) {
                    tvOptionStatus.setText(R.string.yecz);
                    tvBillingOption.setText("+");
                    tvBillingOption.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                    tvBilling.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                } else if ("WALLET_COMMISSION".equals(serviceType)) {
                    tvOptionStatus.setText(R.string.yjtc);
                    tvBillingOption.setText("+");
                    tvBillingOption.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                    tvBilling.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                } else if ("WALLET_INVITE_REWARD".equals(serviceType)) {
                    tvOptionStatus.setText(R.string.yqjl);
                    tvBillingOption.setText("+");
                    tvBillingOption.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                    tvBilling.setTextColor(getContext().getResources().getColor(R.color.red_f91924));
                } else {
                    // For an unknown type the sign is cleared and the amount takes the label's
                    // current color, while the sign view keeps its previous color, which does not
                    // show because its text is empty.
                    tvOptionStatus.setText(serviceType);
                    tvBillingOption.setText("");
                    tvBilling.setTextColor(tvOptionStatus.getCurrentTextColor());
                }
            }
        }
    }
}
