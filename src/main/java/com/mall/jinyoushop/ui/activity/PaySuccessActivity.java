/*
 * Shows a payment confirmation screen. A caller launches it through start, which packs the order
 * serial, payment method, amount and payment time into the Intent. initData reads these back and
 * bindData writes them into the views, so the views must already have been found by initView. The
 * back icon closes the screen, and the commit button opens OrderDetailActivity for the same order
 * serial.
 */
package com.mall.jinyoushop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.ui.activity.order.OrderDetailActivity;
import com.mall.jinyoushop.utils.UiUtlis;

/**
 * @describe 支付成功
 */
public final class PaySuccessActivity extends AppActivity {


    private ImageView imgBack;
    private TextView tvPrice, tv_payment_number, tv_payment_function, tv_payment_date, tv_commit;


    public static String CODE_KEY = "CODE_KEY";
    public static String SNS_KEY = "SNS_KEY";
    public static String FUNCTION_KEY = "FUNCTION_KEY";
    public static String PRICE_KEY = "PRICE_KEY";
    public static String TIME_KEY = "TIME_KEY";
    private String orderSns, payFunction, payTime;
    private float price ;

    /**
     * The extras use the same keys that initData reads. price is stored as a float, so
     * getFloatExtra finds it under PRICE_KEY.
     */
    static public void start(Context context, String orderSn, String payFunction, float price, String payTime) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(SNS_KEY, orderSn);
        intent.putExtra(FUNCTION_KEY, payFunction);
        intent.putExtra(PRICE_KEY, price);
        intent.putExtra(TIME_KEY, payTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }


    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        tvPrice = findViewById(R.id.price);
        tv_payment_number = findViewById(R.id.tv_payment_number);
        tv_payment_function = findViewById(R.id.tv_payment_function);
        tv_payment_date = findViewById(R.id.tv_payment_date);
        tv_commit = findViewById(R.id.tv_commit);
        // onClick tells these two views apart by reference, so any other view registered here
        // would do nothing.
        setOnClickListener(imgBack, tv_commit);
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            finish();
        } else if (view == tv_commit) {
            // 查看订单页面
            Intent intent = new Intent(getContext(), OrderDetailActivity.class);
            // This is the serial read in initData. It is null if the launching Intent carried no
            // SNS_KEY extra.
            intent.putExtra("sn", orderSns);
            startActivity(intent);
        }
    }

    @Override
    protected void initData() {
        orderSns = getIntent().getStringExtra(SNS_KEY);
        payFunction = getIntent().getStringExtra(FUNCTION_KEY);
        // The price falls back to 0 when the extra is absent, and decimalPrice then formats 0.
        price = getIntent().getFloatExtra(PRICE_KEY, 0);
        payTime = getIntent().getStringExtra(TIME_KEY);
        bindData();
    }

    private void bindData() {
        tvPrice.setText(UiUtlis.decimalPrice(price));
        tv_payment_function.setText(payFunction);
        tv_payment_number.setText(orderSns);
        // Drop fractional seconds, if any, and show the ISO time with a space
        int dotIndex = payTime.indexOf(".");
        String date = dotIndex >= 0 ? payTime.substring( 0, dotIndex) : payTime;
        tv_payment_date.setText(date.replace("T", " "));
    }
}
