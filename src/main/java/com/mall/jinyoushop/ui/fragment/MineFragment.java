/*
 * Shows the user's profile and shortcut entries, and sends each tap to an order list, an account
 * or settings screen, or a web page. Each time the fragment resumes it fetches the user info and
 * the unread message count. The user-info result sets isLoginSuccess, the flag onClick checks
 * before any navigation, so every tap opens LoginActivity until that request succeeds. A failed
 * request also puts back the default avatar and the login prompt. The fetched bean is kept so the
 * profile tap can pass it on as JSON.
 */
package com.mall.jinyoushop.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.aop.SingleClick;
import com.mall.jinyoushop.app.TitleBarFragment;
import com.mall.jinyoushop.http.api.mine.AfterSaleApi;
import com.mall.jinyoushop.http.api.mine.UnreadMsgCountApi;
import com.mall.jinyoushop.http.api.user.UserInfoApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.AddressListActivity;
import com.mall.jinyoushop.ui.activity.BarginListActivity;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.FeedbackActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.JiFenActivity;
import com.mall.jinyoushop.ui.activity.LoginActivity;
import com.mall.jinyoushop.ui.activity.PingJiaActivity;
import com.mall.jinyoushop.ui.activity.SettingActivity;
import com.mall.jinyoushop.ui.activity.UserInfoActivity;
import com.mall.jinyoushop.ui.activity.mine.AdvanceGoodsActivity;
import com.mall.jinyoushop.ui.activity.mine.MyMessageActivity;
import com.mall.jinyoushop.ui.activity.order.OrderListActivity;

/**
 *    desc   : 我的
 */
public final class MineFragment extends TitleBarFragment<HomeActivity> {

    private ImageView imgHeader;
    private TextView tvUserName;
    private LinearLayout llUserInfo;
    private TextView tvDfk;
    private TextView tvDfh;
    private TextView tvDsh;
    private TextView tvDpj;
    private TextView tvYwc;
    private TextView llWdjf;
    private TextView llWdpj;
    private TextView llDzgl;
    private TextView llSetting;
    private TextView llKjjl;
    private TextView llYjfk;
    private TextView tvKf;
    private TextView tvSh;
    private TextView tvMyMsg;
    private TextView tv_my_yf;
    private TextView tvMsgNum;
    /**
     * Last result from UserInfoApi; null until the first successful reply, and replaced by every
     * later one, even a null result.
     */
    private UserInfoApi.Bean bean;
    /**
     * Starts false, so taps made before the first user-info reply arrives go to LoginActivity. It
     * is set true on any successful reply, even one whose result is null, and false on failure.
     */
    private boolean isLoginSuccess;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView() {
        imgHeader = findViewById(R.id.img_header);
        tvUserName = findViewById(R.id.tv_user_name);
        llUserInfo = findViewById(R.id.ll_user_info);
        tvDfk = findViewById(R.id.tv_dfk);
        tvDfh = findViewById(R.id.tv_dfh);
        tvDsh = findViewById(R.id.tv_dsh);
        tvDpj = findViewById(R.id.tv_dpj);
        tvYwc = findViewById(R.id.tv_ywc);
        llWdjf = findViewById(R.id.ll_wdjf);
        llWdpj = findViewById(R.id.ll_wdpj);
        llDzgl = findViewById(R.id.ll_dzgl);
        llSetting = findViewById(R.id.ll_setting);
        llKjjl = findViewById(R.id.ll_kjjl);
        llYjfk = findViewById(R.id.ll_yjfk);
        tvKf = findViewById(R.id.tv_kf);
        tvSh = findViewById(R.id.tv_sh);
        tvMyMsg = findViewById(R.id.tv_my_msg);
        tv_my_yf = findViewById(R.id.tv_my_yf);
        tvMsgNum = findViewById(R.id.tv_msg_num);

        // ll_user_info is registered through the base class helper and the rest directly with this
        // fragment as listener; onClick has a case for each of them.
        setOnClickListener(llUserInfo);
        tvDfk.setOnClickListener(this);
        tvDfh.setOnClickListener(this);
        tvDsh.setOnClickListener(this);
        tvDpj.setOnClickListener(this);
        tvYwc.setOnClickListener(this);
        llWdjf.setOnClickListener(this);
        llWdpj.setOnClickListener(this);
        llDzgl.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        llKjjl.setOnClickListener(this);
        llYjfk.setOnClickListener(this);
        tvKf.setOnClickListener(this);
        tvSh.setOnClickListener(this);
        tvMyMsg.setOnClickListener(this);
        tv_my_yf.setOnClickListener(this);
    }

