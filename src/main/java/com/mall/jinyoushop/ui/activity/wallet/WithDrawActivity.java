/*
 * Shows the balance and bound bank card passed in the launching intent, lets the user pick another
 * card through BindCardActivity, and posts a bank-transfer withdrawal of the typed amount. The
 * activity's own intent is the shared store: onResume reads "balance" and the card JSON under
 * "data" from it on every resume, and onActivityResult writes a returned card into it, so the
 * following onResume shows the new card. Tapping the option view checks the amount, shows a dialog
 * while the request runs, and closes the screen once the withdrawal succeeds.
 */
package com.mall.jinyoushop.ui.activity.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.wallet.QueryBoundCardApi;
import com.mall.jinyoushop.http.api.wallet.WithDrawApi;
import com.mall.jinyoushop.http.model.HttpData;

public class WithDrawActivity extends AppActivity {
    private TextView tvBalance;
    private TextView tvBankType;
    private TextView tvBankCode;
    private EditText etBalance;
    private TextView tvOption;
    /**
     * Raw string from the "balance" extra, shown as is and forwarded unchanged to
     * BindCardActivity.
     */
    private String balance;
    /**
     * Card parsed from the JSON in "data"; stays null when the extra is absent, since Gson returns
     * null for null input.
     */
    private QueryBoundCardApi.Bean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    protected void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        tvBankType = findViewById(R.id.tv_bank_type);
        tvBankCode = findViewById(R.id.tv_bank_code);
        etBalance = findViewById(R.id.et_balance);
        tvOption = findViewById(R.id.tv_option);
        setOnClickListener(tvOption);
    }

    /**
     * Sends the current card as JSON with the balance; the result is handled in onActivityResult,
     * which does not check request code 1.
     */
    @Override
    public void onRightClick(View view) {
        Intent intent = new Intent(this, BindCardActivity.class);
        intent.putExtra("data", new Gson().toJson(data));
        intent.putExtra("balance", balance);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // The changed card comes back under "data", which onResume reads next.
        if (resultCode == RESULT_OK && result != null) {
            // Android calls onActivityResult before onResume, so the extra written here is read
            // back a moment later.
            getIntent().putExtra("data", result.getStringExtra("data"));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // Read again on each resume, not once in initData, so a card returned from
            // BindCardActivity replaces the one shown.
            balance = intent.getStringExtra("balance");
            data = new Gson().fromJson(intent.getStringExtra("data"), QueryBoundCardApi.Bean.class);
        }
        tvBalance.setText(balance + "");
        if (data != null) {
            tvBankType.setText(data.getBank());
            tvBankCode.setText(data.getAcnumber());
        }

    }

    @Override
    public void onClick(View view) {
        if (view == tvOption) {
            confirm();
        }
    }

    private void confirm() {
        String amount = etBalance.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            toast(getString(R.string.enter_balance));
            return;
        }
        // An amount that is no number, such as ".", is rejected too.
        double price;
        try {
            // For example "12.5" gives 12.5; text the editor accepts but that is no number ends in
            // the catch below.
            price = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            toast(getString(R.string.enter_balance));
            return;
        }
        // Both callbacks hide this dialog, so it never outlives the request.
        showDialog();
        // The card id falls back to an empty string when no card was passed.
        EasyHttp.post(this)
                .api(new WithDrawApi().setCashWay("BANK_TRANSFER").
                        setPrice(price).setCwAccountId(data != null ? data.getId() : ""))
                .request(new HttpCallback<HttpData<WithDrawApi>>(this) {

                    @Override
                    public void onSucceed(HttpData<WithDrawApi> data) {
                        toast(R.string.with_draw_success);
                        hideDialog();
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The exception's message is shown as the reason.
                        hideDialog();
                        toast(e.getMessage());
                    }
                });
    }
}
