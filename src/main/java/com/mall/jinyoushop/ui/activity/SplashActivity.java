/*
 * Splash screen that decides how the user enters the app. On its first resume it either shows the
 * agreement popup or, if agreement is already stored, goes straight to the version check.
 * Confirming the popup with the box ticked stores agreement and starts the check. Cancelling
 * stores refusal and closes the screen. Each branch of the check's callbacks ends by opening
 * HomeActivity and finishing, some of them only after the update dialog closes. The static
 * initHttpClient sets up the shared EasyHttp client, JSON error reporting, logging and a
 * network-loss toast; it needs only an Application and touches no instance state.
 */
package com.mall.jinyoushop.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.UpdateApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.http.model.RequestHandler;
import com.mall.jinyoushop.http.model.RequestServer;
import com.mall.jinyoushop.manager.ActivityManager;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.other.DebugLoggerTree;
import com.mall.jinyoushop.ui.dialog.UpdateDialog;
import com.mall.jinyoushop.utils.CacheUtils;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.widget.view.SlantedTextView;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 *    desc   : 闪屏界面
 */
public final class SplashActivity extends AppActivity {

    /**
     * Corner label with the build type in upper case; initData shows it only in debug builds.
     */
    private SlantedTextView mDebugView;
    /**
     * Full-screen background whose image initView picks from UiUtlis.isIn().
     */
    private ImageView imgBg;

    /**
     * Assigned partway through showPopPrivacy, after the click lambdas that use it are created;
     * those lambdas read the field only when tapped, by which time it is set.
     */
    private PopupWindow popupWindow;  //隐私弹窗
    /** 隐私弹窗或版本检查已开始，回到本界面时不再重复 */
    private boolean mStarted;


    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
        mDebugView = findViewById(R.id.iv_splash_debug);
        imgBg = findViewById(R.id.img_bg);

