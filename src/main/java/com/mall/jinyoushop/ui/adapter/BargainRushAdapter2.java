/*
 * Shows bargain-rush goods as list rows and opens the detail screen for a row whose activity has
 * started. Each bind fills the name, the price and the image, then styles the row by promotion
 * status. For a "NEW" row, a background thread fetches the current time from the server at
 * AppConfig.getTimeUrl(). It subtracts that time from the parsed start time and posts the day,
 * hour, minute and second parts to the row's countdown view on the main thread. The activity field
 * is set at the start of each bind, and both the click toast and that posting depend on it.
 */
package com.mall.jinyoushop.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.ui.activity.BargainRushActivity;
import com.mall.jinyoushop.ui.activity.BargainRushDetailActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.bean.BargainRushBean;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.RushBuyCountDownTimerView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class BargainRushAdapter2 extends AppAdapter<BargainRushBean.RecordsBean> {

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private int pos;

    public BargainRushAdapter2(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * Reassigned on every bind from the context; it stays null when the context is neither of
         * the two activity types checked in onBindView.
         */
        private AppActivity activity = null;
        private TextView name = findViewById(R.id.name);
        private TextView price = findViewById(R.id.price);
        private TextView status_tv = findViewById(R.id.status_tv);
        private Button kanjiaBtn = findViewById(R.id.kanjiaBtn);
        private ImageView imageView = findViewById(R.id.ima);
        private RushBuyCountDownTimerView timerView = findViewById(R.id.timerView);

        private ViewHolder() {
            super(R.layout.item_bargain_rush2);
        }
        @Override
        public void onBindView(int position) {
            final BargainRushBean.RecordsBean item = getItem(position);

            if (getContext() instanceof BargainRushActivity) {
                activity = (BargainRushActivity)getContext();
            } else if (getContext() instanceof HomeActivity) {
                activity = (HomeActivity)getContext();
            }

            // The listener is replaced on every bind, so a click always acts on the item this row
            // shows now.
            kanjiaBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is compared with equals on the value, so a null status throws here
                    // and again in the styling below.
                    if(item.getPromotionStatus().equals("NEW") ) {
                        activity.toast("活动还没开始");
                        return;
                    }
                    Intent intent = new Intent(getContext(), BargainRushDetailActivity.class);
                    intent.putExtra("id",item.getId());
                    intent.putExtra("purchasePrice", UiUtlis.decimalPrice(item.getPurchasePrice()));
                    intent.putExtra("thumbnail",item.getThumbnail());
                    intent.putExtra("goodsName",item.getGoodsName());
                    getContext().startActivity(intent);
                }
            });
            name.setText(item.getGoodsName());
            price.setText(getContext().getString(R.string.yuan)+UiUtlis.decimalPrice(item.getPurchasePrice()));
            GlideApp.with(getContext()).asBitmap().load(item.getThumbnail()).into(imageView);

            // Only "NEW" and "START" restyle the row; any other status leaves the button
            // background, timer visibility and status text as the row's previous item left them.
            if(item.getPromotionStatus().equals("NEW") ) {
                kanjiaBtn.setBackground(getResources().getDrawable(R.drawable.bargain_8_bottom_bg_gray));
                timerView.setVisibility(View.VISIBLE);
                timerView.setTextColor(getResources().getColor(R.color.EE5939));
                status_tv.setText("即将开始：");
                // If the start time fails to parse, this stays 0, so the computed duration is
                // negative and every countdown part comes out negative.
                long endTimeL = 0L;
                try {
                    endTimeL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getStartTime()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final long finalParse = endTimeL;
                // Marks which start time the timer now counts to, so a late answer for an item
                // this row showed before is dropped.
                timerView.setTag(finalParse);
                // getBjTime does blocking network I/O, which Android does not allow on the main
                // thread, so the fetch and the arithmetic run on a new thread for each "NEW" bind.
                new Thread(new Runnable() { //启动子线程执行请求
                    @Override
                    public void run() {
                        getEndTime(String.valueOf(getBjTime()), String.valueOf(finalParse)); //获取北京时间戳并计算倒计时
                    }
                }).start();
            } else if(item.getPromotionStatus().equals("START") ) {
                kanjiaBtn.setBackground(getResources().getDrawable(R.drawable.bargain_8_bottom_bg));
                timerView.setVisibility(View.GONE);
                status_tv.setText("活动进行中");
            }
        }
        //获取结束时间戳和当前时间戳的时间差
        private void getEndTime(String validtime, String endtime) {
            // Parses the two millisecond strings back to longs and splits their difference into
            // whole units; for example, 90,061,000 ms gives 1 day, 25 - 24 = 1 hour, 1501 - 1440 -
            // 60 = 1 minute and 90061 - 86400 - 3600 - 60 = 1 second. A NumberFormatException is
            // caught below, and then no timer update is posted.
            try {
                long currentTime = Long.parseLong(validtime);
                long endTimeL = Long.parseLong(endtime);
                long duration = endTimeL - currentTime;
                // Long division truncates toward zero, so each unit is what remains after the
                // larger units are removed.
                int day = (int) (duration / (24 * 60 * 60 * 1000));
                int hour = (int) (duration / (60 * 60 * 1000) - day * 24);
                int min = (int) ((duration / (60 * 1000) - day * 24 * 60 - hour * 60));
                int second = (int) (duration / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

                Log.e("tag", "day =" +day);
                Log.e("tag", "hour =" +hour);
                Log.e("tag", "min =" +min);
                Log.e("tag", "second =" +second);

                // Views may only be touched on the main thread, so the computed parts are handed
                // to the activity's UI queue.
                activity.runOnUiThread(new Runnable() { //在主线程中更新倒计时控件
                    @Override
                    public void run() {
                        // The tag holds a boxed Long, and its string form is compared with the
                        // start-time string this thread was given.
                        if (!endtime.equals(String.valueOf(timerView.getTag()))) {
                            return;
                        }
                        timerView.setTime(day, hour, min, second);
                        timerView.start();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // 定义 获取北京时间的方法getBjTime()
        // Without an answer or its date header the device's clock is used.
        private long getBjTime() {
            long bjTime = 0;
            try {
                URL url = new URL(AppConfig.getTimeUrl());
                URLConnection uc = url.openConnection();
                uc.connect();
                // Only the response's Date header is read, as milliseconds since the epoch;
                // URLConnection returns 0 when it is absent, which triggers the fallback below.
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
}
