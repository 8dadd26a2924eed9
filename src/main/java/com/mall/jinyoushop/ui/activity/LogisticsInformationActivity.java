/*
 * Shows shipment tracking for one order. start packs an order number, a goods image URL and a
 * goods count into the Intent, and initData reads them back. initData loads the image with
 * center-crop and rounded corners, and shows a count label only when there is more than one item.
 * It then posts the order number and, on success, reverses the returned trace list into the
 * timeline adapter, fills in shipper and tracking code, and turns the newest trace's action code
 * into a status string. Empty or missing traces and failed requests show the no-info text instead.
 * Tapping the copy label copies the tracking number text.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.order.LogisticsInformationApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.adapter.LogisticsInformationAdapter;
import com.mall.jinyoushop.widget.CopyButtonLibrary;
import com.shopping.widget.layout.WrapRecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * 物流信息的界面 logistics_information_activity
 */
public final class LogisticsInformationActivity extends AppActivity {
    /**
     * Extra keys written by start and read back in initData. Both sides must use these same fields
     * for the values to arrive.
     */
    public static String LOGISTICS_ORDER_SN_KEY = "LOGISTICS_ORDER_SN_KEY";
    public static String IMAGE_KEY = "IMAGE_KEY";
    public static String GOODS_COUNT_KEY = "GOODS_COUNT_KEY";

    private WrapRecyclerView rv_timeline;
    private LogisticsInformationAdapter adapter;
    private ImageView iv_goods;
    private TextView tv_goods_count;
    private TextView tv_transportation_status;
    private TextView tv_express_company;
    private TextView tv_express_number;
    private TextView tv_copy;
    private String orderSn;
    private String image;
    private int goodsCount;

    /**
     * Builds an explicit Intent for this screen carrying the three extras. Opening the screen
     * another way leaves orderSn and image null and goodsCount at its default.
     */
    public static void start(Context context, String orderSn, String image, int goodsCount) {
        Intent intent = new Intent(context, LogisticsInformationActivity.class);
        intent.putExtra(LOGISTICS_ORDER_SN_KEY, orderSn);
        intent.putExtra(IMAGE_KEY, image);
        intent.putExtra(GOODS_COUNT_KEY, goodsCount);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logistics_information_activity;
    }

    @Override
    protected void initView() {
        rv_timeline = findViewById(R.id.rv_timeline);
        iv_goods = findViewById(R.id.iv_goods);
        tv_goods_count = findViewById(R.id.tv_goods_count);
        tv_transportation_status = findViewById(R.id.tv_transportation_status);
        tv_express_company = findViewById(R.id.tv_express_company);
        tv_express_number = findViewById(R.id.tv_express_number);
        tv_copy = findViewById(R.id.tv_copy);
        // The adapter is created here, but it stays empty until the tracking request succeeds and
        // setData is called.
        adapter = new LogisticsInformationAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_timeline.setLayoutManager(linearLayoutManager);
        rv_timeline.setAdapter(adapter);
        // Registers the copy label so that onClick below receives its taps.
        setOnClickListener(tv_copy);
    }

    @Override
    public void onClick(View view) {
        // The base-class handling runs first, then the copy label is checked by reference.
        super.onClick(view);
        if (view == tv_copy) {
            // The helper is given the tracking-number TextView, so it copies whatever that view
            // shows at the time. Before a successful load, that is the layout's initial text.
            new CopyButtonLibrary(getApplicationContext(), tv_express_number).init();
            toast(R.string.copy_success);
        }
    }

