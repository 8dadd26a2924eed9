/*
 * Shows one tab of the user's orders, filtered by the tag given to newInstance, with
 * pull-to-refresh and paging in pages of 20. Each row's buttons lead to delete, after-sale,
 * logistics, receipt or payment actions depending on the order status. Row buttons store the order
 * number in sn, and the receipt, cancel and payment requests read that field rather than the row,
 * so sn must be set before they run. Receipt, cancel and delete each reload page 1 when they
 * succeed. Payment runs advanceDialog, then paymentPay, which fetches the pay detail on a worker
 * thread, then payOrder. payOrder calls the pay API with the chosen paymentMethod and hands off to
 * Alipay, WeChat, a browser page or straight to paySuccess. Wallet balance and enabled pay methods
 * are loaded into fields ahead of time and only read when the pay dialog is built.
 */
package com.mall.jinyoushop.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.toast.ToastUtils;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.AppFragment;
import com.mall.jinyoushop.http.api.OrderCancelReasonApi;
import com.mall.jinyoushop.http.api.mine.AfterSaleApi;
import com.mall.jinyoushop.http.api.order.CancelOrderApi;
import com.mall.jinyoushop.http.api.order.DeleteOrderApi;
import com.mall.jinyoushop.http.api.order.OrderListApi;
import com.mall.jinyoushop.http.api.order.ReceiverOrderApi;
import com.mall.jinyoushop.http.api.order.ZhifuModeApi;
import com.mall.jinyoushop.http.api.payment.PayDetailApi;
import com.mall.jinyoushop.http.api.payment.PaymentPayApi;
import com.mall.jinyoushop.http.api.wallet.WalletQueryApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.LogisticsInformationActivity;
import com.mall.jinyoushop.ui.activity.PaySuccessActivity;
import com.mall.jinyoushop.ui.activity.order.AuthResult;
import com.mall.jinyoushop.ui.activity.order.OrderDetailActivity;
import com.mall.jinyoushop.ui.activity.order.PayResult;
import com.mall.jinyoushop.ui.activity.order.WxBean;
import com.mall.jinyoushop.ui.adapter.CancelReasonAdapter;
import com.mall.jinyoushop.ui.adapter.OrderListAdapter;
import com.mall.jinyoushop.ui.dialog.MessageDialog;
import com.mall.jinyoushop.utils.UiUtlis;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shopping.base.BaseDialog;
import com.shopping.utils.ObjectUtils;
import com.shopping.widget.layout.WrapRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class OrderListFragment extends AppFragment<AppActivity> implements OnRefreshLoadMoreListener {
    /**
     * Bundle key under which newInstance stores the tab tag; initData reads it back, so a fragment
     * built without newInstance has no arguments and initData throws.
     */
    public static final String ORDER_LIST_TAG_KEY = "ORDER_LIST_TAG_KEY";
    private LinearLayout llNoData;
    private OrderListAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    /**
     * Highest page that has returned records; onLoadMore asks for the page after it. It starts at
     * 1, and each resume resets it to 0 before page 1 is requested.
     */
    private int mPageNumber = 1;
    /**
     * Filter string for this tab, sent as the tag of every order-list request.
     */
    private String tag;
    private PopupWindow popupWindow;
    private String skuId;
    /**
     * sn is the order number taken from the last tapped row button, and later read by
     * sureReceiver, doCancel, paymentPay and payOrder. selectReason is written by the
     * cancel-reason list and sent by doCancel.
     */
    private String selectReason, sn, way;
    /**
     * Message codes for mHandler; payOrder's Alipay worker thread posts SDK_PAY_FLAG with the
     * SDK's result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the fragment; this lets the Alipay worker thread hand its result back for toasts and
     * paySuccess.
     */
    private Handler mHandler = new Handler() {
        // Casts msg.obj, the map the SDK call returned, into PayResult or AuthResult and reports
        // by status; only the pay case can lead on to paySuccess, and unknown what codes are
        // ignored.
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
                        paySuccess();
                    } else {
                        // 其他值都判断为支付失败
                        toast("支付失败！");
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
                        toast("授权成功！" + authResult);
                    } else {
                        // 其他状态值则为授权失败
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
     * Pay dialog saved by paymentPay so paySuccess can dismiss it once payment completes; it is
     * null until the first commit.
     */
    BaseDialog dialogOut;
    /**
     * Payment code sent to PaymentPayApi and switched on again when its reply arrives. The dialog
     * checkboxes set it, and it is kept across dialogs, so a new pay dialog starts with the last
     * chosen method, or WALLET before any choice.
     */
    private String paymentMethod = "WALLET";
    /**
     * Pay detail of the order being paid, set at the start of payOrder. paySuccess reads its order
     * numbers, detail, price and time, and onMessageEvent treats a non-null value as the sign that
     * a payment was started here.
     */
    PayDetailApi.Bean payDetailAll = null;
    private IWXAPI iwxapi;
    /**
     * getzhifuMode sets these to true for each method the server lists and never resets them; in
     * the "in" network mode they decide which pay rows advanceDialog shows.
     */
    private boolean flagWallet = false;//结算钱包
    private boolean flagZf = false;//支付宝
    private boolean flagWx = false;//微信
    private Drawable drawableThumbnail;
    private AlertDialog dialog;
    /**
     * Loaded by queryWallet on every resume. Until the first wallet response it is null and the
     * pay dialog shows no balance.
     */
    private WalletQueryApi.Bean walletData;

    /**
     * Called on the main thread for String events. "0" runs paySuccess when this tab started the
     * payment and "-2" finishes the host; any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String tag) {
        // The payDetailAll check protects paySuccess, which reads that field without its own null
        // check.
        if (tag.equals("0")) {
            if (payDetailAll != null) {
                paySuccess();
            }
        } else if (tag.equals("-2")) {
            finish();
        }
    }

    /**
     * Supported way to create the fragment, because initData reads the tag from these arguments.
     */
    public static OrderListFragment newInstance(String tag) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_LIST_TAG_KEY, tag);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    /**
     * Loads the enabled pay methods once per view, wires the list and its row buttons, and
     * registers for EventBus events, which onDestroyView undoes.
     */
    @Override
    protected void initView() {
        // Its flags stay false until the reply arrives, so a pay dialog opened earlier in "in"
        // mode hides those rows.
        getzhifuMode();

        mRefreshLayout = findViewById(R.id.rl_status_refresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        llNoData = findViewById(R.id.ll_no_order);
        adapter = new OrderListAdapter(getContext());
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableLoadMore(true);
        // A row tap opens the order detail screen, passing the order number and status.
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            OrderListApi.Bean.RecordsBean recordsBean = adapter.getItem(position);
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            intent.putExtra("sn", recordsBean.getSn());
            intent.putExtra("orderStatus", recordsBean.getOrderStatus());
            startActivity(intent);
        });
        // The first bottom button always asks to delete the order, whatever its status.
        adapter.setOnChildClickListener(R.id.tv_bottom_1, (recyclerView, childView, position) -> {
            OrderListApi.Bean.RecordsBean recordsBean = adapter.getItem(position);
            deleteOrder(recordsBean.getSn());
        });
        // The second button depends on status. DELIVERED opens logistics with the first item's
        // image and the item count, so orderItems must not be empty. CANCELLED asks to delete, and
        // UNPAID, UNDELIVERED and PAID show the after-sale prompt. Any other status does nothing.
        adapter.setOnChildClickListener(R.id.tv_bottom_2, (recyclerView, childView, position) -> {
            OrderListApi.Bean.RecordsBean recordsBean = adapter.getItem(position);
            String orderStatus = recordsBean.getOrderStatus();
            sn = recordsBean.getSn();
            if ("DELIVERED".equals(orderStatus)) {
                LogisticsInformationActivity.start(getActivity(), recordsBean.getSn(), recordsBean.getOrderItems().get(0).getImage(), recordsBean.getOrderItems().size());
            }
            if ("CANCELLED".equals(orderStatus)) {
                deleteOrder(sn);
            } else if ("UNPAID".equals(orderStatus) || "UNDELIVERED".equals(orderStatus) || "PAID".equals(orderStatus)) {
                showTipDialog();
            }
        });
        // The third button pays an UNPAID order through advanceDialog or confirms receipt of a
        // DELIVERED one; sn is saved first because paymentPay, payOrder and sureReceiver read the
        // field.
        adapter.setOnChildClickListener(R.id.tv_bottom_3, (recyclerView, childView, position) -> {
            OrderListApi.Bean.RecordsBean recordsBean = adapter.getItem(position);
            String orderStatus = recordsBean.getOrderStatus();
            sn = recordsBean.getSn();
            way = recordsBean.getPaymentMethod();
            if ("UNPAID".equals(orderStatus)) {
                advanceDialog(recordsBean); //去支付
            }
            if ("DELIVERED".equals(orderStatus)) {
                showSureReceiverDialog();

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // Registered here and unregistered in onDestroyView, so String events reach the fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Confirming does not cancel the order in place; it fetches the after-sale page address and
     * opens it in the browser.
     */
    private void showTipDialog() {
        new MessageDialog.Builder(getActivity())
                .setTitle(getString(R.string.tip))
                .setMessage(R.string.cancel_order_info)
                // 确定按钮文本
                .setConfirm(R.string.yes)
                // 取消按钮文本
                .setCancel(R.string.no)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        getUrl();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }


    private void getUrl() {

        // The reply body is the page address to open; a failure only shows its message as a toast.
        EasyHttp.get(this)
                .api(new AfterSaleApi())
                .request(new HttpCallback<HttpData<String>>(this) {


                    @Override
                    public void onSucceed(HttpData<String> result) {

                        String url = result.getResult();
                        BrowserActivity.start(getContext(), url);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());

                    }
                });

    }

    /**
     * Asks before confirming receipt of the order in sn; only the confirm button leads to
     * sureReceiver.
     */
    private void showSureReceiverDialog() {
        new MessageDialog.Builder(getActivity())
                .setTitle(R.string.tip)
                .setMessage(R.string.sure_receiver)
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The dialog is dismissed before the request starts, so it is gone
                        // whatever the reply.
                        dialog.dismiss();
                        sureReceiver();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Confirms receipt for the order in sn. On success it reloads page 1; on failure it logs and
     * shows the message.
     */
    private void sureReceiver() {
        // The typed reply body is never read; success alone triggers the reload.
        EasyHttp.post(this)
                .api(new ReceiverOrderApi().setOrderSn(sn))
                .request(new HttpCallback<HttpData<List<OrderCancelReasonApi.Bean>>>(this) {


                    @Override
                    public void onSucceed(HttpData<List<OrderCancelReasonApi.Bean>> result) {
                        getOrderList(tag, 1);


                    }

                    @Override
                    public void onFail(Exception e) {

                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * Fetches the reasons for service type CANCEL and shows them in the cancel popup. A failure is
     * only logged, so no popup appears.
     */
    private void cancelOrder() {
        EasyHttp.get(this)
                .api(new OrderCancelReasonApi().setServiceType("CANCEL"))
                .request(new HttpCallback<HttpData<List<OrderCancelReasonApi.Bean>>>(this) {


                    @Override
                    public void onSucceed(HttpData<List<OrderCancelReasonApi.Bean>> result) {

                        List<OrderCancelReasonApi.Bean> reasons = result.getResult();
                        showCancelPopupWindow(reasons);

                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }
                });
    }

    /**
     * Builds the reason popup. The first reason starts checked, the rows act as a single choice,
     * confirm runs doCancel with selectReason as it stands, and the window behind stays dimmed
     * while the popup is open.
     */
    private void showCancelPopupWindow(List<OrderCancelReasonApi.Bean> reasons) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_in, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview_status);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvSure = contentView.findViewById(R.id.tv_sure);
        CancelReasonAdapter adapter = new CancelReasonAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // With a null list the adapter is left empty.
        if (reasons != null) {
            for (int i = 0; i < reasons.size(); i++) {
                // Row 0 is pre-checked only through the list's selected flags; selectReason is
                // assigned only when a row is tapped.
                if (i == 0)
                    reasons.get(i).setSelected(true);
                else
                    reasons.get(i).setSelected(false);

            }
            adapter.setData(reasons);

        }
        // Both buttons read the popupWindow field when clicked, which is why it can be assigned
        // after these listeners are set.
        tvCancel.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        tvSure.setOnClickListener(view -> {
            doCancel();
            popupWindow.dismiss();

        });
        popupWindow = UiUtlis.initPop(contentView);
        // Dims the whole activity window to half opacity; the dismiss listener below restores it
        // whichever way the popup closes.
        backgroundAlpha(0.5f);
        // Toggles the tapped row and clears every other, so at most one reason is checked.
        // Example: rows A, B, C with A checked; tapping C sets selectReason to C's reason, checks
        // C and unchecks A. Tapping C again unchecks it, leaving none checked while selectReason
        // still holds C's reason.
        adapter.setOnItemStatusChangedListener(new CancelReasonAdapter.OnItemStatusChangedListener() {
            @Override
            public void onChangedStatus(int position) {

                OrderCancelReasonApi.Bean bean = reasons.get(position);
                selectReason = bean.getReason();
                Log.e("TAG", "onChangedStatus: " + selectReason);
                bean.setSelected(!bean.isSelected());
                for (int i = 0; i < reasons.size(); i++) {
                    if (i == position) {
                        continue;
                    }
                    if (reasons.get(i).isSelected()) {
                        reasons.get(i).setSelected(false);
                    }

                }
                adapter.setData(reasons);


            }
        });


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


    }

    /**
     * 当弹出popWindow时,背景变暗.
     *
     * @param bgAlpha 窗口背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the host activity's window attributes, so it needs an attached activity, and any
        // dimming has to be undone with 1f.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sends the cancel request with the current selectReason and sn. On success it shows a toast
     * and reloads page 1; on failure it only logs.
     */
    private void doCancel() {
        EasyHttp.post(this)
                .api(new CancelOrderApi().setReason(selectReason)
                        .setOrderSn(sn))
                .request(new HttpCallback<HttpData<DeleteOrderApi>>(this) {


                    @Override
                    public void onSucceed(HttpData<DeleteOrderApi> result) {

                        EasyLog.print("TAG", "onSucceed: ");
                        toast(R.string.cancel_order_success);
                        // Reloading page 1 replaces the whole list instead of patching the single
                        // row.
                        getOrderList(tag, 1);

                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }
                });
    }

    /**
     * The sn parameter, not the field, picks the order. On confirm a DELETE request is sent;
     * success reloads page 1, a failure is only logged, and cancelling does nothing.
     */
    private void deleteOrder(String sn) {


        new MessageDialog.Builder(getActivity())
                .setTitle(R.string.tip)
                .setMessage(R.string.are_you_sure_delete_order)
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.delete(getActivity())
                                .api(new DeleteOrderApi().setOrderSn(sn))
                                .request(new HttpCallback<HttpData<DeleteOrderApi>>((OnHttpListener) getAttachActivity()) {

                                    @Override
                                    public void onSucceed(HttpData<DeleteOrderApi> result) {

                                        EasyLog.print("TAG", "onSucceed: ");
                                        getOrderList(tag, 1);
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                                    }


                                });


                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).show();
    }

    @Override
    protected void initData() {
        // Reads the tab tag from the arguments set in newInstance; getArguments() is null if the
        // fragment was built any other way.
        tag = getArguments().getString(ORDER_LIST_TAG_KEY);
    }

    @Override
    public void onResume() {
        // Every resume reloads page 1 and the wallet balance. mPageNumber is cleared to 0 here and
        // goes back to 1 only if page 1 returns records; after an empty first page, a load-more
        // asks for page 1 again.
        super.onResume();
        mPageNumber = 0;
        getOrderList(tag, 1);
        queryWallet();
    }

    private void getOrderList(String tag, int pageNumber) {
        // Requests pageNumber in pages of 20 for this tab; both callbacks first stop any running
        // refresh or load-more animation.
        EasyHttp.get(this)
                .api(new OrderListApi().setPageSize(20)
                        .setPageNumber(pageNumber)
                        .setTag(tag))
                .request(new HttpCallback<HttpData<OrderListApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<OrderListApi.Bean> result) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                        EasyLog.print("TAG", "onSucceed: ");
                        List<OrderListApi.Bean.RecordsBean> list = result.getResult().getRecords();
                        // Page 1 replaces the adapter contents, even with an empty or null list,
                        // and switches between the list and the empty view.
                        if (pageNumber == 1) {
                            if (list != null && list.size() != 0) {
                                // mPageNumber advances only when the page has records.
                                mPageNumber = pageNumber;
                                llNoData.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                            adapter.setData(list);
                        } else {
                            if (list != null && list.size() != 0) {
                                mPageNumber = pageNumber;
                                adapter.addData(list);
                            } else {
                                // An empty later page sets mPageNumber to pageNumber - 1, which
                                // for a request made by onLoadMore is its value at request time.
                                // Example: mPageNumber 2, load-more asks for page 3, it comes back
                                // empty, mPageNumber stays 2, and the next load-more asks for page
                                // 3 again.
                                mPageNumber = pageNumber - 1;
                            }
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        if (mRefreshLayout.isLoading()) {
                            mRefreshLayout.finishLoadMore();
                        }
                        // A failure only logs; the list and mPageNumber are left as they were.
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }


                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getOrderList(tag, 1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one that returned records.
        getOrderList(tag, mPageNumber + 1);
    }

    /**
     * Builds the pay dialog for an UNPAID order in one of two layouts chosen by
     * AppConfig.getNetworkOutOrIn(); any value other than "in" or "out" shows nothing. The
     * checkboxes act as one radio group that writes the chosen code into paymentMethod, and commit
     * hands the dialog to paymentPay.
     */
    private void advanceDialog(OrderListApi.Bean.RecordsBean recordsBean) {
        skuId = recordsBean.getGroupSkuId();
        // In mode "in" the WeChat, Alipay and wallet rows follow the flags from getzhifuMode, and
        // golbal_layout is hidden.
        if (AppConfig.getNetworkOutOrIn().equals("in")) {
            new BaseDialog.Builder<>(getActivity())
                    // 设置 Dialog 的 View
                    .setContentView(R.layout.custom_zhifu_dialog)
                    // 设置 Dialog 的动画
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.tv_wallet, walletData == null ? "" : String.format("￥%s", walletData.getMemberWallet()))
                .setText(R.id.tv_final_price, UiUtlis.decimalPrice(recordsBean.getFlowPrice()))
                .setVisibility(R.id.golbal_layout, View.GONE)
                .setVisibility(R.id.wx_layout, flagWx ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.zfb_layout, flagZf ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.wallet_layout, flagWallet ? View.VISIBLE : View.GONE)

                .setOnClickListener(R.id.checkbox_zfb, new BaseDialog.OnClickListener<View>() {
                    // Each checkbox handler unchecks the other three by hand because they are
                    // separate views, then records the code that payOrder later sends.
                    @Override
                    public void onClick(BaseDialog dialog, View view) {

                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);

                        checkboxGlobalpay.setChecked(false);
                        checkboxZfb.setChecked(true);
                        checkboxWx.setChecked(false);
                        checkboxWallet.setChecked(false);
                        paymentMethod = "ALIPAY";
                    }
                })
                .setOnClickListener(R.id.checkbox_wx, new BaseDialog.OnClickListener<View>() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);
                        checkboxGlobalpay.setChecked(false);
                        checkboxZfb.setChecked(false);
                        checkboxWx.setChecked(true);
                        checkboxWallet.setChecked(false);
                        paymentMethod = "WECHAT";

                    }
                })
                .setOnClickListener(R.id.checkbox_wallet, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);
                        checkboxGlobalpay.setChecked(false);
                        checkboxZfb.setChecked(false);
                        checkboxWx.setChecked(false);
                        checkboxWallet.setChecked(true);
                        paymentMethod = "WALLET";


                    }

                })
                .setOnClickListener(R.id.checkbox_globalpay, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);
                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        checkboxZfb.setChecked(false);
                        checkboxWx.setChecked(false);
                        checkboxWallet.setChecked(false);
                        checkboxGlobalpay.setChecked(true);
                        // LPAY is the code tied to the checkbox_globalpay row; payOrder opens its
                        // reply as a browser page.
                        paymentMethod = "LPAY";
                    }
                })
                .setOnClickListener(R.id.tv_commit, new BaseDialog.OnClickListener<View>() {
                    // The dialog is not dismissed here; paySuccess dismisses it later through
                    // dialogOut.
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        paymentPay(dialog);
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    // Returning false leaves every key, back included, to the dialog's default
                    // handling.
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        return false;
                    }
                })
                // 设置 dialog 生命周期回调
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(BaseDialog dialog) {

                    }
                })
                // 设置点击外层是否可以消失
                .setCanceledOnTouchOutside(true)
                // 显示对话框
                .show();

        } else if (AppConfig.getNetworkOutOrIn().equals("out")) {
            // Mode "out" fills in the record's group name, group goods price, group number and
            // drawableThumbnail image, shows golbal_layout and hides the WeChat and Alipay rows;
            // the wallet row keeps its layout default.
            new BaseDialog.Builder<>(getActivity())
                    // 设置 Dialog 的 View
                    .setContentView(R.layout.custom_zhifu_dialog)
                    // 设置 Dialog 的动画
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.good_name_tv, recordsBean.getGroupName())
                .setText(R.id.yf_price, getString(R.string.search_sort_price) + UiUtlis.decimalPrice(recordsBean.getGroupGoodsPrice()))
                .setText(R.id.number_tv, getString(R.string.shuliang) + recordsBean.getGroupNum())
                .setText(R.id.tv_wallet, walletData == null ? "" : String.format("￥%s", walletData.getMemberWallet()))
                .setText(R.id.tv_final_price, UiUtlis.decimalPrice(recordsBean.getFlowPrice()))
                .setImageDrawable(R.id.good_iv, drawableThumbnail)
                .setVisibility(R.id.golbal_layout, View.VISIBLE)
                .setVisibility(R.id.wx_layout, View.GONE)
                .setVisibility(R.id.zfb_layout, View.GONE)

                .setOnClickListener(R.id.checkbox_zfb, new BaseDialog.OnClickListener<View>() {
                    // The handlers below match those in the "in" branch, code for code.
                    @Override
                    public void onClick(BaseDialog dialog, View view) {

                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);

                        checkboxGlobalpay.setChecked(false);
                        checkboxZfb.setChecked(true);
                        checkboxWx.setChecked(false);
                        checkboxWallet.setChecked(false);
                        paymentMethod = "ALIPAY";
                    }
                })
                .setOnClickListener(R.id.checkbox_wx, new BaseDialog.OnClickListener<View>() {

                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);
                        checkboxGlobalpay.setChecked(false);
                        checkboxZfb.setChecked(false);
                        checkboxWx.setChecked(true);
                        checkboxWallet.setChecked(false);
                        paymentMethod = "WECHAT";

                    }
                })
                .setOnClickListener(R.id.checkbox_wallet, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);
                        checkboxGlobalpay.setChecked(false);
                        checkboxZfb.setChecked(false);
                        checkboxWx.setChecked(false);
                        checkboxWallet.setChecked(true);
                        paymentMethod = "WALLET";


                    }

                })
                .setOnClickListener(R.id.checkbox_globalpay, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        CheckBox checkboxGlobalpay = dialog.getContentView().findViewById(R.id.checkbox_globalpay);
                        CheckBox checkboxWallet = dialog.getContentView().findViewById(R.id.checkbox_wallet);
                        CheckBox checkboxZfb = dialog.getContentView().findViewById(R.id.checkbox_zfb);
                        CheckBox checkboxWx = dialog.getContentView().findViewById(R.id.checkbox_wx);
                        checkboxZfb.setChecked(false);
                        checkboxWx.setChecked(false);
                        checkboxWallet.setChecked(false);
                        checkboxGlobalpay.setChecked(true);
                        paymentMethod = "LPAY";
                    }
                })
                .setOnClickListener(R.id.tv_commit, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Commit here goes through the same paymentPay path as in the "in" branch.
                        paymentPay(dialog);
                    }
                })
                .setOnKeyListener(new BaseDialog.OnKeyListener() {
                    @Override
                    public boolean onKey(BaseDialog dialog, KeyEvent event) {
                        return false;
                    }
                })
                // 设置 dialog 生命周期回调
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(BaseDialog dialog) {

                    }
                })
                // 设置点击外层是否可以消失
                .setCanceledOnTouchOutside(true)
                // 显示对话框
                .show();
        }


    }


    /**
     * Loads the wallet balance into walletData while a loading dialog is shown; on failure
     * walletData keeps its previous value and the message is shown as a toast.
     */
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
                    public void onSucceed(HttpData<WalletQueryApi.Bean> result) {
                        hideDialog();
                        walletData = result.getResult();

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());

                    }
                });

    }

    /**
     * Loads the address through Glide and blocks the calling thread until the drawable is ready;
     * it returns null if the load fails or the wait is interrupted.
     */
    public Drawable getDrawableGlide(String url) {
        Drawable drawable = null;
        try {
            FutureTarget<Drawable> futureTarget = GlideApp.with(this)
                    .load(url)
                    .submit();
            drawable = futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * Keeps the dialog for paySuccess, then fetches the pay detail for sn synchronously on a new
     * thread and switches back to the UI thread for payOrder.
     */
    private void paymentPay(BaseDialog dialogOut) {
        this.dialogOut = dialogOut;
        new Thread(() -> {
            GetRequest request = EasyHttp.get(getActivity());
            try {
                HttpData<PayDetailApi.Bean> response = request.api(new PayDetailApi()
                        .setClient("APP")
                        .setClientType("APP")
                        .setSn(sn)
                        .setOrderType("ORDER")).execute(new PayDetailResponse(OrderListFragment.this));

                // payOrder touches views and starts requests, so it runs back on the UI thread.
                ViewUtils.runOnUiThread(() -> payOrder(response.getResult()));


            } catch (Exception e) {
                // Errors thrown by the synchronous request land here on the worker thread;
                // payOrder is then not reached.
                ToastUtils.show(e.getMessage());
            }
        }).start();
    }

    /**
     * Stores the pay detail first, so payDetailAll is set even when sn is empty and the method
     * returns early. It then asks the server to pay sn with paymentMethod and acts on the reply
     * according to that same field.
     */
    private void payOrder(PayDetailApi.Bean result) {
        payDetailAll = result;
        if (ObjectUtils.isEmpty(sn)) {
            return;
        }

        EasyHttp.get(this)
                .api(new PaymentPayApi()
                        .setSn(sn)
                        .setOrderType("ORDER")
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

                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        hideDialog();
                        // The branch follows paymentMethod as it stands when the reply arrives.
                        switch (paymentMethod) {
                            case "ALIPAY":
                                // For ALIPAY the reply body is the order string for the SDK. payV2
                                // waits for the payment flow to return, so it runs on its own
                                // thread and posts the result map to mHandler as SDK_PAY_FLAG.
                                final String orderInfo = (String) result.getResult();
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                                break;
                            case "WECHAT":
                                // The body arrives as an untyped Object, so it is written back to
                                // JSON and parsed as WxBean; a null bean ends the payment with no
                                // message.
                                WxBean wxBean = GsonUtils.fromJson(GsonUtils.toJson(result.getResult()), WxBean.class);
                                if (wxBean == null) return;

                                String appid = wxBean.getAppid();
                                String partnerid = wxBean.getPartnerid();
                                String prepayid = wxBean.getPrepayid();
                                String packageX = wxBean.getPackageX();
                                String noncestr = wxBean.getNoncestr();
                                String timestamp = wxBean.getTimestamp();
                                String sign = wxBean.getSign();
                                toWXPay(appid, partnerid, prepayid, packageX, noncestr, timestamp, sign);
                                break;
                            case "LPAY":
                                // LPAY's body is a page address; it is opened in the browser and
                                // the host is finished.
                                BrowserActivity.start(getContext(), result.getResult() + "");
                                finish();
                                break;
                            default:
                                // Any other method, WALLET included, needs no outside app, so a
                                // successful reply goes straight to paySuccess.
                                paySuccess();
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

    /**
     * Creates a WeChat API for the reply's appid and registers it, then sends the pay request,
     * built from the reply's fields unchanged, from a new thread.
     */
    private void toWXPay(String appid, String partnerid, String prepayid, String packageX, String noncestr, String timestamp, String sign) {
        iwxapi = WXAPIFactory.createWXAPI(getContext(), appid); //初始化微信api
        iwxapi.registerApp(appid); //注册appid
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();//调起微信APP的对象
                request.appId = appid;
                request.partnerId = partnerid;
                request.prepayId = prepayid;
                request.packageValue = packageX;
                request.nonceStr = noncestr;
                request.timeStamp = timestamp;
                request.sign = sign;
                iwxapi.sendReq(request);//发送调起微信的请求
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so EventBus stops delivering to this fragment
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs payDetailAll to be set, since it is read without a check. It dismisses the saved pay
     * dialog if there is one and opens the success screen with the order numbers, detail, price
     * and creation time.
     */
    private void paySuccess() {
        toast(getString(R.string.collage_success_title));
        if (dialogOut != null) {
            dialogOut.dismiss();
        }
        PaySuccessActivity.start(getContext(), payDetailAll.getOrderSns(), payDetailAll.getDetail(), payDetailAll.getPrice(), payDetailAll.getCreateTime());
    }

    /**
     * Turns the server's list of enabled payment codes into the three flags. Codes other than
     * ALIPAY, WECHAT and WALLET are ignored, and a flag that is already true is never cleared.
     */
    private void getzhifuMode() {
        EasyHttp.get(this)
                .api(new ZhifuModeApi()
                        .setPaymentClient("APP")
                        .setOrderType("ORDER"))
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
                    public void onSucceed(HttpData<List<String>> result) {

                        List<String> modes = result.getResult();
                        for (int i = 0; i < modes.size(); i++) {
                            if (modes.get(i).equals("ALIPAY")) {
                                flagZf = true;
                            }
                            if (modes.get(i).equals("WECHAT")) {
                                flagWx = true;
                            }
                            if (modes.get(i).equals("WALLET")) {
                                flagWallet = true;
                            }
                        }


                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());

                    }
                });
    }
}
