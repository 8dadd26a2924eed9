/*
 * Runs the order confirmation and payment screen. Each time it resumes, it loads the checked-order
 * preview, the wallet balance and the payment methods the server allows, then shows the goods,
 * prices and address. The first commit tap calls commitOrder, which stores commitOrderBean and
 * sets isCreateOrder, so later taps go straight to paymentPay. paymentPay fetches pay details on a
 * background thread, then payOrder asks the server to pay with the chosen paymentMethod and
 * branches to the Alipay SDK, the WeChat SDK, a browser page, or immediate success. The Alipay
 * result comes back through mHandler and string events come in through EventBus; both can end in
 * paySuccess, which reads payDetailAll and so depends on payOrder having run.
 */
package com.mall.jinyoushop.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.bytedance.applog.GameReportHelper;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.ResponseClass;
import com.hjq.toast.ToastUtils;
import com.kwai.monitor.log.TurboAgent;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.order.CheckedOrderApi;
import com.mall.jinyoushop.http.api.order.CommitOrderApi;
import com.mall.jinyoushop.http.api.order.ZhifuModeApi;
import com.mall.jinyoushop.http.api.payment.PayDetailApi;
import com.mall.jinyoushop.http.api.payment.PaymentPayApi;
import com.mall.jinyoushop.http.api.wallet.WalletQueryApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.ui.activity.AddressListActivity;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.CollageSuccessActivity;
import com.mall.jinyoushop.ui.activity.PaySuccessActivity;
import com.mall.jinyoushop.ui.adapter.ConfirmOrderProductsAdapter;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.utils.ObjectUtils;
import com.shopping.widget.layout.WrapRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单
 */

public final class ConfirmOrderActivity extends AppActivity {

