/*
 * Loads one order, identified by the "sn" extra, and renders it, then handles that order's
 * follow-up actions. getOrderDetail starts two independent requests: the detail response fills
 * result and runs bindData, while the logistics response only writes the latest trace line.
 * bindData first calls showView, which lays out the status-specific sections using the status
 * passed in the intent, then fills the fields from the server data. onClick dispatches each button
 * by identity and often by its current label text, leading to confirmation dialogs, a browser
 * page, goods, logistics or group-buy screens, or a DELETE request. The cancel-reason popup keeps
 * the chosen reason in selectReason, and doCancel reads it before reloading the order.
 */
package com.mall.jinyoushop.ui.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.OrderCancelReasonApi;
import com.mall.jinyoushop.http.api.mine.AfterSaleApi;
import com.mall.jinyoushop.http.api.order.CancelOrderApi;
import com.mall.jinyoushop.http.api.order.DeleteOrderApi;
import com.mall.jinyoushop.http.api.order.LogisticsInformationApi;
import com.mall.jinyoushop.http.api.order.OrderDetailApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.CollageSuccessActivity;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.activity.LogisticsInformationActivity;
import com.mall.jinyoushop.ui.adapter.CancelReasonAdapter;
import com.mall.jinyoushop.ui.adapter.OrderDetailAdapter;
import com.mall.jinyoushop.ui.dialog.MessageDialog;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.CopyButtonLibrary;
import com.shopping.base.BaseDialog;
import com.shopping.utils.TimeUtils;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.List;

/**
 * Every view reference is bound once in initView; initData runs the first load.
 */
public class OrderDetailActivity extends AppActivity {

    private LinearLayoutCompat llView;
    private ImageView imgBack;
    private TextView tvOrderStatus;
    private LinearLayoutCompat llWl;
    private TextView tvWlStatus;
    private TextView tvWlTime;
    private TextView tvEndTime;
    private TextView tvWlAddress;
    private TextView tvBuyerName;
    private TextView tvBuyerPhone;
    private TextView tvCopy;
    private TextView tvBuyerAddress;
    private WrapRecyclerView recyclerView;
    private TextView tvTotalPrice;
    private TextView tvYf;
    private TextView tvyhje;
    private TextView tvHdyh;
    private TextView tvOrderCode;
    private TextView tvxdsj;
    private TextView tvPayMethod;
    private TextView tvPayTime;
    private LinearLayoutCompat llPayMethod;
    private LinearLayoutCompat llPayTime;
    private TextView tvBottom1;
    private TextView tvBottom2;
    private TextView tvBottom3;
    private OrderDetailAdapter adapter;
    private View viewOrderInfo;
    private View viewOrderService;
    private TextView tvCancelOrder;
    private AlertDialog dialog;
    // 订单编号
    private String snCode;
    /**
     * Status string from the intent extra, and the only status showView branches on; bindData
     * reads the server's status separately into a local of the same name.
     */
    private String orderStatus;
    /**
     * Null until a detail request succeeds with a non-null result; showView checks it before
     * reading payment fields.
     */
    private OrderDetailApi.Bean result;
    /**
     * Assigned only in bindData, so it stays null until the detail data has arrived.
     */
    private List<OrderDetailApi.Bean.OrderItemsBean> orderItems;
    private TextView tvShowPt;
    private LinearLayoutCompat llOption;
    /**
     * Assigned in showCancelPopupWindow after the button lambdas are created; those lambdas run
     * only on a later click, by which time the field is set.
     */
    private PopupWindow popupWindow;
    /**
     * Written only when a reason row is tapped; pre-marking the first reason as selected does not
     * set it, so it stays null until a tap.
     */
    private String selectReason;

