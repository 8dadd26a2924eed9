/*
 * Lets the user recharge by bank transfer: it loads the receiving accounts, lets the user pick one
 * by bank name, shows the payee's name, number and bank with copy buttons, and submits the
 * transfer details. queryAccount fills two parallel collections: list holds the account beans and
 * accoutList holds their bank names in the same order. The picker shows accoutList and maps the
 * chosen name back into list. The commit handler reads the payee data back from the views that
 * showAccount fills, so an account must be picked before submitting. A successful submit opens a
 * confirmation dialog whose OK button closes the screen.
 */
package com.mall.jinyoushop.ui.activity.wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.wallet.RechargeApi;
import com.mall.jinyoushop.http.api.wallet.RechargeYhkApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.dialog.BankSelectDialog;
import com.mall.jinyoushop.widget.CopyButtonLibrary;
import com.shopping.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 银行卡充值界面
 **/
public class RechargeYhkActivity extends AppActivity {

    /**
     * The payee views are filled only by showAccount; the commit handler reads their text back as
     * request fields.
     */
    private TextView account_name_tv;//收款人姓名
    private TextView account_number_tv;//收款人账号
    private TextView account_bank_tv;//开户行
    /**
     * Opens the bank picker and then shows the chosen bank name, which is also sent as the bank
     * type.
     */
    private TextView accout_list_tv;

    private EditText recharge_number_tv;//充值金额输入框
    private EditText recharge_name_tv;//存款人姓名输入框
    private TextView tv_commit;//提交按钮


    private TextView tv_copy_bank;//复制开户行
    private TextView tv_copy_name;//复制收款人姓名
    private TextView tv_copy_card;//复制收款人账号


