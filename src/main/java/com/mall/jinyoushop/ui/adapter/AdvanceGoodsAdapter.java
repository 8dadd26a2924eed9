/*
 * Lists pre-sale goods bought with a deposit, showing name, price and picture, and for records
 * whose balance status is UNPAID a pay-balance button and a countdown to the pay stop time.
 * Binding parses the stop time, tags the timer view with it and starts a thread that fetches the
 * current time from a network Date header; getEndTime splits the gap into days, hours, minutes and
 * seconds and posts them back to the UI thread, where the tag check drops answers for rows rebound
 * since. The button adds the SKU to the cart as a KANJIA item and opens ConfirmOrderActivity. The
 * context must be an AdvanceGoodsActivity, because both paths cast to it.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.api.goods.AddCartApi;
import com.mall.jinyoushop.http.api.mine.AdvanceGoodsApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.mine.AdvanceGoodsActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.RushBuyCountDownTimerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AdvanceGoodsAdapter extends AppAdapter<AdvanceGoodsApi.Bean.RecordsBean> {

    public AdvanceGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public AdvanceGoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * Field initialisers run right after the super constructor has inflated
         * item_advance_goods, so these lookups find the row's views.
         */
        private TextView name = findViewById(R.id.name);
        private TextView tv_zfwk = findViewById(R.id.tv_zfwk);
        private TextView price = findViewById(R.id.price);
        private TextView djs = findViewById(R.id.djs);
        private ImageView ima = findViewById(R.id.ima);
        private RushBuyCountDownTimerView timerView = findViewById(R.id.timerView);

        private ViewHolder() {
            super(R.layout.item_advance_goods);
            // Set once per holder, not per bind.
            timerView.setTextColor(Color.RED);
        }

        @Override
        public void onBindView(int position) {
            AdvanceGoodsApi.Bean.RecordsBean bean = getData().get(position);
            long endTime = 0;
            if (bean != null) {
                name.setText(bean.getGoodsName());
                price.setText(UiUtlis.decimalPrice(bean.getPrice()) + getString(R.string.yuan_unit));
                GlideApp.with(getContext())
                        .asBitmap()
                        .load(bean.getThumbnail())
                        .into(ima);
                // Replaced on each bind so the click adds the SKU of the record now shown, not one
                // from an earlier position.
                tv_zfwk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCart(bean.getSkuId(), 1, "");
                    }
                });
                // Any status other than UNPAID gets the grey finished state below.
                if (bean.getBalanceStatus().equals("UNPAID")) {
                    tv_zfwk.setClickable(true);
                    tv_zfwk.setBackground(getResources().getDrawable(R.drawable.f91924_50_bg));
                    tv_zfwk.setText(getString(R.string.zfwk));
                    timerView.setVisibility(View.VISIBLE);
                    djs.setVisibility(View.VISIBLE);
                    SimpleDateFormat sd;
                    try {
                        // Parsed in the device's default time zone; if either string fails to
                        // parse, endTime stays 0 and the countdown comes out negative.
                        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long startTime = sd.parse(bean.getPayStartTime()).getTime();
                        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        endTime = sd.parse(bean.getPayStopTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Copied into a final local so the thread and the tag see the same value.
                    long finalEndTime = endTime;
                    // Marks which end time the timer now counts to, so a late answer for a row
                    // this holder showed before is dropped.
                    timerView.setTag(finalEndTime);

                    // the current time is fetched over the network, so it runs off the main thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The network time is in milliseconds since the epoch, or the
                            // device's time when the request fails.
                            getEndTime(getBjTime().toString(), String.valueOf(finalEndTime), timerView);
                        }
                    }).start();
                } else {
                    // Called after setOnClickListener, which makes the view clickable, so this
                    // later false is what holds.
                    tv_zfwk.setClickable(false);
                    tv_zfwk.setBackground(getResources().getDrawable(R.drawable.gray_50_bg));
                    tv_zfwk.setText(getString(R.string.ywc));
                    timerView.setVisibility(View.GONE);
                    djs.setVisibility(View.GONE);
                }
            }
        }
    }

    private void getEndTime(final String nowTime, String endTime, final RushBuyCountDownTimerView timerView) {

        try {
            // Remaining milliseconds; for example 90061000 gives day 1, hour 25-24=1, min
            // 1501-1440-60=1 and second 90061-86400-3600-60=1. A past end time gives negative
            // parts, since integer division truncates toward zero.
            final long shengyu = Long.parseLong(endTime) - Long.parseLong(nowTime);
            final int day = (int) (shengyu / (24 * 60 * 60 * 1000));

            final int hour = (int) ((shengyu / (60 * 60 * 1000)) - day * 24);

            final int min = (int) ((shengyu / (60 * 1000)) - day * 24 * 60 - hour * 60);

            final int second = (int) ((shengyu / 1000) - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            Log.e("tag", "day =" + day);
            Log.e("tag", "hour =" + hour);
            Log.e("tag", "min =" + min);
            Log.e("tag", "second =" + second);
            ((AdvanceGoodsActivity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The tag holds a Long whose decimal text equals endTime only while the holder
                    // still shows the row that started this thread.
                    if (!endTime.equals(String.valueOf(timerView.getTag()))) {
                        return;
                    }
                    timerView.setTime(day, hour, min, second);
                    timerView.start();
                }
            });

        } catch (Exception e) {
            // A failed parse or a context of another type is only logged, and the timer keeps its
            // previous state.
            e.printStackTrace();
        }
    }

    /*
     * 加入购物车 定金结算
     * */
    private void addCart(String skuId, int num, String orderSn) {
        // The request is tied to the activity's lifecycle through the cast.
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new AddCartApi().setNum(num).setSkuId(skuId).setCartType("KANJIA"))
                .request(new HttpCallback<HttpData<AddCartApi>>((AdvanceGoodsActivity) getContext()) {

                    @Override
                    public void onSucceed(HttpData<AddCartApi> data) {

                        // orderSn is the empty string passed from the row's click.
                        ConfirmOrderActivity.start(getContext(), "KANJIA", skuId, orderSn);


                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    /**
     * Takes the time from the HTTP Date header of a public site's response. It is the device's
     * time when the header is missing or the connection fails, and it only has one-second
     * resolution.
     */
    private Long getBjTime() {
        // Zero marks that no network time was read.
        Long bjTime = Long.valueOf(0);
        try {
            URL url = new URL(AppConfig.getTimeUrl());//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect(); //发出连接
            // URLConnection.getDate returns 0 when the response carries no Date header.
            bjTime = uc.getDate();
            ((HttpURLConnection) uc).disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bjTime == 0 ? System.currentTimeMillis() : bjTime;
    }
}
