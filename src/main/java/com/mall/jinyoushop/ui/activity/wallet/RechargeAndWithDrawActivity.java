/*
 * Shows a recharge or withdraw amount screen, with labels chosen by the "type" extra, and runs a
 * recharge. The button posts the amount and the "way" extra to RechargeApi, and the returned
 * recharge serial is paid through PaymentPayApi. The payment result is then dispatched by way to
 * WeChat, to Alipay, to a browser page, or straight to closing the screen. Alipay's result comes
 * back from a worker thread through mHandler, while WeChat's outcome arrives as a String EventBus
 * event handled in onMessageEvent. The amount field is reformatted two seconds after edits through
 * a shared Handler and Runnable, and the activity is registered on EventBus from initView until
 * onDestroy.
 */
package com.mall.jinyoushop.ui.activity.wallet;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.payment.PaymentPayApi;
import com.mall.jinyoushop.http.api.wallet.RechargeApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.order.AuthResult;
import com.mall.jinyoushop.ui.activity.order.PayResult;
import com.mall.jinyoushop.ui.activity.order.WxBean;
import com.mall.jinyoushop.utils.UiUtlis;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值和提现界面
 */
public class RechargeAndWithDrawActivity extends AppActivity {

    /**
     * Compared with the "type" extra in initData; any other value, null included, gets the
     * withdraw labels.
     */
    public static String RECHARGE = "recharge";
    public static String WITHDRAW = "withDraw";

    /**
     * Values of Message.what for mHandler; code in this class posts only SDK_PAY_FLAG, from the
     * Alipay worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private TextView tvSecondTitle;
    private TextView tvOption;
    private EditText etBilling;

    /**
     * Both are read from the launching Intent in initData; way picks the payment branch in
     * payOrder and is also sent as the recharge way.
     */
    private String type;
    private String way;

    /**
     * Created for each WeChat payment in toWXPay, with the app id returned by the server.
     */
    private IWXAPI iwxapi;

