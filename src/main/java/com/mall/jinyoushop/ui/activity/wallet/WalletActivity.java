/*
 * Shows the member's wallet balance and leads to the recharge, withdraw and billing-detail
 * screens. The balance is fetched in onResume, so it refreshes each time the screen comes back to
 * the front, and bindWallet stores the formatted value in the balance field. The withdraw button
 * first asks the server for bound cards, then passes that stored balance to either the withdraw
 * screen or the card-binding screen.
 */
package com.mall.jinyoushop.ui.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.wallet.QueryBoundCardApi;
import com.mall.jinyoushop.http.api.wallet.WalletQueryApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.utils.UiUtlis;

import java.util.List;

import okhttp3.Call;

/**
 * 我的钱包
 *
 */
public class WalletActivity extends AppActivity {

    private TextView tvBalance;
    private TextView tvRecharge;
    private TextView tvWithDraw;
    private TextView tvAccount;
    private TextView tvBillingDetail;

    /**
     * Formatted balance passed to the withdraw and bind-card screens; it stays "0.00" until a
     * wallet query succeeds.
     */
    private String balance = "0.00";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvWithDraw = findViewById(R.id.tv_withdraw);
        tvAccount = findViewById(R.id.tv_account);
        tvBillingDetail = findViewById(R.id.tv_billing_detail);

        setOnClickListener(tvRecharge, tvWithDraw, tvAccount, tvBillingDetail);
    }

    /**
     * Loading is left to onResume, which also runs when the screen is first shown.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == tvRecharge) {
            startActivity(RechargeActivity.class);
        } else if (view == tvWithDraw) {
            queryBindCard();
        } else if (view == tvAccount) {

        } else if (view == tvBillingDetail) {
            startActivity(BillingDetailActivity.class);
        }
    }

    private void queryBindCard() {
        EasyHttp.post(this)
                .api(new QueryBoundCardApi())
                .request(new HttpCallback<HttpData<List<QueryBoundCardApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<QueryBoundCardApi.Bean>> data) {
                        // With at least one bound card, the first card goes to WithDrawActivity as
                        // JSON in the "data" extra; with a null or empty result, the user is sent
                        // to BindCardActivity.
                        List<QueryBoundCardApi.Bean> list = data.getResult();
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(WalletActivity.this, WithDrawActivity.class);
                            intent.putExtra("data", new Gson().toJson(list.get(0)));
                            intent.putExtra("balance", balance);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(WalletActivity.this, BindCardActivity.class);
                            intent.putExtra("balance", balance);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });


    }

    @Override
    protected void onResume() {
        super.onResume();

        queryWallet();
    }

    private void queryWallet() {

        EasyHttp.get(this)
                .api(new WalletQueryApi())
                .request(new HttpCallback<HttpData<WalletQueryApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<WalletQueryApi.Bean> data) {
                        hideDialog();
                        bindWallet(data.getResult());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }

    private void bindWallet(WalletQueryApi.Bean result) {
        // A zero wallet shows as "0" or "0.00" depending on UiUtlis.isIn(); any other amount goes
        // through UiUtlis.decimalPrice.
        if (result.getMemberWallet() == 0) {
            if (UiUtlis.isIn()) {
                balance = "0";
            } else {
                balance = "0.00";
            }
        } else {
            balance = UiUtlis.decimalPrice(result.getMemberWallet());
        }

        tvBalance.setText(balance);
    }
}