    /**
     * Nothing loads here; onResume does the fetching so the profile and the badge refresh each
     * time the fragment comes back into view.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests are independent and may finish in either order; each one updates only
        // its own views.
        getUserInfo();
        getUnReadMsgCount();
    }

    /**
     * Fetches the unread message count for the tvMsgNum badge: a result of 3 shows "3", while 0
     * hides it. On failure the badge keeps whatever it showed before, and only a toast appears.
     */
    private void getUnReadMsgCount() {
        EasyHttp.get(this)
                .api(new UnreadMsgCountApi())
                .request(new HttpCallback<HttpData<Integer>>(this) {

                    @Override
                    public void onSucceed(HttpData<Integer> data) {
                        // A null response or count hides the badge, and so does a count of zero or
                        // less.
                        if (data != null && data.getResult() != null) {
                            int num = data.getResult();
                            if (num > 0) {
                                tvMsgNum.setText(String.valueOf(num));
                                tvMsgNum.setVisibility(View.VISIBLE);
                            } else {
                                tvMsgNum.setVisibility(View.GONE);
                            }
                        } else {
                            tvMsgNum.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private void getUserInfo() {
        EasyHttp.get(this)
                .api(new UserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
                        bean = data.getResult();
                        isLoginSuccess = true;
                        if (bean != null){
                            // Stores the id in shared preferences under USER_ID through
                            // SPStaticUtils, and stores it again on every successful resume.
                            SPStaticUtils.put("USER_ID", bean.getId());
                            bindData();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        isLoginSuccess = false;
                        // Puts back the default avatar and the login prompt, so a previous user's
                        // name and picture do not stay on screen after a failed fetch.
                        imgHeader.setImageResource(R.mipmap.head);
                        tvUserName.setText(R.string.login_or_register);
                    }
                });
    }

    private void bindData() {
        // A null face leaves whatever image is already shown, either the default head or an
        // earlier avatar; otherwise Glide loads it cropped to a circle, with the default head as
        // placeholder.
        if (bean.getFace() != null) {
            GlideApp.with(this).load(bean.getFace().toString()).circleCrop().placeholder(R.mipmap.head).into(imgHeader);
        }
        tvUserName.setText(bean.getNickName());
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The check runs before the switch, so every clickable entry, including the profile row,
        // opens LoginActivity while the flag is false.
        if (!isLoginSuccess) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ll_user_info:
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                // The whole bean travels as a JSON string under "user" for UserInfoActivity to
                // read.
                intent.putExtra("user", new Gson().toJson(bean));
                startActivity(intent);
                break;
            case R.id.tv_dfk:
                Intent intentDfk = new Intent(getContext(), OrderListActivity.class);
                // The order list takes the int extra "type": 1 here, 2 for tv_dfh, 3 for tv_dsh
                // and 4 for tv_ywc.
                intentDfk.putExtra("type", 1);
                startActivity(intentDfk);
                break;
            case R.id.tv_dfh:
                Intent intentDfh = new Intent(getContext(), OrderListActivity.class);
                intentDfh.putExtra("type", 2);
                startActivity(intentDfh);
                break;
            case R.id.tv_dsh:
                Intent intentDsh = new Intent(getContext(), OrderListActivity.class);
                intentDsh.putExtra("type", 3);
                startActivity(intentDsh);
                break;
            case R.id.tv_dpj:
                // tv_dpj and ll_wdpj both open PingJiaActivity with type 0, so the two entries
                // lead to the same screen.
                Intent intentDpj = new Intent(getContext(), PingJiaActivity.class);
                intentDpj.putExtra("type", 0);
                startActivity(intentDpj);
                break;
            case R.id.tv_ywc:
                Intent intentYwc = new Intent(getContext(), OrderListActivity.class);
                intentYwc.putExtra("type", 4);
                startActivity(intentYwc);
                break;
            case R.id.ll_wdjf://我的积分
                startActivity(JiFenActivity.class);
                break;
            case R.id.ll_wdpj://我的评价
                Intent intentWdpj = new Intent(getContext(), PingJiaActivity.class);
                intentWdpj.putExtra("type", 0);
                startActivity(intentWdpj);
                break;
            case R.id.ll_dzgl://地址管理
                startActivity(AddressListActivity.class);
                break;
            case R.id.ll_setting://设置
                startActivity(SettingActivity.class);
                break;
            case R.id.ll_kjjl://砍价砍价
                startActivity(BarginListActivity.class);
                break;
            case R.id.ll_yjfk://意见反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.tv_kf://客服中心
                // tv_kf and tv_sh both call getUrl, so both open the single URL that AfterSaleApi
                // returns.
                getUrl();
                break;
            case R.id.tv_sh://我的售后
                getUrl();
                break;
            case R.id.tv_my_msg:
                startActivity(MyMessageActivity.class);
                break;
            case R.id.tv_my_yf:
                startActivity(AdvanceGoodsActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Asks AfterSaleApi for a URL string and opens it in BrowserActivity; on failure only the
     * exception message is toasted.
     */
    private void getUrl() {
        EasyHttp.get(this)
                .api(new AfterSaleApi())
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        String url = data.getResult();
                        BrowserActivity.start(getContext(), url);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

}
