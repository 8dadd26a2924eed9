/*
 * Hosts the app's five main pages in a ViewPager driven by a RecyclerView bottom bar, and turns
 * share links found on the clipboard into promotion dialogs. On each resume the clipboard text is
 * parsed into query parameters, and its "shareType" picks one of three requests: bargain,
 * group-buy or help. On success, a worker thread loads the round images with Glide's blocking
 * submit().get() into Drawable fields. The matching show…Dialog then runs on the UI thread and
 * reads those fields. Each request clears the clipboard so the same link is not handled again on
 * the next resume. The activity also fetches social-login app credentials from the server, asks
 * once for the phone-state permission, and needs two back presses to leave.
 */
package com.mall.jinyoushop.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.app.AppFragment;
import com.mall.jinyoushop.http.api.KanjiaDialogApi;
import com.mall.jinyoushop.http.api.PintuanDialogApi;
import com.mall.jinyoushop.http.api.UpdateApi;
import com.mall.jinyoushop.http.api.ZhuliDialogApi;
import com.mall.jinyoushop.http.api.goods.AddCartApi;
import com.mall.jinyoushop.http.api.home.AdDialogApi;
import com.mall.jinyoushop.http.api.login.AppInfoApi;
import com.mall.jinyoushop.http.glide.GlideApp;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.manager.ActivityManager;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.other.DataConfig;
import com.mall.jinyoushop.other.DoubleClickHelper;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.mall.jinyoushop.ui.adapter.NavigationAdapter;
import com.mall.jinyoushop.ui.dialog.MessageDialog;
import com.mall.jinyoushop.ui.dialog.TipsDialog;
import com.mall.jinyoushop.ui.dialog.UpdateDialog;
import com.mall.jinyoushop.ui.fragment.ActivityFragment;
import com.mall.jinyoushop.ui.fragment.CartFragment;
import com.mall.jinyoushop.ui.fragment.ClassFragment;
import com.mall.jinyoushop.ui.fragment.HomeFragment;
import com.mall.jinyoushop.ui.fragment.MineFragment;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.RushBuyCountDownTimerView;
import com.shopping.base.BaseDialog;
import com.shopping.base.FragmentPagerAdapter;
import com.umeng.socialize.PlatformConfig;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

/**
 * Bottom-bar positions and pager indices are the same numbers, so the order of menu items in
 * initView must match the order of fragments in initData; positions 0–4 are the only ones handled.
 */