    @Override
    protected void initView() {
        llView = findViewById(R.id.ll_view);
        imgBack = findViewById(R.id.img_back);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        llWl = findViewById(R.id.ll_wl);
        tvWlStatus = findViewById(R.id.tv_wl_status);
        tvWlTime = findViewById(R.id.tv_wl_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvWlAddress = findViewById(R.id.tv_wl_address);
        tvBuyerName = findViewById(R.id.tv_buyer_name);
        tvBuyerPhone = findViewById(R.id.tv_buyer_phone);
        tvCopy = findViewById(R.id.tv_copy);
        tvBuyerAddress = findViewById(R.id.tv_buyer_address);
        recyclerView = findViewById(R.id.recyclerview);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvYf = findViewById(R.id.tv_yf);
        tvyhje = findViewById(R.id.tv_yhje);
        tvHdyh = findViewById(R.id.tv_hdyh);
        tvOrderCode = findViewById(R.id.tv_order_code);
        tvxdsj = findViewById(R.id.tv_xdsj);
        tvPayMethod = findViewById(R.id.tv_pay_method);
        tvPayTime = findViewById(R.id.tv_pay_time);
        llPayMethod = findViewById(R.id.ll_pay_method);
        llPayTime = findViewById(R.id.ll_pay_time);
        tvBottom1 = findViewById(R.id.tv_bottom_1);
        tvBottom2 = findViewById(R.id.tv_bottom_2);
        tvBottom3 = findViewById(R.id.tv_bottom_3);
        viewOrderInfo = findViewById(R.id.view_order_info);
        viewOrderService = findViewById(R.id.view_order_service);
        tvCancelOrder = findViewById(R.id.tv_cancel_order);
        tvShowPt = findViewById(R.id.tv_show_pt);
        llOption = findViewById(R.id.ll_option);
        // Routes these eight views to onClick, which tells them apart by reference.
        setOnClickListener(imgBack, tvBottom1, tvBottom2, tvBottom3, tvCopy, tvCancelOrder, tvShowPt, tvWlAddress);
        adapter = new OrderDetailAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no intent, both snCode and orderStatus stay null and the requests are sent with
            // a null order number.
            snCode = intent.getStringExtra("sn");
            orderStatus = intent.getStringExtra("orderStatus");
        }
        // 获取订单数据
        getOrderDetail();
    }