        // Both branches set an image, so the layout's own source is always replaced by one of the
        // two splash variants.
        if (UiUtlis.isIn()){
            imgBg.setImageResource(R.mipmap.splash_bg_in);
        } else {
            imgBg.setImageResource(R.mipmap.splash_bg);
        }

    }

    /**
     * Inflates the agreement popup, wires the two document links and the cancel and confirm
     * buttons, dims the window, then shows the popup centred after a 500 ms delay.
     */
    private void showPopPrivacy() {
        View contentview = LayoutInflater.from(this).inflate(R.layout.pop_privacy, null);

        TextView tvProtect = contentview.findViewById(R.id.tv_protect);
        TextView tvPrivacy = contentview.findViewById(R.id.tv_privacy);
        CheckBox checkBox = contentview.findViewById(R.id.checkbox);
        TextView tvCancel = contentview.findViewById(R.id.tv_cancel);
        TextView tvSure = contentview.findViewById(R.id.tv_sure);

        tvProtect.setOnClickListener(v -> {
            // A document opens only when the network flag is exactly "in" or "out"; any other
            // value makes the tap do nothing.
            if (AppConfig.getNetworkOutOrIn().equals("in")){
                BrowserActivity.start(SplashActivity.this, "http://agreement.alpha-store.example/app/xieyi.html");
            } else if (AppConfig.getNetworkOutOrIn().equals("out")){
                BrowserActivity.start(SplashActivity.this, "http://agreement.beta-store.example/app/xieyi.html");
            }
        });

        tvPrivacy.setOnClickListener(v -> {
            // Same in/out choice as the terms link, pointing at the privacy page.
            if (AppConfig.getNetworkOutOrIn().equals("in")){
                BrowserActivity.start(SplashActivity.this, "http://agreement.alpha-store.example/app/yinsi.html");
            } else if (AppConfig.getNetworkOutOrIn().equals("out")){
                BrowserActivity.start(SplashActivity.this, "http://agreement.beta-store.example/app/yinsi.html");
            }
        });

        // Stores refusal and closes the splash screen without reaching HomeActivity; because
        // onResume reads the stored flag, the next launch shows the popup again.
        tvCancel.setOnClickListener(v -> {
            popupWindow.dismiss();
            CacheUtils.saveAgreeProtocol(false);
            finish();
        });

        // Confirm proceeds only with the box ticked, otherwise a toast asks for it and the popup
        // stays. Dismiss runs before checkUpdate, so the dismiss listener lifts the dim before any
        // update dialog appears.
        tvSure.setOnClickListener(v -> {
            if (checkBox.isChecked()){
                popupWindow.dismiss();
                CacheUtils.saveAgreeProtocol(true);
                checkUpdate();
            } else {
                toast("请勾选按钮同意上述协议");
            }
        });

        contentview.setFocusable(true); // 设置PopWindow可获得焦点
        contentview.setFocusableInTouchMode(true); // 设置PopWindow可响应键盘


        // The width given here is replaced two lines down by screen width minus 40 dp, e.g. a 1080
        // px screen where dp2px(40) returns 120 gives a 960 px popup.
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int width = (int) (UiUtlis.getPingmuWidth(this) - UiUtlis.dp2px(this, 40));
        popupWindow.setWidth(width); //设置宽度

        // Neither outside touchable nor focusable: a tap outside and the back key reach the splash
        // screen, so the popup closes only through cancel or confirm.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //设置背景
        popupWindow.setFocusable(false);

        // Dims the whole window before the popup appears. The dismiss listener restores alpha 1,
        // so cancel and confirm both undim the screen.
        backgroundAlpha(0.5f); //设置屏幕透明度

        //在dismis中恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The screen dims at once, but the popup appears 500 ms later, after onResume has returned
        // and the activity window is attached; showAtLocation needs an attached window.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(popupWindow != null)
                    popupWindow.showAtLocation(contentview, Gravity.CENTER, 0, 0);
            }
        },500);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha （0.0-1.0） 1为不透明，0为全透明
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alters the activity window's own attributes, so the whole splash screen fades, not just
        // its views: 0.5 while the popup is up, 1 after dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Fetches the latest version info and chooses between the update dialog and going straight to
     * HomeActivity; each callback branch also finishes this screen, so it does not stay in the
     * back stack.
     */
    private void checkUpdate() {
        // 检查新版本
        EasyHttp.get(this)
                .api(new UpdateApi())
                .request(new HttpCallback<HttpData<UpdateApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateApi.Bean> data) {
                        // A missing body, or a missing result below, is treated like "no update"
                        // and continues to the home screen.
                        if (data == null) {
                            HomeActivity.start(getContext());
                            finish();
                            return;
                        }
                        UpdateApi.Bean result = data.getResult();
                        if (result == null) {
                            HomeActivity.start(getContext());
                            finish();
                            return;
                        }
                        // Compares integer version codes, e.g. local 12 against server "13" shows
                        // the dialog, while local 13 against "13" goes home; the server version
                        // has to be a numeric string for parseInt.
                        if (UiUtlis.getVersion() < Integer.parseInt(result.getVersion())) {
                            new UpdateDialog.Builder(getContext())
                                    .setVersionName(result.getVersionName())
                                    .setForceUpdate(result.isForceUpdate())
                                    .setUpdateLog(result.getContent())
                                    .setDownloadUrl(result.getDownloadUrl())
                                    .addOnDismissListener(dialog -> {
                                        // Navigation waits for the dialog to close; what the user
                                        // can do before that under setForceUpdate is decided
                                        // inside UpdateDialog.
                                        dialog.dismiss();
                                        HomeActivity.start(getContext());
                                        finish();
                                    })
                                    .show();
                        } else {
                            HomeActivity.start(getContext());
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed check does not hold the user back; the app continues to the
                        // home screen.
                        HomeActivity.start(getContext());
                        finish();
                    }
                });
    }


    @Override
    protected void initData() {
        // A stored token becomes a global "accessToken" header before any request from this
        // screen, including the version check; an empty or absent token adds nothing.
        String token = SPStaticUtils.getString("USER_ACCESS_TOKEN");
        if (ObjectUtils.isNotEmpty(token)){
            EasyConfig.getInstance().addHeader("accessToken", token);
        }
        
        // The text is set in every case; only visibility depends on debug mode, and INVISIBLE
        // keeps the label's layout space.
        mDebugView.setText(AppConfig.getBuildType().toUpperCase());
        // 调试模式下显示
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        } else {
            mDebugView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // 如果当前的 Activity 不是任务栈中的第一个 Activity，且由启动器打开，则结束当前的 Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                // Returning before super.initActivity() skips the base setup for this duplicate
                // instance, which is already finishing.
                return;
            }
        }
        super.initActivity();
    }

    /**
     * With back ignored, the popup's buttons and the version check are the only ways this screen
     * is left.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    @Deprecated
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume only: coming back from an agreement page or another app keeps
        // the popup or update check already under way. The stored agreement flag decides whether
        // to go straight to the update check or show the privacy popup.
        if (mStarted) {
            return;
        }
        mStarted = true;
        if (CacheUtils.getAgreeProtocol()){
            checkUpdate();
        } else {
            showPopPrivacy();
        }
    }

    /**
     * Sets process-wide HTTP, JSON and logging state; the EasyHttp configuration must be in place
     * before any EasyHttp request, such as the one in checkUpdate, is made.
     */
    public static void initHttpClient(Application application) {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        EasyConfig.with(client)
                // 关闭日志
                .setLogEnabled(false)
                // 设置服务器配置
                .setServer(new RequestServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(application))
                // 设置请求重试次数
                .setRetryCount(1)
                // 添加全局请求头
                .setInterceptor((api, params, headers) -> {
                    headers.put("uuid", "");
                    // The interceptor runs for each request, so every call carries the app's
                    // version name and code as headers.
                    headers.put("versionName", AppConfig.getVersionName());
                    headers.put("versionCode", String.valueOf(AppConfig.getVersionCode()));
                })
                .into();
        // 设置 Json 解析容错监听
        GsonFactory.setJsonCallback((typeToken, fieldName, jsonToken) -> {
            // Each Gson type mismatch the factory reports goes to the crash reporter as a caught
            // exception naming the type, the field and the JSON token actually received.
            CrashReport.postCatchedException(new IllegalArgumentException("类型解析异常：" + typeToken + "#" + fieldName + "，后台返回的类型为：" + jsonToken));
        });

        // 日志框架初始化
        if (AppConfig.isLogEnable()) {
            // A tree is planted only when logging is enabled; with no tree planted, Timber calls
            // produce no output.
            Timber.plant(new DebugLoggerTree());
        }

        // 网络状态变化监听
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
        // registerDefaultNetworkCallback exists from API 24 (N), so older devices get no
        // network-loss toast.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {

                @Override
                public void onLost(Network network) {
                    // 获取栈顶的 Activity
                    Activity topActivity = ActivityManager.getInstance().getTopActivity();
                    // The toast appears only over a top activity that has a lifecycle and is
                    // resumed; a null top activity also fails the instanceof test and returns
                    // here.
                    if (!(topActivity instanceof LifecycleOwner)) {
                        return;
                    }

                    // 如果当前页面并没有处于可见状态，则不提示
                    if (((LifecycleOwner) topActivity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        return;
                    }
                    ToastUtils.show(R.string.common_network_error);
                }
            });
        }
    }
}