    @SuppressWarnings("all")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Map<String, String> result;
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // The map is the raw result of PayTask.payV2, and PayResult reads its status
                    // from it. Status "9000" closes the screen; any other status shows the failure
                    // toast and leaves the screen open.
                    result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                        finish();
                    } else {
                        toast("支付失败！");
                    }

                    break;
                }
                case SDK_AUTH_FLAG: {

                    result = (Map<String, String>) msg.obj;
                    AuthResult authResult = new AuthResult(result, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        toast("授权成功！" + authResult);
                    } else {
                        toast("授权失败！" + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Closes the screen; shared by the Alipay handler, the WeChat result event and the default
     * payment branch.
     */
    private void paySuccess() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_and_with_draw;
    }

    @Override
    protected void initView() {
        tvSecondTitle = findViewById(R.id.tv_second_title);
        tvOption = findViewById(R.id.tv_option);
        etBilling = findViewById(R.id.et_billing);

        // onMessageEvent only receives the WeChat result string while this registration lasts; it
        // is paired with the unregister in onDestroy.
        setOnClickListener(tvOption);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        // Only an empty amount is rejected here; anything else is sent as typed, together with the
        // way extra.
        if (view == tvOption) {
            String charge = etBilling.getText().toString();
            if (TextUtils.isEmpty(charge)) {
                toast("请输入充值金额");
                return;
            }

            recharge(charge, way);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            way = intent.getStringExtra("way");
        }

        if (RECHARGE.equals(type)) {
            tvSecondTitle.setText(R.string.czje);
            tvOption.setText(R.string.cz);
            setTitle(R.string.cz);
        } else {
            tvSecondTitle.setText(R.string.txje);
            tvOption.setText(R.string.tx);
            setTitle(R.string.tx);
        }

        etBilling.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text is longer than three characters, e.g. "1000", every further edit
                // queues the reformatting runnable for two seconds later; "999" queues nothing.
                if (s.length() > 3) {
                    handler.postDelayed(runnable, 2000);
                }
            }
        });

        etBilling.setOnKeyListener((view, keyCode, keyEvent) -> {
            // A delete-key press clears the whole amount instead of one character and consumes the
            // event, so a wrong digit means retyping the value.
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DEL)) {
                etBilling.setText("");
                return true;
            }
            return false;
        });
    }

    /**
     * Shared by the watcher and the runnable; removeCallbacks in the runnable drops every copy of
     * it still queued on this handler.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            String text = etBilling.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // Parses the text as a float, writes it back through UiUtlis.decimalPrice and
                // moves the cursor to the end so typing continues after the last digit. This
                // setText fires afterTextChanged again, which queues another run; the
                // removeCallbacks below drops that run along with any left over from earlier
                // keystrokes.
                etBilling.setText(UiUtlis.decimalPrice(Float.parseFloat(text)));
                etBilling.setSelection(etBilling.getText().length());
            }
            handler.removeCallbacks(this);
        }
    };

    /**
     * 充值
     *
     */
    private void recharge(String price, String rechargeWay) {

        // First payment step: the server creates a recharge record for the amount and way and
        // returns its serial, which payOrder then pays. On failure the exception message is shown
        // as a toast.
        EasyHttp.post(this)
                .api(new RechargeApi()
                        .setPrice(price)
                        .setRechargeWay(rechargeWay))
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
                        RechargeApi.Bean result = data.getResult();
                        payOrder(result.getRechargeSn());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }

    private void payOrder(String sn) {
        // Requests payment data for the recharge serial with order type RECHARGE and client APP.
        // The shape of data.getResult() depends on way, so each branch below reads it differently.
        EasyHttp.get(this)
                .api(new PaymentPayApi()
                        .setSn(sn)
                        .setOrderType("RECHARGE")
                        .setClientType("APP")
                        .setPaymentClient("APP")
                        .setPaymentMethod(way))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        hideDialog();
                        switch (way) {
                            case "WECHAT":
                                // The result arrives as a plain Object, so it is serialized back
                                // to JSON and parsed as WxBean to reach its fields. A null bean
                                // ends the callback without starting a payment.
                                String wxJson = GsonUtils.toJson(data.getResult());
                                WxBean wxBean = GsonUtils.fromJson(wxJson, WxBean.class);
                                if (wxBean == null) {
                                    return;
                                }
                                toWXPay(wxBean.getAppid(), wxBean.getPartnerid(), wxBean.getPrepayid(),
                                        wxBean.getPackageX(), wxBean.getNoncestr(), wxBean.getTimestamp(), wxBean.getSign());
                                break;
                            case "ALIPAY":
                                // Here the result is the Alipay order string. payV2 blocks until
                                // the Alipay UI returns, so it runs on a new thread and passes the
                                // result map to mHandler on the main thread.
                                String orderInfo = (String) data.getResult();
                                Runnable payRunnable = () -> {
                                    PayTask alipay = new PayTask(RechargeAndWithDrawActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                break;
                            case "LPAY":
                                // The result is used as a page address, opened in BrowserActivity,
                                // and this screen closes.
                                BrowserActivity.start(getContext(), data.getResult() + "");
                                finish();
                                break;
                            default:
                                // Any other way has no client-side payment step and just closes
                                // the screen.
                                paySuccess();
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }

    private void toWXPay(final String appid, final String partnerId, final String prepayId, final String packageValue,
                         final String nonceStr, final String timeStamp, final String sign) {

        // 将该app注册到微信
        iwxapi = WXAPIFactory.createWXAPI(this, appid);
        // The server-supplied app id must be registered before a request is sent with it.
        iwxapi.registerApp(appid);

        // The request is sent from a new thread; the activity learns the outcome only through the
        // String event in onMessageEvent.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = partnerId;
                request.prepayId = prepayId;
                request.packageValue = packageValue;
                request.nonceStr = nonceStr;
                request.timeStamp = timeStamp;
                request.sign = sign;
                iwxapi.sendReq(request);
            }
        };
        new Thread(payRunnable).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Any String posted on the default EventBus reaches this method. "0" closes through
        // paySuccess, "-2" closes directly, and any other string leaves the screen open.
        if (message.equals("0")) {
            paySuccess();
        } else if (message.equals("-2")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register in initView; otherwise the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