    /**
     * 获取订单数据
     */
    private void getOrderDetail() {

        // 获取订单详情
        EasyHttp.get(this)
                .api(new OrderDetailApi().setOrderSn(snCode))
                .request(new HttpCallback<HttpData<OrderDetailApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<OrderDetailApi.Bean> data) {
                        // May be null; bindData applies the status layout and then returns early
                        // in that case.
                        result = data.getResult();
                        bindData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                        // Applies the status layout with result still null on a first load, so
                        // each branch of showView takes its no-data path.
                        showView();
                    }
                });

        // Runs in parallel with the detail request, so the two callbacks can arrive in either
        // order; only this one writes tvWlAddress (the layout shows the no-info text until then).
        EasyHttp.post(this)
                .api(new LogisticsInformationApi().setOrderSn(snCode))
                .request(new HttpCallback<HttpData<LogisticsInformationApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LogisticsInformationApi.Bean> data) {
                        EasyLog.print("TAG", "onSucceed: ");
                        LogisticsInformationApi.Bean result = data.getResult();
                        // Guards a null bean, null traces and an empty trace list alike; all three
                        // show the no-logistics text.
                        if (result != null && result.getTraces() != null && result.getTraces().size() != 0) {
                            List<LogisticsInformationApi.Bean.Trace> traceList = result.getTraces();
                            // Shows the last trace in the list. For example, with 3 traces, lastIndex = 2.
                            int lastIndex = traceList.size() - 1;
                            LogisticsInformationApi.Bean.Trace trace = traceList.get(lastIndex);
                            // Joins the station and the time with one space, for example "Sorting
                            // centre 2024-01-01 08:00".
                            tvWlAddress.setText(String.format("%s %s", trace.getAcceptStation(), trace.getAcceptTime()));
                        } else {
                            tvWlAddress.setText(R.string.no_wl_info);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure leaves tvWlAddress with whatever text it already has.
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }
                });
    }

    private void bindData() {
        // Runs before the null check so the status-based sections are set up even when the
        // response carries no result.
        showView();
        if (result == null) {
            return;
        }

        OrderDetailApi.Bean.OrderBean order = result.getOrder();
        String orderPromotionType = order.getOrderPromotionType();
        // The group-buy entry shows only for the PINTUAN promotion type; every other value,
        // including null, hides it.
        if (!TextUtils.isEmpty(orderPromotionType) && "PINTUAN".equals(orderPromotionType)) {
            tvShowPt.setVisibility(View.VISIBLE);
        } else {
            tvShowPt.setVisibility(View.GONE);
        }

        // The server's status; COMPLETED, TAKE and CANCELLED hide the service button, and any
        // other value shows it.
        String orderStatus = order.getOrderStatus();
        if ("COMPLETED".equals(orderStatus)
                || "TAKE".equals(orderStatus)
                || "CANCELLED".equals(orderStatus)) {
            tvCancelOrder.setVisibility(View.GONE);
        } else {
            if ("DELIVERED".equals(orderStatus)) {
                // Only DELIVERED relabels the button; for other visible statuses it keeps its
                // layout text, and onClick picks the action by comparing this label.
                tvCancelOrder.setText(getString(R.string.show_wl));
            }
            tvCancelOrder.setVisibility(View.VISIBLE);
        }

        // The service area stays visible while at least one of its two buttons is; it collapses
        // when both are gone.
        if (tvShowPt.getVisibility() == View.VISIBLE || tvCancelOrder.getVisibility() == View.VISIBLE) {
            viewOrderService.setVisibility(View.VISIBLE);
        } else {
            viewOrderService.setVisibility(View.GONE);
        }

        tvWlStatus.setText(result.getOrderStatusValue());
        tvBuyerName.setText(order.getConsigneeName());
        tvBuyerPhone.setText(order.getConsigneeMobile());
        tvBuyerAddress.setText(getString(R.string.address) + order.getConsigneeDetail());
        OrderDetailApi.Bean.OrderBean.PriceDetailDTOBean priceDetailDTO = order.getPriceDetailDTO();
        // Each amount is formatted by UiUtlis.decimalPrice and prefixed with the currency string;
        // tvyhje and tvHdyh both show the discount price.
        tvTotalPrice.setText(getString(R.string.money_unit) + UiUtlis.decimalPrice(priceDetailDTO.getGoodsPrice()));
        tvyhje.setText(getString(R.string.money_unit) + UiUtlis.decimalPrice(priceDetailDTO.getDiscountPrice()));
        tvYf.setText(getString(R.string.money_unit) + UiUtlis.decimalPrice(priceDetailDTO.getFreightPrice()));
        tvHdyh.setText(getString(R.string.money_unit) + UiUtlis.decimalPrice(priceDetailDTO.getDiscountPrice()));
        tvOrderCode.setText(order.getSn());
        tvOrderStatus.setText(result.getOrderStatusValue());
        tvxdsj.setText(order.getCreateTime());
        orderItems = result.getOrderItems();
        // The option row appears only for exactly one item; zero items or two or more hide it.
        if (orderItems.size() == 1) {
            llOption.setVisibility(View.VISIBLE);
        } else {
            llOption.setVisibility(View.GONE);
        }
        adapter.setData(orderItems);
    }

    /**
     * 显示view状态
     */
    private void showView() {
        // 已取消
        if ("CANCELLED".equals(orderStatus)) {
            // Each branch sets backgrounds and section visibility first and then returns early
            // when result is null, so the layout is applied even before data arrives; statuses not
            // listed, such as null or TAKE, change nothing.
            llWl.setVisibility(View.GONE);
            llView.setBackgroundResource(R.drawable.shape_order_bg);
            viewOrderInfo.setVisibility(View.VISIBLE);
            // Blanks the payment fields when no data has arrived, such as after a failed request.
            if (result == null) {
                tvPayMethod.setText("");
                tvPayTime.setText("");
                return;
            }
            tvPayMethod.setText(result.getPaymentMethodValue());
            tvPayTime.setText(result.getOrder().getPaymentTime());
        } else if ("UNPAID".equals(orderStatus)) {
            // 待付款
            llWl.setVisibility(View.GONE);
            llView.setBackgroundResource(R.drawable.shape_order_bg_red);
            viewOrderInfo.setVisibility(View.VISIBLE);
            // Unpaid orders hide the payment rows and show the countdown line instead.
            llPayMethod.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            tvEndTime.setVisibility(View.VISIBLE);
            if (result == null) {
                return;
            }
            // Example: created at 10:00:00, the deadline is 10:35:00; at 10:20:00 the span passed
            // to the text is fifteen minutes.
            long time = TimeUtils.string2Millis(result.getOrder().getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            // 下单后 35 分钟自动取消
            long cancelTime = 2100000L + time;
            String timeLeft = TimeUtils.getFitTimeSpan(cancelTime, System.currentTimeMillis(), 3);
            tvEndTime.setText(getString(R.string.sy) + timeLeft + getString(R.string.timeout_auto_cancel));
        } else if ("PAID".equals(orderStatus)) { // 待发货
            // Paid orders show the logistics block and clear the logistics time; the address line
            // there is written only by the logistics request.
            llWl.setVisibility(View.VISIBLE);
            llView.setBackgroundResource(R.drawable.shape_order_bg_red);
            tvWlTime.setText("");
            if (result == null) {
                tvPayMethod.setText("");
                tvPayTime.setText("");
                return;
            }
            tvPayMethod.setText(result.getPaymentMethodValue());
            tvPayTime.setText(result.getOrder().getPaymentTime());
        } else if ("UNDELIVERED".equals(orderStatus)
                || "DELIVERED".equals(orderStatus)
                || "COMPLETED".equals(orderStatus)) {
            // 配送中
            llWl.setVisibility(View.VISIBLE);
            // These three statuses share exactly the same layout as PAID.
            llView.setBackgroundResource(R.drawable.shape_order_bg_red);
            tvWlTime.setText("");
            if (result == null) {
                tvPayMethod.setText("");
                tvPayTime.setText("");
                return;
            }
            tvPayMethod.setText(result.getPaymentMethodValue());
            tvPayTime.setText(result.getOrder().getPaymentTime());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view against the stored references; a view that matches none does
        // nothing.
        if (v == imgBack) {
            finish();
        } else if (v == tvBottom1) {
        } else if (v == tvBottom2) {
            // The action depends on the label's current text matching a string resource; any other
            // label does nothing.
            String label = tvBottom2.getText().toString();
            if (getString(R.string.delete_order).equals(label)) {
                // 删除订单
                deleteOrder();
            } else if (getString(R.string.cancel_order).equals(label)) {
                // 取消订单
                showTipDialog();
            }
        } else if (v == tvBottom3) {
            // 再次购买
            if (orderItems == null || orderItems.size() < 1) {
                return;
            }
            // Re-buying opens the goods page for the first item only, passing its goods and SKU
            // ids.
            OrderDetailApi.Bean.OrderItemsBean orderItemsBean = orderItems.get(0);
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("goodsId", orderItemsBean.getGoodsId());
            intent.putExtra("sKuId", orderItemsBean.getSkuId());
            startActivity(intent);
        } else if (v == tvCopy) {
            // Copies the order number shown in tvOrderCode, then confirms with a toast.
            new CopyButtonLibrary(getApplicationContext(), tvOrderCode).init();
            toast(R.string.copy_success);
        } else if (v == tvCancelOrder) {
            // 查看物流
            if (getString(R.string.show_wl).equals(tvCancelOrder.getText().toString())) {
                // Opens logistics with the first item's image and the item count; this reads
                // orderItems directly, without the empty check that the tvWlAddress branch has.
                LogisticsInformationActivity.start(getActivity(), snCode, orderItems.get(0).getImage(), orderItems.size());
            } else if (getString(R.string.cancel_order).equals(tvCancelOrder.getText().toString())) {
                // 取消订单
                showTipDialog();
            }
        } else if (v == tvShowPt) {
            // Opens the group-buy screen with the success type, plus the first item's order number
            // and SKU.
            Intent intent = new Intent(this, CollageSuccessActivity.class);
            intent.putExtra("type", getString(R.string.pg_success));
            intent.putExtra("sn", orderItems.get(0).getOrderSn());
            intent.putExtra("sKuId", orderItems.get(0).getSkuId());
            startActivity(intent);
        } else if (v == tvWlAddress) {
            // 查看物流信息
            if (orderItems == null || orderItems.size() < 1) {
                // Nothing happens until the order items have loaded.
                return;
            }
            LogisticsInformationActivity.start(getActivity(), snCode, orderItems.get(0).getImage(), orderItems.size());
        }
    }

    private void showTipDialog() {
        // Confirming calls getUrl, while cancelling only dismisses the dialog.
        new MessageDialog.Builder(getActivity())
                .setTitle(getString(R.string.tip))
                .setMessage(R.string.cancel_order_info)
                // 确定按钮文本
                .setConfirm(R.string.yes)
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
                })
                .show();
    }

    private void getUrl() {
        // 获取跳转链接
        EasyHttp.get(this)
                .api(new AfterSaleApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The URL string from the response is opened in BrowserActivity; if the
                        // request fails, its message is shown in a toast.
                        String url = data.getResult();
                        BrowserActivity.start(getContext(), url);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // Requests the reasons for the CANCEL service type and shows them in the picker popup.
        EasyHttp.get(this)
                .api(new OrderCancelReasonApi().setServiceType("CANCEL"))
                .request(new HttpCallback<HttpData<List<OrderCancelReasonApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<OrderCancelReasonApi.Bean>> data) {
                        showCancelPopupWindow(data.getResult());
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }
                });
    }

    private void showCancelPopupWindow(List<OrderCancelReasonApi.Bean> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's layout parameters come from UiUtlis.initPop.
        View view = inflater.inflate(R.layout.popup_in, null);
        RecyclerView statusRecyclerView = view.findViewById(R.id.recyclerview_status);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);

        CancelReasonAdapter cancelReasonAdapter = new CancelReasonAdapter(getContext());

        statusRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        statusRecyclerView.setAdapter(cancelReasonAdapter);
        if (list != null) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                // Marks only the first reason as selected before the list is shown, so exactly one
                // row starts highlighted; a null list shows an empty picker.
                if (i == 0) {
                    list.get(i).setSelected(true);
                } else {
                    list.get(i).setSelected(false);
                }
            }
            cancelReasonAdapter.setData(list);
        }
        tv_cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        // The cancel request is only queued, so the popup is dismissed right away without waiting
        // for the response.
        tv_sure.setOnClickListener(v -> {
            doCancel();
            popupWindow.dismiss();
        });
        // Dims the window to half opacity while the popup is open; the dismiss listener restores
        // full opacity however the popup closes.
        popupWindow = UiUtlis.initPop(view);
        backgroundAlpha(0.5f);

        cancelReasonAdapter.setOnItemStatusChangedListener(new CancelReasonAdapter.OnItemStatusChangedListener() {
            @Override
            public void onChangedStatus(int position) {
                // Stores the tapped reason, toggles its flag and clears every other flag, so at
                // most one row stays selected. Example: A selected, tap C: C turns on and A turns
                // off. Tapping the selected row again turns it off but leaves its reason in
                // selectReason.
                OrderCancelReasonApi.Bean bean = list.get(position);
                selectReason = bean.getReason();
                Log.e("TAG", "onChangedStatus: " + selectReason);
                bean.setSelected(!bean.isSelected());
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    if (i == position) {
                        continue;
                    }
                    if (list.get(i).isSelected()) {
                        list.get(i).setSelected(false);
                    }
                }
                cancelReasonAdapter.setData(list);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
    }

    /**
     * 设置窗口的背景透明度
     *
     * @param bgAlpha 值（0 - 1.0）
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not only its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void doCancel() {
        // Sends the stored reason with the order number; on success it toasts and reruns
        // getOrderDetail, which refreshes both the detail and the logistics line.
        EasyHttp.post(this)
                .api(new CancelOrderApi().setReason(selectReason).setOrderSn(snCode))
                .request(new HttpCallback<HttpData<DeleteOrderApi>>(this) {
                    @Override
                    public void onSucceed(HttpData<DeleteOrderApi> data) {
                        EasyLog.print("TAG", "onSucceed: ");
                        toast(R.string.cancel_order_success);
                        getOrderDetail();
                    }

                    @Override
                    public void onFail(Exception e) {
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                    }
                });
    }

    /**
     * 删除订单
     */
    private void deleteOrder() {
        new MessageDialog.Builder(getActivity())
                .setTitle(getString(R.string.tip))
                .setMessage(R.string.sure_delete_order)
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // getContext here is the activity's, used as both the lifecycle owner and
                        // the HTTP listener; a successful delete closes this screen.
                        EasyHttp.delete((LifecycleOwner) getContext())
                                .api(new DeleteOrderApi().setOrderSn(snCode))
                                .request(new HttpCallback<HttpData<DeleteOrderApi>>((OnHttpListener<?>) getContext()) {
                                    @Override
                                    public void onSucceed(HttpData<DeleteOrderApi> data) {
                                        EasyLog.print("TAG", "onSucceed: ");
                                        toast(R.string.delete_order_success);
                                        finish();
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
                })
                .show();
    }
}
