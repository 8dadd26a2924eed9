/*
 * Settings screen with three actions: open the about page, cancel the account after a confirm
 * dialog, or log out. Both server calls, LogoutApi by POST and ZhuxiaoApi by DELETE, end in
 * clearToken, which wipes the stored login and closes the screen. Logout clears the login locally
 * whether or not the server call succeeds, while cancelling the account clears it only on success.
 */
package com.mall.jinyoushop.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.constant.SpConstant;
import com.mall.jinyoushop.http.api.LogoutApi;
import com.mall.jinyoushop.http.api.ZhuxiaoApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.dialog.MessageDialog;
import com.shopping.base.BaseDialog;

/**
 *    desc   : 设置：关于我们、注销账户、退出登录
 */
public final class SettingActivity extends AppActivity {

    private TextView tvAbout, tvZhuxiao, tvLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        tvAbout = findViewById(R.id.tv_about);
        tvZhuxiao = findViewById(R.id.tv_zhuxiao);
        tvLogout = findViewById(R.id.tv_logout);
        // One onClick serves all three rows, which it tells apart by view identity.
        setOnClickListener(tvAbout, tvZhuxiao, tvLogout);
    }

    /**
     * Nothing to load; every row on this screen is fixed.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view == tvAbout) {
            startActivity(AboutActivity.class);
        } else if (view == tvZhuxiao) {
            showZhuxiaoDialog();
        } else if (view == tvLogout) {
            logout();
        }
    }

    private void logout() {
        EasyHttp.post(this)
                .api(new LogoutApi())
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        toast(R.string.logout_success);
                        // On success the message is shown before the screen closes.
                        clearToken();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base failure handling runs first, then the login is wiped anyway, so
                        // a failed or offline logout still leaves the app logged out.
                        super.onFail(e);
                        clearToken();
                    }
                });
    }

    /**
     * Cancelling the account cannot be undone, so it is asked for once more.
     */
    private void showZhuxiaoDialog() {
        new MessageDialog.Builder(getActivity())
                .setTitle(getString(R.string.tip))
                .setMessage(R.string.zhuxiao_info)
                .setConfirm(R.string.yes)
                .setCancel(R.string.no)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The request goes out only after the user confirms; the cancel branch
                        // below does nothing.
                        zhuxiao();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Unlike logout there is no onFail override, so a failed request keeps the token and the user
     * stays logged in.
     */
    private void zhuxiao() {
        EasyHttp.delete(this)
                .api(new ZhuxiaoApi())
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> data) {
                        toast(R.string.zhuxiao_success);
                        clearToken();
                    }
                });
    }

    /**
     * Drops the stored token, the member id and the request header set at login, then goes back
     * to the mine page, which shows the logged-out state when it resumes.
     */
    private void clearToken() {
        SPStaticUtils.remove(SpConstant.ACCESS_TOKEN);
        SPStaticUtils.remove(SpConstant.USER_ID);
        // Without this, later EasyHttp requests would still carry the old token header.
        EasyConfig.getInstance().getHeaders().remove("accessToken");
        finish();
    }
}