@SuppressLint("NonConstantResourceId")
public final class HomeActivity extends AppActivity
        implements NavigationAdapter.OnNavigationListener {

    private boolean first = true;
    /**
     * Written on worker threads by the request callbacks and read on the UI thread by the matching
     * dialog builder; each value must be assigned before runOnUiThread posts the dialog.
     */
    private Drawable drawableGlide;
    private Drawable drawableGlideFace;
    private Drawable drawableGlidePt;
    private Drawable drawableGlideFacePt;
    private Drawable drawableGlideFaceZl;
    private Drawable drawableAd;

    /**
     * Extra that carries the fragment Class; onNewIntent turns it back into a page index through
     * the pager adapter.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";
    /**
     * Bundle key for the current pager index, saved in onSaveInstanceState and applied again in
     * onRestoreInstanceState.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";

    /**
     * Opens the activity on the page that holds HomeFragment.
     */
    public static void start(Context context) {
        start(context, HomeFragment.class);
    }

    /**
     * The fragment Class is put in the intent as a Serializable extra; onNewIntent later reads it
     * back through getSerializable and maps it to a page index.
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // 如果不是在 Activity 中启动的，就需要加 FLAG_ACTIVITY_NEW_TASK 标记
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager mViewPager;
    private RecyclerView mNavigationView;

    private NavigationAdapter mNavigationAdapter;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        mNavigationView = findViewById(R.id.rv_home_navigation);
        // Items are added in page order: index 0 home, 1 classify, 2 activity, 3 cart, 4 me. This
        // matches the fragment order in initData.
        mNavigationAdapter = new NavigationAdapter(this);
        // 首页
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                getString(R.string.home_nav_index),
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        // 分类
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                getString(R.string.home_nav_classify),
                ContextCompat.getDrawable(this, R.drawable.home_classify_selector)));
        // 活动
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                getString(R.string.home_nav_activity),
                ContextCompat.getDrawable(this, R.drawable.home_activity_selector)));

        // 购物车
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                getString(R.string.home_nav_cart),
                ContextCompat.getDrawable(this, R.drawable.home_cart_selector)));

        // 我的
        mNavigationAdapter.addItem(new NavigationAdapter.MenuItem(
                getString(R.string.home_nav_me),
                ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        mNavigationAdapter.setOnNavigationListener(this);
        mNavigationView.setAdapter(mNavigationAdapter);

        // Two independent requests, one per credential type; each one configures only its own
        // platform when it succeeds.
        getAppId("QQ");
        getAppId("WECHAT");

        // The permission prompt is tried only while the "first" preference is missing or empty;
        // checkPermisson itself returns early if the permission is already granted.
        if(TextUtils.isEmpty(SPStaticUtils.getString("first"))){
            checkPermisson();
        }
    }

    /**
     * Sends the package name and the connect type to AppInfoApi, then passes the returned app id
     * and secret to the PlatformConfig setter for that type. A null result is ignored. A type
     * other than "WECHAT" or "QQ" configures nothing.
     */
    private void getAppId(String type) {
        EasyHttp.get(this)
                .api(new AppInfoApi().setPackageName("com.mall.jinyoushop").setConnectType(type))
                .request(new HttpCallback<HttpData<AppInfoApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    // The empty onStart and onEnd overrides replace the base callback's start and
                    // end handling with nothing, so these background requests add nothing visible
                    // at start or end.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<AppInfoApi.Bean> data) {
                        AppInfoApi.Bean appData = data.getResult();
                        if (appData == null) {
                            return;
                        }

                        if (type.equals("WECHAT")) {
                            PlatformConfig.setWeixin(appData.getAppId(), appData.getAppSecret());
                        } else if (type.equals("QQ")) {
                            PlatformConfig.setQQZone(appData.getAppId(), appData.getAppSecret());
                        }
                    }
                });
    }

    /**
     * Compares the local version from UiUtlis.getVersion() with the server's version parsed as an
     * int. Only a strictly larger server value opens UpdateDialog. For example, local 12 and
     * server "13" shows it, while "12" does nothing. Failures are silently ignored by the empty
     * onFail.
     */
    private void checkUpdate() {
        EasyHttp.get(this)
                .api(new UpdateApi())
                .request(new HttpCallback<HttpData<UpdateApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                    }

                    @Override
                    public void onSucceed(HttpData<UpdateApi.Bean> data) {
                        UpdateApi.Bean appData = data.getResult();
                        if (appData == null) {
                            return;
                        }

                        if (UiUtlis.getVersion() < Integer.parseInt(appData.getVersion())) {
                            new UpdateDialog.Builder(getContext())
                                    .setVersionName(appData.getVersionName())
                                    .setForceUpdate(appData.isForceUpdate())
                                    .setUpdateLog(appData.getContent())
                                    .setDownloadUrl(appData.getDownloadUrl())
                                    .addOnDismissListener(dialog -> {
                                    })
                                    .show();

                        }

                    }

                });
    }

    @SuppressLint({"CheckResult", "NonConstantResourceId"})
    @Override
    protected void initData() {
        // Fragments are added in the same order as the bottom-bar items, so index n in the pager
        // is position n in the bar.
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(ClassFragment.newInstance());
        mPagerAdapter.addFragment(ActivityFragment.newInstance());
        mPagerAdapter.addFragment(CartFragment.newInstance());
        mPagerAdapter.addFragment(MineFragment.newInstance());
        mViewPager.setAdapter(mPagerAdapter);

        SPStaticUtils.getString("USER_ACCESS_TOKEN");

        TurboAgent.onAppActive();

        // Startup opens index 2, the activity page, not the home page. The bar selection is set
        // explicitly so it shows the same item.
        mViewPager.setCurrentItem(2);
        mNavigationAdapter.setSelectedPosition(2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // switchFragment returns at once on -1, which is used as the no-match index.
        switchFragment(mPagerAdapter.getFragmentIndex(getSerializable(INTENT_KEY_IN_FRAGMENT_CLASS)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the index is saved. The fragments themselves are recreated by initData.
        outState.putInt(INTENT_KEY_IN_FRAGMENT_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Applies the saved index after the base class has restored its state; the range check in
        // switchFragment drops out-of-range values.
        switchFragment(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));
    }

    /**
     * Moves the pager and the bar selection together. It returns early on -1, and any index
     * outside 0–4 leaves both unchanged.
     */
    public void switchFragment(int index) {
        if (index == -1) {
            return;
        }

        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                mViewPager.setCurrentItem(index);
                // 同步条目选中
                mNavigationAdapter.setSelectedPosition(index);
                break;
            default:
                break;
        }
    }

    /**
     * {@link NavigationAdapter.OnNavigationListener}
     */
    @Override
    public boolean onNavigationItemSelected(int position) {
        // Called when a bar item is tapped. For 0–4 it moves the pager and returns true to report
        // the tap as handled; any other position returns false.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                mViewPager.setCurrentItem(position);
                return true;
            default:
                break;
        }
        return false;
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the base status-bar setup and only sets the navigation bar background to white.
        return super.createStatusBarConfig()
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white);
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint. A second press within DoubleClickHelper's
        // interval falls through to leave the app.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            toast(R.string.home_exit_hint);
            return;
        }
        // 移动到上一个任务栈，避免侧滑引起的不良反应
        moveTaskToBack(false);
        // The 300 ms delay lets the task move to the background before every activity tracked by
        // ActivityManager is finished.
        postDelayed(() -> {
            // 进行内存优化，销毁掉所有的界面
            ActivityManager.getInstance().finishAllActivities();
        }, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is checked on every resume, so a link copied in another app is picked up
        // when the user returns. AppLog.onResume is paired with AppLog.onPause in onPause.
        getClipboardData();
        AppLog.onResume(this);
    }

    /**
     * Package-private field set from the clipboard's "id" parameter each time getClipboardData
     * runs.
     */
    String id;

    private void getClipboardData() {
        // Posting to the decor view defers the clipboard read to a later main-thread message,
        // after onResume has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 此处延迟执行自己的操作
                 */
                Log.i("Clipboard", ClipboardUtils.getText().toString());
                if (TextUtils.isEmpty(ClipboardUtils.getText().toString())) {
                    return;
                }

                // For example, "page?shareType=ZHULI&code=abc" yields shareType "ZHULI" and code
                // "abc", which leads to getZhuliShareDialog("abc", "ZHULI").
                Map map = getUrlList(ClipboardUtils.getText().toString());
                String memberId = (String) map.get("memberId");
                // A link whose memberId equals the stored USER_ID is the user's own share and is
                // ignored. The clipboard is not cleared in that case.
                if (!TextUtils.isEmpty(memberId)) {
                    if (memberId.equals(SPStaticUtils.getString("USER_ID"))) {
                        return;
                    }
                }

                String inviteCode = (String) map.get("code");
                id = (String) map.get("id");
                String activityId = (String) map.get("activityId");
                String shareType = (String) map.get("shareType");
                String sn = (String) map.get("sn");
                String sku = (String) map.get("sku");

                if (map == null || map.size() == 0) {
                    return;
                }


                if (TextUtils.isEmpty(shareType)) {
                    return;
                }

                // Unknown or missing share types return without clearing the clipboard. The three
                // handled types clear it in both their success and failure callbacks.
                switch (shareType) {
                    case "KANJIA"://砍价分享
                        getKanjiaShareDialog(id, activityId, inviteCode, shareType);
                        break;

                    case "PINTUAN"://拼团分享
                        getPintuanShareDialog(sku, sn, inviteCode, shareType);
                        break;

                    case "ZHULI"://助力分享
                        getZhuliShareDialog(inviteCode, shareType);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //获取url参数
    public Map getUrlList(String strUrl) {
        // Takes everything after the first "?", or the whole text if there is no "?". It splits
        // pairs on "&" and key from value on "=". Only the first two pieces of a pair are kept, so
        // "a=b=c" maps a to b, and a repeated key keeps its last value. For example,
        // "p?code=7&sn=&sku=5" gives {code=7, sku=5}: "sn=".split("=") drops the trailing empty
        // string, leaves a single piece and is skipped. Values are not URL-decoded. The result is
        // never null, and it is empty when no pair has a value.
        String strAllParam = null;
        if (strUrl.contains("?")) {
            int index = strUrl.indexOf("?");
            strAllParam = strUrl.substring(index + 1);
        } else
            strAllParam = strUrl;

        String[] arrayParamName = strAllParam.split("&");
        Map map = new HashMap();

        for (int i = 0; i < arrayParamName.length; i++) {
            String[] arrayOneParam = arrayParamName[i].split("=");

            // 这个循环这样理解
            // 1、先拿到赋值语句，存放在数组中
            // 2、然后拿去=号，存放在键值对的集合中
            // 3、跳过没有值的键值对

            if (arrayOneParam.length <= 1) {
                continue;
            }

            map.put(arrayOneParam[0], arrayOneParam[1]);

        }

        return map;
    }

    /**
     * The four clipboard parameters go straight into KanjiaDialogApi. On failure the error message
     * is shown in a TipsDialog and the clipboard is cleared.
     */
    private void getKanjiaShareDialog(String id, String activityId, String inviteCode, String shareType) {

        EasyHttp.get(this)
                .api(new KanjiaDialogApi().setShareType(shareType).setActivityId(activityId).setId(id).setInviteCode(inviteCode))
                .request(new HttpCallback<HttpData<KanjiaDialogApi.Bean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();
                        ClipboardUtils.clear();
                    }

                    @Override
                    public void onSucceed(HttpData<KanjiaDialogApi.Bean> data) {
                        final KanjiaDialogApi.Bean result = data.getResult();
                        //子线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                drawableGlide = getDrawableGlide(result.getGoodsSku().getThumbnail());
                                // The default head image is used when the response has no activity
                                // log or the log's member face is empty.
                                if (result.getKanjiaActivityLog() == null || TextUtils.isEmpty(result.getKanjiaActivityLog().getKanjiaMemberFace())) {
                                    drawableGlideFace = getResources().getDrawable(R.mipmap.head);
                                } else {
                                    drawableGlideFace = getDrawableGlide(result.getKanjiaActivityLog().getKanjiaMemberFace());
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showKanjiaDialog(result);
                                    }
                                });
                            }
                        }).start();
                        // The clipboard is cleared right after the worker starts, without waiting
                        // for the images or the dialog.
                        ClipboardUtils.clear();
                    }
                });
    }

    private void getPintuanShareDialog(String sku, String sn, String inviteCode, String shareType) {

        EasyHttp.get(this)
                .api(new PintuanDialogApi().setShareType(shareType).setSku(sku).setSn(sn).setInviteCode(inviteCode))
                .request(new HttpCallback<HttpData<PintuanDialogApi.Bean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();
                        ClipboardUtils.clear();
                    }

                    @Override
                    public void onSucceed(HttpData<PintuanDialogApi.Bean> data) {
                        final PintuanDialogApi.Bean result = data.getResult();

                        // A group-buy with zero places left gets an "activity ended" toast and the
                        // clipboard cleared, and no dialog is shown.
                        if (result.getToBeGroupedNum() == 0) {
                            Toast.makeText(HomeActivity.this, getString(R.string.activity_end), Toast.LENGTH_SHORT).show();
                            ClipboardUtils.clear();
                            return;
                        }

                        //子线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The product thumbnail always goes through Glide. The face falls
                                // back to the default head image when it is empty.
                                drawableGlidePt = getDrawableGlide(result.getPromotionGoods().getThumbnail());
                                if (!TextUtils.isEmpty(result.getFace())) {
                                    drawableGlideFacePt = getDrawableGlide(result.getFace());
                                } else {
                                    drawableGlideFacePt = getResources().getDrawable(R.mipmap.head);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // sku and sn are passed on so the dialog's button can add
                                        // that SKU to the cart under that order number.
                                        showPintuanDialog(sku, sn, result);
                                    }
                                });
                            }
                        }).start();
                        ClipboardUtils.clear();
                    }
                });

    }

    /**
     * Only the inviter's face is loaded for this dialog; failure handling and clipboard clearing
     * are the same as in the other two share requests.
     */
    private void getZhuliShareDialog(String inviteCode, String shareType) {
        EasyHttp.get(this)
                .api(new ZhuliDialogApi().setShareType(shareType).setInviteCode(inviteCode))
                .request(new HttpCallback<HttpData<ZhuliDialogApi.Bean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        new TipsDialog.Builder(getActivity())
                                .setIcon(R.drawable.tips_error_ic)
                                .setMessage(e.getMessage())
                                .show();
                        ClipboardUtils.clear();
                    }

                    @Override
                    public void onSucceed(HttpData<ZhuliDialogApi.Bean> data) {
                        final ZhuliDialogApi.Bean result = data.getResult();
                        //子线程
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(result.getFace())) {
                                    drawableGlideFaceZl = getDrawableGlide(result.getFace());
                                } else {
                                    drawableGlideFaceZl = getResources().getDrawable(R.mipmap.head);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showZhuliDialog(result);
                                    }
                                });
                            }
                        }).start();
                        ClipboardUtils.clear();
                    }
                });
    }


    //倒计时
    @SuppressLint("SimpleDateFormat")
    private void getEndTime(String startTime, String endTime, final RushBuyCountDownTimerView rushBuyCountDownTimerView) {
        // Both times are epoch-millisecond strings. Any parse failure is caught and the timer is
        // not started.
        try {
            // 得到毫秒数
            long time = Long.parseLong(endTime) - Long.parseLong(startTime);

            // The difference is split into whole units. For example, 90,061,000 ms gives day 1,
            // hour 25−24=1, min 1501−1440−60=1, and sec 90061−86400−3600−60=1. An end time earlier
            // than the start gives negative fields.
            long day = time / (1000 * 60 * 60 * 24);
            long hour = (time / (1000 * 60 * 60) - day * 24);
            long min = ((time / (1000 * 60)) - day * 24 * 60 - hour * 60);
            long sec = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            Log.e("tag", "day =" + day);
            Log.e("tag", "hour =" + hour);
            Log.e("tag", "min =" + min);
            Log.e("tag", "second =" + sec);


            // This method runs on the worker thread started by the group-buy dialog, so the view
            // update is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rushBuyCountDownTimerView.setTime((int) day, (int) hour, (int) min, (int) sec);
                    rushBuyCountDownTimerView.start();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an HTTP connection to a fixed web address and returns that server's Date header as
     * epoch milliseconds, so the countdown uses a network clock rather than the device clock. The
     * device clock is used if the connection fails or the header is missing. This does network
     * I/O, so it must be called off the main thread.
     */
    private Long getBjTime() {
        Long timeStamp = 0L;// 单位为毫秒
        URL url = null;
        try {
            url = new URL(AppConfig.getTimeUrl());
            URLConnection uc = url.openConnection();// 生成连接对象
            uc.connect(); // 发出连接
            timeStamp = uc.getDate(); // 取得网站日期时间（时间戳）
            ((HttpURLConnection) uc).disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return timeStamp == 0 ? System.currentTimeMillis() : timeStamp;
    }

    /**
     * 拼团
     */
    private void showPintuanDialog(String sku, String sn, PintuanDialogApi.Bean data) {

        // Builds symbol + current price + separator text + original price. The first occurrence of
        // R.string.yuan_single marks where the original-price part begins.
        String couponPrice = getString(R.string.yuan) + UiUtlis.decimalPrice(data.getPromotionGoods().getPrice()) + getString(R.string.yuan_jia) + UiUtlis.decimalPrice(data.getPromotionGoods().getOriginalPrice());
        SpannableString spannableString = new SpannableString(couponPrice);
        RelativeSizeSpan rsSpanSmall = new RelativeSizeSpan(1.0f);
        RelativeSizeSpan rsSpanBig = new RelativeSizeSpan(1.4f);
        /**
         *第一个参数就是我们要显示的内容
         * 第2个参数，是一个什么对象，我们只需要把我们的代码传入进去就完事了，关于是什么你不用关心
         * 第3个，是从第几个位置开始变化，也就是我们刚才数的
         * 第4个参数，是到哪个位置结束变化
         * 第5个参数，代表了以后再插入的内容是否属于这个字体，用不上
         */
        spannableString.setSpan(rsSpanSmall, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  /*前缀符号大小*/
        // The enlarged, red part runs from index 1 to that first yuan_single occurrence. The
        // strike-through runs from there to the end, so yuan_single must appear in the text after
        // the first character.
        spannableString.setSpan(rsSpanBig, 1, couponPrice.indexOf(getString(R.string.yuan_single)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  /*优惠卷内容大小*/
        spannableString.setSpan(rsSpanSmall, couponPrice.indexOf(getString(R.string.yuan_single)), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  /*元符号大小*/
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F91924")), 0, couponPrice.indexOf(getString(R.string.yuan_single)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StrikethroughSpan(), couponPrice.indexOf(getString(R.string.yuan_single)), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  /*原价删除线*/

        new BaseDialog.Builder<>(this)
                // 设置布局
                .setContentView(R.layout.custom_pintuan_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置文本
                .setText(R.id.pintuan_number_info, getString(R.string.need) + data.getToBeGroupedNum() + getString(R.string.many_people_to_buy))
                .setText(R.id.kanjia_info, getString(R.string.end_time))
                .setText(R.id.good_name_tv, data.getPromotionGoods().getGoodsName())
                .setText(R.id.price, spannableString)
                .setText(R.id.number_tv, data.getPromotionGoods().getNum() + getString(R.string.yp))
                // 设置图片
                .setImageDrawable(R.id.good_iv, drawableGlidePt)
                .setImageDrawable(R.id.head_photo_iv, drawableGlideFacePt)
                .setOnClickListener(R.id.dialog_delect, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.good_detail_btn, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Adds one unit of the shared SKU to the cart. The order screen opens only
                        // when that request succeeds.
                        addCart(sku, 1, sn);
                        dialog.dismiss();
                    }
                })
                .setOnKeyListener((dialog, event) -> false)
                .setOnCreateListener(new BaseDialog.OnCreateListener() {
                    @Override
                    public void onCreate(@NonNull BaseDialog dialog) {
                        // The end time is parsed with the device's default time zone. If parsing
                        // fails, time stays 0.
                        RushBuyCountDownTimerView rushBuyCountDownTimerView = dialog.findViewById(R.id.timerView);
                        rushBuyCountDownTimerView.setTextColor(Color.RED);
                        long time = 0;
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            time = format.parse(data.getPromotionGoods().getEndTime()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        long finalTime = time;
                        // 网络时间需在子线程获取
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getEndTime(getBjTime() + "", finalTime + "", rushBuyCountDownTimerView);
                            }
                        }).start();

                    }
                })
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Stops the countdown when the dialog goes away.
                        RushBuyCountDownTimerView view = dialog.findViewById(R.id.timerView);
                        view.stop();
                    }
                })

                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * 助力
     */
    private void showZhuliDialog(ZhuliDialogApi.Bean data) {
        new BaseDialog.Builder<>(this)
                // 设置布局
                .setContentView(R.layout.custom_zhuli_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置图片
                .setImageDrawable(R.id.head_photo_iv, drawableGlideFaceZl)
                .setOnClickListener(R.id.dialog_delect, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.good_detail_btn, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {

                        // The browser opens only when DataConfig.rul is set. The link is that
                        // prefix followed by the access token, the package name and
                        // "&type=android". The dialog stays open after the click.
                        if (!TextUtils.isEmpty(DataConfig.rul)) {
                            String mAppName = getContext().getPackageName();
                            BrowserActivity.start(getContext(), DataConfig.rul +
                                    SPStaticUtils.getString("USER_ACCESS_TOKEN") +
                                    "&packagename=" +
                                    mAppName +
                                    "&type=android");
                        }
                    }
                })
                .setOnKeyListener((dialog, event) -> {
                    toast("按键代码：" + event.getKeyCode());
                    return false;
                })

                .setCanceledOnTouchOutside(false)
                .show();
    }

    //砍价活动
    private void showKanjiaDialog(KanjiaDialogApi.Bean data) {
        // Without an activity log the cut line stays empty and the price is the response's own.
        KanjiaDialogApi.Bean.KanjiaActivityLogBean log = data.getKanjiaActivityLog();
        // The whole original-price line is struck through.
        String couponPrice = getString(R.string.source_pirce) + UiUtlis.decimalPrice(data.getGoodsSku().getPrice());
        SpannableString spannableString = new SpannableString(couponPrice);
        spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  /*原价删除线*/
        new BaseDialog.Builder<>(this)
                // 设置布局
                .setContentView(R.layout.custom_kanjia_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置文本
                .setText(R.id.kanjia_price_info, log == null ? "" : getString(R.string.thank_you) + UiUtlis.decimalPrice(log.getKanjiaPrice()) + getString(R.string.yuan_unit))
                .setText(R.id.kanjia_info, getString(R.string.your) + data.getGoodsSku().getGoodsName() + getString(R.string.to_success))
                .setText(R.id.good_name_tv, data.getGoodsSku().getGoodsName())
                .setText(R.id.price, getString(R.string.dang_qian) + UiUtlis.decimalPrice(log == null ? data.getSurplusPrice() : log.getSurplusPrice()))
                .setText(R.id.oldprice, spannableString)

                // 设置图片
                .setImageDrawable(R.id.good_iv, drawableGlide)
                .setImageDrawable(R.id.head_photo_iv, drawableGlideFace)
                .setOnClickListener(R.id.dialog_delect, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.good_detail_btn, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Opens the product page with the goods id and SKU id under the extra keys
                        // "goodsId" and "sKuId"; the dialog is not dismissed.
                        Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                        intent.putExtra("goodsId",data.getGoodsSku().getGoodsId());
                        intent.putExtra("sKuId",data.getGoodsSku().getId());
                        startActivity(intent);
                    }
                })
                .setOnClickListener(R.id.other_kj_goods_btn, (dialog, view) -> {
                    // Opens the bargain list screen, leaving this dialog open.
                    startActivity(BargainRushActivity.class);
                })
                .setOnKeyListener((dialog, event) -> false)

                .setCanceledOnTouchOutside(false)
                .show();
    }

    /**
     * 获取圆形图片
     */
    public Drawable getDrawableGlide(String imageUrl) {
        try {
            return GlideApp.with(this)
                    .load(imageUrl)// 传入异步请求网络资源
                    .transform( new MultiTransformation<>(new CenterCrop(), new CircleCrop()))// 居中裁剪后再裁成圆形
                    .submit()
                    .get();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取广告图片
     */
    public Drawable getAdDrawableGlide(String imageUrl) {
        try {
            return GlideApp.with(this)
                    .load(imageUrl)// 传入异步请求网络资源
                    .submit()
                    .get();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts AddCartApi with cart type "PINTUAN". On success it opens ConfirmOrderActivity for the
     * same SKU, with the shared sn as parent order number. On failure it shows a toast with the
     * error message.
     */
    private void addCart(String skuId, int num, String parentOrderSn) {
        EasyHttp.post((LifecycleOwner) getContext())
                .api(new AddCartApi().setNum(num).setSkuId(skuId).setCartType("PINTUAN"))
                .request(new HttpCallback<HttpData<AddCartApi>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<AddCartApi> data) {
                        ConfirmOrderActivity.start(getContext(), "PINTUAN", skuId, parentOrderSn);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both adapters and the bar listener after the base teardown.
        mViewPager.setAdapter(null);
        mNavigationView.setAdapter(null);
        mNavigationAdapter.setOnNavigationListener(null);
    }

    /**
     * Returns at once if READ_PHONE_STATE is already granted. Otherwise it requests it, and both
     * outcomes are ignored by the empty callbacks.
     */
    private void checkPermisson() {
        if (AndPermission.hasPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
            return;
        }
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(permissions -> {
                })
                .onDenied(permissions -> {
                })
                .start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with AppLog.onResume in onResume.
        AppLog.onPause(this);
    }

    /**
     * Builds an AppLog InitConfig with playback off, A/B testing and auto start on, and
     * initializes AppLog with this activity.
     */
    private void initRanger() {
        InitConfig config = new InitConfig("YOUR_RANGER_APP_ID", "抖音推广");
        config.setUriConfig(0);
        config.setEnablePlay(false);
        // 开启 AB 测试
        config.setAbEnable(true);

        config.setAutoStart(true);

        AppLog.init(this, config);

    }

    /**
     * Initializes TurboAgent with the app id and name from AppConfig, a fixed channel label and
     * debug logging on.
     */
    private void turboInit() {
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(this)
                .setAppId(AppConfig.getTaAppId())
                .setAppName(AppConfig.getTaAppName())
                .setAppChannel("快手推广")
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);
    }

    /**
     * A "TEXT" ad opens a message dialog directly. An "IMAGE" ad first loads its picture on a
     * worker thread, falling back to the launcher icon when the image field is empty, then shows
     * the image dialog. Any other type shows nothing.
     */
    private void getAdDialgo() {
        EasyHttp.get((LifecycleOwner) getContext())
                .api(new AdDialogApi())
                .request(new HttpCallback<HttpData<AdDialogApi.bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<AdDialogApi.bean> data) {
                        if (data == null) {
                            return;
                        }

                        AdDialogApi.bean bean = data.getResult();
                        if (bean.getType().equals("TEXT")) {
                            showTextDialog(bean);
                        } else if (bean.getType().equals("IMAGE")) {
                            //子线程
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(bean.getImages())) {
                                        drawableAd = getAdDrawableGlide(bean.getImages());
                                    } else {
                                        drawableAd = getResources().getDrawable(R.mipmap.ic_launcher);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showImageDialog();
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
    }

    //图片广告
    private void showImageDialog() {
        // Reads drawableAd, which getAdDialgo sets before posting this call. Only the close button
        // dismisses the dialog, since outside touches are disabled.
        new BaseDialog.Builder<>(this)
                // 设置布局
                .setContentView(R.layout.custom_ad_image_dialog)
                // 设置动画
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                // 设置图片
                .setImageDrawable(R.id.image_linear, drawableAd)
                .setOnClickListener(R.id.dialog_delect, new BaseDialog.OnClickListener<View>() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })

                .setOnKeyListener((dialog, event) -> {
                    toast("按键代码：" + event.getKeyCode());
                    return false;
                })

                .setCanceledOnTouchOutside(false)
                .show();
    }

    //文本广告
    private void showTextDialog(AdDialogApi.bean data) {
        // Confirm and cancel both just dismiss the dialog.
        new MessageDialog.Builder(getActivity())
                // 标题可以不用填写
                .setTitle(data.getTitle())
                // 内容必须要填写
                .setMessage(data.getContent())
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 设置 null 表示不显示取消按钮
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