    /**
     * Rebuilt on each successful query; index i of accoutList is the bank of list.get(i).
     */
    private List<String> accoutList = new ArrayList<>();
    private List<RechargeYhkApi.Bean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_yhk;
    }

    @Override
    protected void initView() {
        tv_copy_bank = findViewById(R.id.tv_copy_bank);
        tv_copy_name = findViewById(R.id.tv_copy_name);
        tv_copy_card = findViewById(R.id.tv_copy_card);
        accout_list_tv = findViewById(R.id.accout_list_tv);
        account_name_tv = findViewById(R.id.account_name_tv);
        account_number_tv = findViewById(R.id.account_number_tv);
        account_bank_tv = findViewById(R.id.account_bank_tv);

        recharge_number_tv = findViewById(R.id.recharge_number_tv);
        recharge_name_tv = findViewById(R.id.recharge_name_tv);
        tv_commit = findViewById(R.id.tv_commit);

        accout_list_tv.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_copy_bank.setOnClickListener(this);
        tv_copy_card.setOnClickListener(this);
        tv_copy_name.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs once when the screen starts; the picker runs it again when no accounts have loaded.
        queryAccount();
    }

    /**
     * 查询账户
     *
     */
    private void queryAccount() {

        EasyHttp.get(this).api(new RechargeYhkApi()).request(new HttpCallback<HttpData<List<RechargeYhkApi.Bean>>>(this) {

            @Override
            public void onStart(Call call) {
                showDialog();
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            @Override
            public void onSucceed(HttpData<List<RechargeYhkApi.Bean>> data) {
                hideDialog();
                // The names are cleared before refilling, so a repeated query does not add
                // duplicates; list is then replaced outright by the new result.
                if (accoutList == null) {
                    accoutList = new ArrayList();
                } else {
                    accoutList.clear();
                }
                if (list == null) {
                    list = new ArrayList();
                } else {
                    list.clear();
                }
                list = data.getResult();
                for (int i = 0; i < data.getResult().size(); i++) {
                    // Adds one bank name per account, in result order, matching the indexes of
                    // list.
                    accoutList.add(data.getResult().get(i).getCosBank());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                toast(e.getMessage());
            }
        });
    }


    /**
     * 赋值显示账户信息
     *
     */
    private void showAccount(RechargeYhkApi.Bean bean) {
        // Fills the payee views that the commit handler later reads, and makes the three copy
        // buttons for them visible.
        account_name_tv.setText(bean.getAccountName());
        account_number_tv.setText(bean.getCosAcnumber());
        account_bank_tv.setText(bean.getCosBank());

        tv_copy_bank.setVisibility(View.VISIBLE);
        tv_copy_card.setVisibility(View.VISIBLE);
        tv_copy_name.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.accout_list_tv:

                // If nothing has loaded yet, for example because the first query failed, an error
                // is shown and the query runs again; the user must tap once more after it
                // succeeds.
                if (accoutList == null || accoutList.size() == 0) {
                    toast(R.string.get_cart_error);
                    queryAccount();
                    return;
                }

                new BankSelectDialog.Builder(this)
                        .setList(accoutList)
                        .setListener(new BankSelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String bankName) {
                                accout_list_tv.setText(bankName);
                                // Matches by bank name, not by position. If several accounts share
                                // a name, each one is shown in turn and the last one stays on
                                // screen.
                                for (int i = 0; i < list.size(); i++) {
                                    if (bankName.equals(list.get(i).getCosBank())) {
                                        showAccount(list.get(i));
                                    }
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                toast("取消了");
                            }
                        })
                        .show();
                break;
            case R.id.tv_copy_bank:
                // Each copy button copies the text of its own payee view through CopyButtonLibrary
                // and confirms with a toast.
                new CopyButtonLibrary(getApplicationContext(), account_bank_tv).init();

                toast(R.string.copy_success);
                break;
            case R.id.tv_copy_card:
                new CopyButtonLibrary(getApplicationContext(), account_number_tv).init();

                toast(R.string.copy_success);
                break;
            case R.id.tv_copy_name:
                new CopyButtonLibrary(getApplicationContext(), account_name_tv).init();

                toast(R.string.copy_success);
                break;
            case R.id.tv_commit:
                // The amount, the depositor name and a picked receiving account are required. The
                // payee fields and bank type are sent as the views show them.
                String price = recharge_number_tv.getText().toString();
                String remitValue = recharge_name_tv.getText().toString();
                String bankType = accout_list_tv.getText().toString();
                String cosName = account_name_tv.getText().toString();
                String cosNumber = account_number_tv.getText().toString();
                String cosBank = account_bank_tv.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    toast("请填写充值金额");
                    return;
                }
                if (TextUtils.isEmpty(remitValue)) {
                    toast("请填写存款人姓名");
                    return;
                }
                // An empty payee number means no account was picked, since only showAccount sets
                // it.
                if (TextUtils.isEmpty(cosNumber)) {
                    toast("请选择收款账户");
                    return;
                }
                // After a pick, cosBank and bankType both hold the chosen bank name. The way is
                // fixed to BANK_TRANSFER, and the depositor name is sent as the real transfer
                // name.
                recharge(cosBank, cosNumber, bankType, cosName, price, "BANK_TRANSFER", remitValue);
                break;
        }
    }


    /**
     * 充值
     *
     */
    private void recharge(String cosBank, String cosNumber, String bankType, String cosName, String price, String rechargeWay, String transRealName) {

        EasyHttp.post(this)
                .api(new RechargeApi()
                        .setCosBankBranc(cosBank)
                        .setCosBankCode(cosNumber)
                        .setCosBankType(bankType)
                        .setCosName(cosName)
                        .setPrice(price)
                        .setRechargeWay(rechargeWay)
                        .setTransRealName(transRealName))
                .request(new HttpCallback<HttpData<RechargeApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<RechargeApi.Bean> data) {
                        hideDialog();

                        // The request is complete once this dialog shows; only its OK button
                        // closes the activity. Its key listener just toasts the key code and
                        // returns false, so keys keep their normal effect.
                        new BaseDialog.Builder<>(RechargeYhkActivity.this)
                                .setContentView(R.layout.recharge_dialog)                 // 设置显示的布局
                                .setAnimStyle(BaseDialog.ANIM_SCALE)         // 设置动画样式
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                                    dialog.dismiss();
                                    finish();
                                })
                                .setOnKeyListener((dialog, event) -> {
                                    toast("按键代码：" + event.getKeyCode());
                                    return false;
                                })
                                .show();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }


}
