/*
 * Lists the ways the user can top up the wallet and opens the recharge screen for the one tapped.
 * initView first sets visibility from the AppConfig network mode. "in" shows Alipay and WeChat and
 * hides the LPAY row; "out" does the reverse. initData then asks the server which methods are
 * enabled for app recharge. Its callback sets the Alipay, WeChat and bank rows from that answer,
 * overriding the first choice for those three. A tap starts RechargeAndWithDrawActivity with type
 * RECHARGE and a method string, or RechargeYhkActivity for the bank row.
 */
package com.mall.jinyoushop.ui.activity.wallet;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.order.ZhifuModeApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.other.AppConfig;

import java.util.List;

import okhttp3.Call;

/**
 * 我的钱包充值
 */

public class RechargeActivity extends AppActivity {

    private LinearLayoutCompat recharge_yhk_linear;
    private LinearLayoutCompat recharge_zfb_linear;
    private LinearLayoutCompat recharge_wx_linear;

    private LinearLayoutCompat recharge_globalpay_linear;


    /**
     * Each flag becomes true only when the server lists the matching method. Because they start
     * false, any method the server omits is hidden.
     */
    private boolean flagBank = false;
    private boolean flagZf = false;
    private boolean flagWx = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        recharge_yhk_linear = findViewById(R.id.recharge_yhk_linear);
        recharge_zfb_linear = findViewById(R.id.recharge_zfb_linear);
        recharge_wx_linear = findViewById(R.id.recharge_wx_linear);

        recharge_globalpay_linear=findViewById(R.id.recharge_pay_linear);

        recharge_yhk_linear.setOnClickListener(this);
        recharge_zfb_linear.setOnClickListener(this);
        recharge_wx_linear.setOnClickListener(this);

        recharge_globalpay_linear.setOnClickListener(this);
        // Any mode other than "in" or "out" leaves every row at its layout visibility.
        if(AppConfig.getNetworkOutOrIn().equals("in")){
            recharge_zfb_linear.setVisibility(View.VISIBLE);
            recharge_wx_linear.setVisibility(View.VISIBLE);

            recharge_globalpay_linear.setVisibility(View.GONE);
        }else if(AppConfig.getNetworkOutOrIn().equals("out")){
            recharge_zfb_linear.setVisibility(View.GONE);
            recharge_wx_linear.setVisibility(View.GONE);

            recharge_globalpay_linear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        getzhifuMode();
    }
    private void getzhifuMode() {
        EasyHttp.get(this)
                .api(new ZhifuModeApi()
                        .setPaymentClient("APP")
                        .setOrderType("RECHARGE"))
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {

                        // Only the exact strings "ALIPAY", "WECHAT" and "BANK_TRANSFER" are
                        // recognised; other entries are ignored.
                        List<String> list = data.getResult();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals("ALIPAY")) {
                                flagZf = true;
                            }
                            if (list.get(i).equals("WECHAT")) {
                                flagWx = true;
                            }
                            if (list.get(i).equals("BANK_TRANSFER")) {
                                flagBank = true;
                            }
                        }
                        // The server's answer wins over the network mode, so Alipay can reappear
                        // in "out" mode if the server enables it. The LPAY row is never changed
                        // here.
                        if (flagZf) {
                            recharge_zfb_linear.setVisibility(View.VISIBLE);
                        } else {
                            recharge_zfb_linear.setVisibility(View.GONE);

                        }
                        if (flagWx) {
                            recharge_wx_linear.setVisibility(View.VISIBLE);
                        } else {
                            recharge_wx_linear.setVisibility(View.GONE);
                        }
                        if (flagBank) {
                            recharge_yhk_linear.setVisibility(View.VISIBLE);
                        } else {
                            recharge_yhk_linear.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Dispatches on view id. Each recharge case passes a "way" string that matches the
        // server's method name.
        switch (view.getId()) {
            case R.id.recharge_wx_linear: { //微信
                //充值

                Intent intent = new Intent(getContext(), RechargeAndWithDrawActivity.class);
                intent.putExtra("type", RechargeAndWithDrawActivity.RECHARGE);
                intent.putExtra("way", "WECHAT");
                startActivity(intent);
            }
            break;
            case R.id.recharge_zfb_linear: { //支付宝
                //充值
                Intent intent = new Intent(getContext(), RechargeAndWithDrawActivity.class);
                intent.putExtra("type", RechargeAndWithDrawActivity.RECHARGE);
                intent.putExtra("way", "ALIPAY");
                startActivity(intent);
            }
            break;
            case R.id.recharge_yhk_linear://银行卡
                // The bank row opens its own screen and passes no extras.
                startActivity(RechargeYhkActivity.class);
                break;
            case R.id.recharge_pay_linear: { //LPAY
                //充值

                Intent intent = new Intent(getContext(), RechargeAndWithDrawActivity.class);
                intent.putExtra("type", RechargeAndWithDrawActivity.RECHARGE);
                // This row is shown only in "out" mode and sends "LPAY" as the method.
                intent.putExtra("way", "LPAY");
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