    /**
     * These are the message codes that mHandler switches on; SDK_PAY_FLAG marks a message whose
     * obj is the result map from Alipay payV2, posted by the worker thread in payOrder.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The way, sKuId and parentOrderSn extras are read back by initData under the same keys, so
     * any key change must be made in both places.
     */
    public static void start(Context context, String way, String sKuId, String parentOrderSn) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(INTENT_KEY_IN_WAY, way);
        intent.putExtra("sKuId", sKuId);
        intent.putExtra("parentOrderSn", parentOrderSn);
        context.startActivity(intent);
    }
    private TextView tvAddress, tvUserNameAndPhone, tvAddressEmpty, tvBill, tvDelivery, tvTotalPrice,
            tvFreight, tvDiscount, tvFinalPrice, tvCommit,tvWallet;
    private LinearLayout llAddress,llAddressLayout;
    private EditText etRemark;
    private WrapRecyclerView rvGoods;
    /**
     * Holds the latest queryData result; commitOrder returns without doing anything while this is
     * null.
     */
    private CheckedOrderApi.Bean order;
    private ConfirmOrderProductsAdapter confirmOrderProductsAdapter;
    private static final String INTENT_KEY_IN_WAY = "way";
    private String way;
    private String skuId;
    /**
     * Holds one of WALLET, ALIPAY, WECHAT or LPAY, set by the checkbox taps in onClick; it is sent
     * to PaymentPayApi and also picks the branch in payOrder and the label in the purchase report.
     */
    private String paymentMethod = "WALLET";
    private CheckBox checkBoxZfb,checkBoxWx,checkboxWallet,checkboxGlobalpay;
    private LinearLayoutCompat golbal_layout,wallet_layout,wx_layout,zfb_layout;
    /**
     * Becomes true once commitOrder succeeds, so later commit taps only retry payment and do not
     * create a second order.
     */
    private boolean isCreateOrder;
    /**
     * Its sn keys both the pay-detail request and the pay request; paymentPay returns early while
     * it is empty.
     */
    private CommitOrderApi.Bean commitOrderBean;

    /**
     * The Handler is created while the activity is built on the main thread, so handleMessage runs
     * there and can touch views and call finish after the Alipay worker thread posts its result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success opens the result screen for this order type, then closes the
                        // confirmation page.
                        paySuccess();
                        finish();
                    } else {
                        toast(R.string.zfsb);
                    }

                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        toast(getString(R.string.sqcg)
                                + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        toast(getString(R.string.sqsb)
                                + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_activity;
    }

    @Override
    protected void initView() {
        getTitleBar().setLeftIcon(R.mipmap.black_back);
        tvAddress = findViewById(R.id.tv_address);
        tvUserNameAndPhone = findViewById(R.id.tv_user_name_and_phone);
        llAddress = findViewById(R.id.ll_address);
        llAddressLayout = findViewById(R.id.ll_address_layout);
        tvAddressEmpty = findViewById(R.id.tv_address_empty);
        tvBill = findViewById(R.id.tv_bill);
        tvDelivery = findViewById(R.id.tv_delivery);
        etRemark = findViewById(R.id.et_remark);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvFreight = findViewById(R.id.tv_freight);
        tvDiscount = findViewById(R.id.tv_discount);
        checkBoxZfb = findViewById(R.id.checkbox_zfb);
        checkboxGlobalpay = findViewById(R.id.checkbox_globalpay);
        checkBoxWx = findViewById(R.id.checkbox_wx);
        checkboxWallet = findViewById(R.id.checkbox_wallet);
        golbal_layout = findViewById(R.id.golbal_layout);
        wx_layout = findViewById(R.id.wx_layout);
        zfb_layout = findViewById(R.id.zfb_layout);
        wallet_layout = findViewById(R.id.wallet_layout);
        tvWallet = findViewById(R.id.tv_wallet);
        tvFinalPrice = findViewById(R.id.tv_final_price);
        tvCommit = findViewById(R.id.tv_commit);
        rvGoods = findViewById(R.id.rv_goods);
        confirmOrderProductsAdapter = new ConfirmOrderProductsAdapter(getContext());
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(confirmOrderProductsAdapter);
        // All four checkboxes go through onClick, which makes them behave as a single-choice
        // group.
        setOnClickListener(llAddressLayout, tvCommit,checkBoxZfb,checkBoxWx,checkboxWallet,checkboxGlobalpay);
        // Picks the payment rows from the app's network setting; "in" shows Alipay and WeChat,
        // "out" shows only golbal_layout. Any other value leaves the layout defaults. getzhifuMode
        // can later change the Alipay, WeChat and wallet rows again, while golbal_layout is set
        // only here.
        if (AppConfig.getNetworkOutOrIn().equals("in")) {
            zfb_layout.setVisibility(View.VISIBLE);
            wx_layout.setVisibility(View.VISIBLE);
            golbal_layout.setVisibility(View.GONE);
        } else if (AppConfig.getNetworkOutOrIn().equals("out")) {
            zfb_layout.setVisibility(View.GONE);
            wx_layout.setVisibility(View.GONE);
            golbal_layout.setVisibility(View.VISIBLE);
        }
        // 接收EventBus
        EventBus.getDefault().register(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == llAddressLayout) {
            AddressListActivity.start(getContext(), true);
        } else if (v == tvCommit) {
            // After an order has been created, a repeat tap only retries payment against the same
            // commitOrderBean.
            if (isCreateOrder) {
                paymentPay();
            } else {
                commitOrder();
            }

        }  else if (v == checkBoxZfb
                || v == checkBoxWx
                || v == checkboxWallet
                || v == checkboxGlobalpay) {
            // Every box is cleared first and then the tapped one is checked, so exactly one stays
            // checked and paymentMethod matches it; for example, tapping the WeChat box leaves
            // only it checked and sets "WECHAT".
            checkBoxZfb.setChecked(false);
            checkBoxWx.setChecked(false);
            checkboxWallet.setChecked(false);
            checkboxGlobalpay.setChecked(false);
            if (v == checkBoxZfb) {
                checkBoxZfb.setChecked(true);
                paymentMethod = "ALIPAY";

            } else if (v == checkBoxWx) {
                checkBoxWx.setChecked(true);
                paymentMethod = "WECHAT";
            } else if (v == checkboxWallet) {
                checkboxWallet.setChecked(true);
                paymentMethod = "WALLET";
            } else if (v == checkboxGlobalpay) {
                checkboxGlobalpay.setChecked(true);
                paymentMethod = "LPAY";
            }
        }
    }

    @Override
    protected void initData() {
        // Reads the extras that start put into the intent, using the same key strings.
        way = getString(INTENT_KEY_IN_WAY);
        skuId = getString("sKuId");
        parentOrderSn = getString("parentOrderSn");

    }
    @Override
    protected void onResume() {
        // All three queries run again on every resume, so coming back from AddressListActivity
        // refreshes the address, the prices and the payment rows.
        super.onResume();
        queryData();
        queryWallet();
        getzhifuMode();
        }
 /**
  * These flags are set from the getzhifuMode response and only decide row visibility.
  */
 private boolean flagWallet = false;
 private boolean flagZf = false;
 private boolean flagWx= false;
 private String parentOrderSn;
    /**
     * Asks which payment methods are allowed for the APP client and TRADE orders, then shows or
     * hides the wallet, Alipay and WeChat rows. Names other than those three in the response are
     * ignored here.
     */
    private void getzhifuMode() {
        EasyHttp.get(ConfirmOrderActivity.this)
                .api(new ZhifuModeApi()
                        .setPaymentClient("APP")
                        .setOrderType("TRADE"))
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
                        // The flags are reset first, so a method that a later response omits is
                        // hidden again.
                        flagZf = flagWx = flagWallet = false;
                        List<String> result = data.getResult();
                        // Each entry is compared with the three known names; an entry such as
                        // "LPAY" matches none and changes no flag.
                        for (int i = 0; i <result.size() ; i++) {
                            if (result.get(i).equals("ALIPAY")) {
                                flagZf = true;
                            } if (result.get(i).equals("WECHAT")) {
                                flagWx = true;
                            } if (result.get(i).equals("WALLET")) {
                                flagWallet = true;
                            }
                        }

                        // Each row is set explicitly to either visible or gone, so the result of
                        // an earlier response or of initView does not carry over.
                        if (flagWallet){
                            wallet_layout.setVisibility(View.VISIBLE);
                        }else {
                            wallet_layout.setVisibility(View.GONE);
                        }
                        if (flagZf){
                            zfb_layout.setVisibility(View.VISIBLE);
                        }else {
                            zfb_layout.setVisibility(View.GONE);
                        }
                        if (flagWx){
                            wx_layout.setVisibility(View.VISIBLE);
                        }else {
                            wx_layout.setVisibility(View.GONE);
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
     * 查询钱包
     */
    private void queryWallet() {
        EasyHttp.get(ConfirmOrderActivity.this)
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

    /**
     * The balance is shown as the currency string followed by the formatted amount, with no
     * separator.
     */
    private void bindWallet(WalletQueryApi.Bean bean) {
        float memberWallet = bean.getMemberWallet();
        tvWallet.setText(getString(R.string.yuan) + UiUtlis.decimalPrice(memberWallet));
    }

    /**
     * Sends way and parentOrderSn so the server can build the preview for this purchase path; on
     * success the result is drawn by bindData.
     */
    private void queryData() {
        EasyHttp.get(ConfirmOrderActivity.this)
                .api(new CheckedOrderApi()
                .setWay(way).setParentOrderSn(parentOrderSn))
                .request(new HttpCallback<HttpData<CheckedOrderApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }
                    @Override
                    public void onSucceed(HttpData<CheckedOrderApi.Bean> response) {
                        hideDialog();
                        bindData(response);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * A null result returns early and leaves whatever the screen showed before.
     */
    private void bindData(HttpData<CheckedOrderApi.Bean> response) {
        order = response.getResult();
        if (order == null) return;

        List<CheckedOrderApi.Bean.SkuListDTO> skuList = order.getSkuList();
        confirmOrderProductsAdapter.setData(skuList);

        CheckedOrderApi.Bean.PriceDetailDTODTO priceDetailDTO = order.getPriceDetailDTO();
        // Goods, freight and discount get the currency prefix, but the final price does not.
        tvTotalPrice.setText(String.format(getString(R.string.yuan)+"%s", UiUtlis.decimalPrice(priceDetailDTO.getGoodsPrice())));
        tvFreight.setText(String.format(getString(R.string.yuan)+"%s", UiUtlis.decimalPrice(priceDetailDTO.getFreightPrice())));
        tvDiscount.setText(String.format(getString(R.string.yuan)+"%s", UiUtlis.decimalPrice(priceDetailDTO.getDiscountPrice())));
        // This text has no currency prefix because commitOrder parses it with Double.parseDouble,
        // so it has to stay a plain number.
        tvFinalPrice.setText(UiUtlis.decimalPrice(priceDetailDTO.getFlowPrice()));

        CheckedOrderApi.Bean.MemberAddressDTO memberAddressDTO = order.getMemberAddress();
        if (memberAddressDTO != null) {
            tvAddress.setText(memberAddressDTO.getDetail());
            tvUserNameAndPhone.setText(String.format("%s %s", memberAddressDTO.getName(), memberAddressDTO.getMobile()));
            llAddress.setVisibility(View.VISIBLE);
            tvAddressEmpty.setVisibility(View.GONE);
        } else {
            // Clearing the text makes the empty-address check in commitOrder block submission
            // until an address is chosen.
            tvAddress.setText("");
            llAddress.setVisibility(View.GONE);
            tvAddressEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void commitOrder() {
        // The check reads the address text, not the order object, so an order with no address
        // cannot be submitted.
        if (TextUtils.isEmpty(tvAddress.getText())) {
            toast(R.string.wshdz);
            return;
        }
        List<CommitOrderApi.RemarkDTO> remarkDTOList = new ArrayList<>();
        List<CheckedOrderApi.Bean.SkuListDTO> skuListDTOS;
        if (order == null) return;
        skuListDTOS = order.getSkuList();
        // Adds one remark entry for each SKU, all with the same remark text, tagged by storeId;
        // two SKUs from one store give two entries with the same storeId.
        for (CheckedOrderApi.Bean.SkuListDTO skuListDTO : skuListDTOS) {
            remarkDTOList.add(new CommitOrderApi.RemarkDTO()
                    .setRemark(etRemark.getText().toString())
                    .setStoreId(skuListDTO.getStoreId()));
        }
        EasyHttp.post(ConfirmOrderActivity.this)
                .api(new CommitOrderApi()
                        .setRemark(remarkDTOList)
                        .setWay(way)
                        .setParentOrderSn(parentOrderSn)
                        .setClient("APP"))
                .request(new HttpCallback<HttpData<CommitOrderApi.Bean>>(this) {
                    @Override
                    public void onStart(@NonNull Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<CommitOrderApi.Bean> data) {
                        hideDialog();
                        // The flag and bean are stored before paymentPay, which returns early
                        // without commitOrderBean and lets later taps skip creating the order
                        // again.
                        isCreateOrder = true;
                        commitOrderBean = data.getResult();
                        paymentPay();
                        // Reports the submitted amount parsed from the final price text; for
                        // example, "128.50" becomes 128.5.
                        TurboAgent.onOrderSubmit(Double.parseDouble(tvFinalPrice.getText().toString()));
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Set by payOrder and read later by the purchase report and by paySuccess.
     */
    PayDetailApi.Bean payDetailAll = null;
    private void paymentPay() {
        if (ObjectUtils.isEmpty(commitOrderBean)) {
            return;
        }
        // execute is a blocking call, so it runs on a new thread and hands the result to payOrder
        // on the UI thread. If it throws, the message is shown through ToastUtils and no payment
        // starts.
        new Thread(() -> {
            try {
                HttpData<PayDetailApi.Bean> payDetailResponse = EasyHttp.get(ConfirmOrderActivity.this)
                        .api(new PayDetailApi()
                                .setClient("APP")
                                .setClientType("APP")
                                .setSn(commitOrderBean.getSn())
                                .setOrderType("TRADE")
                        ).execute(new ResponseClass<HttpData<PayDetailApi.Bean>>() {
                        });
                runOnUiThread(() -> {
                    payOrder(payDetailResponse.getResult());
                });
            } catch (Exception e) {
                ToastUtils.show(e.getMessage());
            }
        }).start();
    }

    /**
     * Asks the server to start payment for commitOrderBean's sn using paymentMethod; the meaning
     * of the returned result depends on that method.
     */
    private void payOrder( PayDetailApi.Bean payDetail) {
        payDetailAll = payDetail;
        EasyHttp.get(ConfirmOrderActivity.this)
                .api(new PaymentPayApi()
                        .setSn(commitOrderBean.getSn())
                        .setOrderType("TRADE")
                        .setClientType("APP")
                        .setPaymentClient("APP")
                        .setPaymentMethod(paymentMethod))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        hideDialog();
                        // Reports the purchase with a count of 1; the price is cast to int, which
                        // drops the fraction, so 99.9 is reported as 99.
                        GameReportHelper.onEventPurchase(
                                payDetailAll.getTitle(),
                                commitOrderBean.getConsigneeName(),
                                commitOrderBean.getId(), 1,
                                paymentMethod,
                                "¥", true,
                                (int) payDetailAll.getPrice());
                        // Any value other than ALIPAY, WECHAT or LPAY, including WALLET, falls to
                        // default and counts as paid at once. Placing default before LPAY does not
                        // matter, because matching case labels are tried first.
                        switch (paymentMethod) {
                            case "ALIPAY":
                                // For Alipay the server result is the order string handed to
                                // payV2.
                                String orderInfo = (String) data.getResult();
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(ConfirmOrderActivity.this);
                                        // payV2 blocks until the Alipay flow ends, which is why it
                                        // runs on its own thread; its result map is posted back to
                                        // mHandler under SDK_PAY_FLAG.
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                new Thread(payRunnable).start();
                                break;
                            case "WECHAT":
                                // The generic result is turned into JSON and parsed again so its
                                // fields map onto WxBean.
                                WxBean wxBean = GsonUtils.fromJson(
                                        GsonUtils.toJson(
                                                data.getResult()),
                                        WxBean.class);
                                if(wxBean==null){
                                    return;
                                }
                                toWXPay(wxBean.getAppid(),
                                        wxBean.getPartnerid(),
                                        wxBean.getPrepayid(),
                                        wxBean.getPackageX(),
                                        wxBean.getNoncestr(),
                                        wxBean.getTimestamp(),
                                        wxBean.getSign());
                                break;
                            default:
                                paySuccess();
                                finish();
                                break;
                            case "LPAY":
                                // For LPAY the result is opened as a page in BrowserActivity, and
                                // this screen closes without calling paySuccess.
                                BrowserActivity.start(getContext(), data.getResult() + "");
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

    private IWXAPI iwxapi  ;

    /**
     * Creates and registers the WeChat API with the server-supplied appid, then sends a PayReq
     * built from the signed fields on a separate thread. The method does not wait for or read the
     * payment outcome.
     */
    private void toWXPay(final String appid,
                         final String partnerId,
                         final String prepayId,
                         final String packageValue,
                         final String nonceStr,
                         final String timeStamp,
                         final String sign) {
        iwxapi = WXAPIFactory.createWXAPI(this, appid);
        iwxapi.registerApp(appid);
        Runnable wxPayTask = new Runnable() {
            @Override
            public void run() {
                PayReq payReq = new PayReq();
                payReq.appId = appid;
                payReq.partnerId = partnerId;
                payReq.prepayId = prepayId;
                payReq.packageValue = packageValue;
                payReq.nonceStr = nonceStr;
                payReq.timeStamp = timeStamp;
                payReq.sign = sign;
                iwxapi.sendReq(payReq);
            }
        };
        Thread payThread = new Thread(wxPayTask);
        payThread.start();
    }

    /**
     * Runs on the main thread. "0" calls paySuccess but keeps this screen open, "-2" only closes
     * it, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if (event.equals("0")) {
            paySuccess();
        } else if (event.equals("-2")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    private void paySuccess() {
        // The order type taken from the way extra picks the result screen. KANJIA, CART and
        // BUY_NOW open PaySuccessActivity with order sns, detail, price and time. PINTUAN opens
        // CollageSuccessActivity with the sns and the SKU id. POINT or any other value opens
        // nothing.
        switch (way) {
            case "KANJIA":
            case "CART":
            case "BUY_NOW":
                PaySuccessActivity.start(getContext(),
                        payDetailAll.getOrderSns(),
                        payDetailAll.getDetail(),
                        payDetailAll.getPrice(),
                        payDetailAll.getCreateTime());
                break;
            case "PINTUAN":
                Intent intent = new Intent(this, CollageSuccessActivity.class);
                // R.string.pay_success is passed as the type extra.
                intent.putExtra("type", getString(R.string.pay_success));
                intent.putExtra("sn", payDetailAll.getOrderSns());
                intent.putExtra("sKuId", skuId);
                startActivity(intent);
                break;
            case "POINT":

                break;
        }

    }
}