    @Override
    protected void initData() {
        orderSn = getIntent().getStringExtra(LOGISTICS_ORDER_SN_KEY);
        image = getIntent().getStringExtra(IMAGE_KEY);
        // A default of 1 means a missing extra hides the count label.
        goodsCount = getIntent().getIntExtra(GOODS_COUNT_KEY, 1);

        GlideApp.with(getContext())
                .load(image)
                .transform(
                        new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_8)))
                )
                .into(iv_goods);
        // The label appears only for two or more items. For example, a count of 3 is substituted
        // into the format string, while 1 or 0 sets the view to GONE.
        if (goodsCount > 1) {
            tv_goods_count.setVisibility(View.VISIBLE);
            tv_goods_count.setText(String.format("共%d件商品", goodsCount));
        } else {
            tv_goods_count.setVisibility(View.GONE);
        }


        // orderSn is null here when the Intent had no such extra, and it is sent as it is.
        EasyHttp.post(this)
                .api(new LogisticsInformationApi().setOrderSn(orderSn))
                .request(new HttpCallback<HttpData<LogisticsInformationApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LogisticsInformationApi.Bean> data) {
                        EasyLog.print("TAG", "onSucceed: ");
                        LogisticsInformationApi.Bean bean = data.getResult();
                        // A null bean, a null trace list and an empty list all take the else
                        // branch and show the no-info text.
                        if (bean != null && bean.getTraces() != null && bean.getTraces().size() != 0) {
                            List<LogisticsInformationApi.Bean.Trace> beans = bean.getTraces();
                            // The list is reversed in place, so the adapter and the index-0 lookup
                            // below both use the reversed order.
                            Collections.reverse(beans);
                            adapter.setData(beans);
                            // After the reversal, index 0 is the last trace in the order the
                            // server sent it. Its action alone decides the status text.
                            LogisticsInformationApi.Bean.Trace trace = beans.get(0);
                            tv_express_company.setText(bean.getShipper());
                            tv_express_number.setText(bean.getLogisticCode());

                            // The switch matches action strings exactly. For example, "201"
                            // selects order_status_201, while any code not listed falls to
                            // default.
                            switch (trace.getAction()) {
                                case "0":
                                    tv_transportation_status.setText(getString(R.string.order_status_0));
                                    break;
                                case "1":
                                    tv_transportation_status.setText(getString(R.string.order_status_1));
                                    break;
                                case "2":
                                    tv_transportation_status.setText(getString(R.string.order_status_2));
                                    break;
                                case "3":
                                    tv_transportation_status.setText(getString(R.string.order_status_3));
                                    break;
                                case "4":
                                    tv_transportation_status.setText(getString(R.string.order_status_4));
                                    break;
                                case "201":
                                    tv_transportation_status.setText(getString(R.string.order_status_201));
                                    break;
                                case "202":
                                    tv_transportation_status.setText(getString(R.string.order_status_202));
                                    break;
                                case "211":
                                    tv_transportation_status.setText(getString(R.string.order_status_211));
                                    break;
                                case "301":
                                    tv_transportation_status.setText(getString(R.string.order_status_301));
                                    break;
                                case "302":
                                    tv_transportation_status.setText(getString(R.string.order_status_302));
                                    break;
                                case "304":
                                    tv_transportation_status.setText(getString(R.string.order_status_304));
                                    break;
                                case "311":
                                    tv_transportation_status.setText(getString(R.string.order_status_311));
                                    break;
                                case "401":
                                    tv_transportation_status.setText(getString(R.string.order_status_401));
                                    break;
                                case "402":
                                    tv_transportation_status.setText(getString(R.string.order_status_402));
                                    break;
                                case "403":
                                    tv_transportation_status.setText(getString(R.string.order_status_403));
                                    break;
                                case "404":
                                    tv_transportation_status.setText(getString(R.string.order_status_404));
                                    break;
                                case "405":
                                    tv_transportation_status.setText(getString(R.string.order_status_405));
                                    break;
                                // Unrecognised action codes show the same text as having no
                                // tracking data at all.
                                default:
                                    tv_transportation_status.setText(getString(R.string.no_wl_info));
                            }

                        } else {
                            // Traces absent or empty: the shipper and number views are left
                            // unchanged and only the status text is set.
                            tv_transportation_status.setText(R.string.no_wl_info);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure is logged and toasted, and the status shows the no-info text.
                        EasyLog.print("TAG", "onFail: " + e.getMessage());
                        super.onFail(e);
                        // The status is set after the base failure handling, so the screen does
                        // not keep a stale or blank status.
                        tv_transportation_status.setText(R.string.no_wl_info);
                    }
                });
    }
}
