/*
 * Runs the login screen, which offers phone-plus-SMS-code login and third-party login. Both paths
 * end the same way: an access token is put into the shared EasyHttp request headers and into
 * SPStaticUtils, then HomeActivity opens and this activity finishes. initView binds the widgets
 * and picks which third-party buttons to show from AppConfig's "in"/"out" value, and initData
 * later hides buttons whose apps are missing. Third-party login runs in a fixed order: getAppInfo
 * fetches credentials and configures PlatformConfig, UmengClient.login reports back to onSucceed,
 * and onSucceed calls connectLogin to trade the profile for a token. The keyboard callbacks slide
 * the form up and shrink the logo, and later reverse both.
 */
package com.mall.jinyoushop.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.aop.Log;
import com.mall.jinyoushop.aop.SingleClick;
import com.mall.jinyoushop.app.AppActivity;
import com.mall.jinyoushop.http.api.login.AppInfoApi;
import com.mall.jinyoushop.http.api.login.ConnectLoginApi;
import com.mall.jinyoushop.http.api.login.LoginApi;
import com.mall.jinyoushop.http.api.login.SendCodeApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.manager.InputTextManager;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.other.KeyboardWatcher;
import com.mall.jinyoushop.utils.UiUtlis;
import com.shopping.umeng.Platform;
import com.shopping.umeng.UmengClient;
import com.shopping.umeng.UmengLogin;
import com.shopping.widget.view.CountdownView;
import com.shopping.widget.view.SubmitButton;
import com.umeng.socialize.PlatformConfig;
import com.yanzhenjie.permission.AndPermission;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends AppActivity
        implements UmengLogin.OnLoginListener,
        KeyboardWatcher.SoftKeyboardStateListener,
        TextView.OnEditorActionListener {

    private static final String INTENT_KEY_IN_PHONE = "phone";
    private static final String  EMAIL="email";
    private static final String INTENT_KEY_IN_PASSWORD = "password";

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, such as an Application
     * context, because starting an activity from such a context needs a new task.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * The logo shrinks to this scale while the keyboard is open; onSoftKeyboardClosed animates
     * from this same value back to 1.0, so both animations depend on it.
     */
    private final float mLogoScale=0.8f;

    /**
     * Duration in milliseconds shared by every keyboard open and close animation.
     */
    private final int mAnimTime=300;

    private ImageView mLogoView;
    private ViewGroup mBodyLayout;

    private EditText mPhoneView;
    private LinearLayout mCodeParentView;
    private EditText mCodeView;
    /**
     * Login button with progress, success and error states; an early return in onClick calls
     * reset() so the button is usable again.
     */
    SubmitButton mCommitView;
    private View mOtherView;
    private View mQQView;
    private View mWeChatView;

    private View mFaceBookView;
    /**
     * Countdown button that requests an SMS code; sendCode starts its countdown only after the
     * request succeeds.
     */
    private CountdownView mSendCode;
    /**
     * Consent checkbox; phone login and QQ/WeChat login both stop with a toast while it is
     * unchecked.
     */
    private CheckBox login_checkbox;
    private TextView mUserAgreement;
    private TextView mPrivacyAgreement;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mLogoView = findViewById(R.id.iv_login_logo);
        mCodeParentView = findViewById(R.id.ll_code);
        mCodeView = findViewById(R.id.et_code);
        mBodyLayout = findViewById(R.id.ll_login_body);
        mPhoneView = findViewById(R.id.et_login_phone);
        mCommitView = findViewById(R.id.btn_login_commit);

        mOtherView = findViewById(R.id.ll_login_other);

        mQQView = findViewById(R.id.iv_login_qq);

        mWeChatView = findViewById(R.id.iv_login_wechat);
        mFaceBookView=findViewById(R.id.iv_login_facebook);

        mSendCode =findViewById(R.id.cv_register_countdown);
        mSendCode.setString(getString(R.string.mhkcf));
        mUserAgreement =findViewById(R.id.tv_user_agreement);
        mPrivacyAgreement =findViewById(R.id.tv_privacy_agreement);

        login_checkbox =findViewById(R.id.login_checkbox);
        // onClick tells these views apart by comparing the clicked view against these fields, so
        // each of them must be assigned before this call.
        setOnClickListener(mCommitView, mQQView, mWeChatView, mSendCode,mFaceBookView,mUserAgreement,mPrivacyAgreement);


        // Links the commit button to the phone and code fields; onEditorAction checks
        // mCommitView.isEnabled() before it submits.
        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();


        // The logo image follows UiUtlis.isIn(), the same flag that later picks the phone
        // validation rules in onClick.
        if (UiUtlis.isIn()){
            mLogoView.setImageResource(R.mipmap.ic_launcher_in);
        }else {
            mLogoView.setImageResource(R.mipmap.icon_logo);
        }


        // For each signing certificate of the named package, takes a SHA digest, Base64-encodes it
        // and logs it; if the package or algorithm is not found, the exception ends the loop and
        // nothing is logged for the rest.
        try {
            //创建包信息对象，并获取包的签名信息
            PackageManager pm = this.getPackageManager();
            @SuppressLint("PackageManagerGetSignatures") PackageInfo packageInfo = pm.getPackageInfo("com.mall.jinyoushop", PackageManager.GET_SIGNATURES);

            for (Signature signature : packageInfo.signatures) {
                MessageDigest dig = MessageDigest.getInstance("SHA");
                dig.update(signature.toByteArray());
                //生成 Base64 编码的 SHA1 签名信息
                String signInfo = Base64.encodeToString(dig.digest(), Base64.DEFAULT);
                LogUtils.e("KeyHash:",signInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }



        // Both "in" and "out" hide QQ and WeChat, and only "out" shows Facebook; any other value
        // leaves the visibility set in the layout. initData can only hide QQ/WeChat further and
        // never shows them again.
        if (AppConfig.getNetworkOutOrIn().equals("in")){
            mWeChatView.setVisibility(View.GONE);
            mQQView.setVisibility(View.GONE);
            mFaceBookView.setVisibility(View.GONE);
        }
        else if (AppConfig.getNetworkOutOrIn().equals("out")){
            mWeChatView.setVisibility(View.GONE);
            mQQView.setVisibility(View.GONE);
            mFaceBookView.setVisibility(View.VISIBLE);
        }
    }



    // 第三方登录，获取 accessToken
    private void connectLogin(String avatar, String name, String uid, String gender, String token, String connectType, String email) {
        ConnectLoginApi connectLoginApi = new ConnectLoginApi()
                .setAvatar(avatar)
                .setNickname(name)
                .setSource(connectType)
                .setUuid(uid);

        EasyHttp.get(LoginActivity.this)
                .api(connectLoginApi)
                .request(new HttpCallback<HttpData<ConnectLoginApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<ConnectLoginApi.Bean> data) {
                        // The token goes into EasyConfig's global headers so every later EasyHttp
                        // request carries it, and into SPStaticUtils under USER_ACCESS_TOKEN so it
                        // is kept in shared preferences.
                        String accessToken = data.getResult().getAccessToken();
                        //存储到请求头
                        EasyConfig.getInstance().getHeaders().put("accessToken", accessToken);
                        SPStaticUtils.put("USER_ACCESS_TOKEN", accessToken);

                        // "first" works as a once-per-install flag. While it is empty, a
                        // registration event goes to TurboAgent and GameReportHelper and the flag
                        // is set; on the next login it reads "first" and reporting is skipped.
                        if (TextUtils.isEmpty(SPStaticUtils.getString("first"))){
                            TurboAgent.onRegister();
                            GameReportHelper.onEventRegister(connectType, true);
                            SPStaticUtils.put("first","first");
                        }
                        // Starting HomeActivity and then finishing takes the login screen off the
                        // back stack, so Back from home does not return here.
                        HomeActivity.start(LoginActivity.this.getContext());
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        toast(e.getMessage());
                    }
                });

    }


    @Override
    protected void initData() {
        // Attaches the keyboard listener after a 500 ms delay; keyboard changes before then
        // produce no form or logo animation.
        postDelayed(() -> {
            KeyboardWatcher.with(LoginActivity.this).setListener(LoginActivity.this);
        }, 500);

        // Hides QQ or WeChat when its app is not installed. This works on top of the visibility
        // chosen in initView.
        if (!UmengClient.isAppInstalled(this, Platform.QQ)) {
            mQQView.setVisibility(View.GONE);
        }
        if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
            mWeChatView.setVisibility(View.GONE);
        }


        // In debug builds, fills in an 11-character phone and a 6-character code so the length
        // checks in onClick pass without typing.
        if (AppConfig.isDebug()) {
            mPhoneView.setText("13000000000");
            mCodeView.setText("111111");
        }

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mCommitView) {

            if (!login_checkbox.isChecked()){
                toast("请阅读并同意用户协议和隐私协议");
                // The click is consumed without a request, so the button is put back to its normal
                // state.
                mCommitView.reset();
                return;
            }



            // Both analytics SDKs start on every commit click, and only after the consent check
            // has passed.
            initRanger();
            turboInit();
            // Validation depends on UiUtlis.isIn(). When it is true, only a non-empty phone is
            // required and the code is not checked. Otherwise the phone must be exactly 11
            // characters and the code exactly 6; for example, a 10-character phone shakes the
            // phone field and stops here.
            if (UiUtlis.isIn()){
                if (TextUtils.isEmpty(mPhoneView.getText().toString())) {
                    mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    toast(R.string.common_phone_input_error);
                    return;
                }
            }else {
                if (mPhoneView.getText().toString().length() != 11) {
                    mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    toast(R.string.common_phone_input_error);
                    return;
                }
                if (mCodeView.getText().toString().length() != 6) {
                    mCodeParentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                    toast(R.string.common_code_error);
                    return;
                }
            }


            // Hides the keyboard before the request, which also fires onSoftKeyboardClosed and
            // slides the form back down.
            hideKeyboard(getCurrentFocus());
            String phone = mPhoneView.getText().toString();
            String code = mCodeView.getText().toString();

            // POSTs the entered mobile and code; the token in the response is handled like the
            // third-party path in connectLogin.
            PostRequest postRequest = EasyHttp.post(this)
                    .api(new LoginApi()
                            .setMobile(phone)
                            .setCode(code));
            postRequest.request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {
                        @Override
                        public void onStart(Call call) {
                            mCommitView.showProgress();
                        }

                        @Override
                        public void onEnd(Call call) {
                        }

                        @Override
                        public void onSucceed(HttpData<LoginApi.Bean> data) {
                            String accessToken = data.getResult().getAccessToken();
                            //存储到请求头
                            EasyConfig.getInstance().getHeaders().put("accessToken", accessToken);
                            SPStaticUtils.put("USER_ACCESS_TOKEN", accessToken);
                            if (TextUtils.isEmpty(SPStaticUtils.getString("first"))){
                                TurboAgent.onRegister();
                                GameReportHelper.onEventRegister("phone", true);
                                SPStaticUtils.put("first","first");
                            }
                            // Shows the success state on the button before moving to HomeActivity.
                            mCommitView.showSucceed();
                            HomeActivity.start(getContext());
                            finish();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // Shows the server or network message after the localized failure
                            // prefix.
                            toast(getString(R.string.login_fail)+e.getMessage());

                            // Switches the button to its error state, with 3000 passed as the
                            // delay in milliseconds.
                            mCommitView.showError(3000);
                        }
                    });

        } else if (view == mUserAgreement) {
            // The agreement page depends on the "in"/"out" setting; any other value opens nothing.
            if (AppConfig.getNetworkOutOrIn().equals("in")){
                BrowserActivity.start(LoginActivity.this,"http://agreement.mall-in.example/app/xieyi.html");
            }else if (AppConfig.getNetworkOutOrIn().equals("out")){
                BrowserActivity.start(LoginActivity.this,"http://agreement.mall-out.example/app/xieyi.html");
            }

        }
        else if (view == mPrivacyAgreement) {
            if (AppConfig.getNetworkOutOrIn().equals("in")){
                BrowserActivity.start(LoginActivity.this,"http://agreement.mall-in.example/app/yinsi.html");
            }else if (AppConfig.getNetworkOutOrIn().equals("out")){
                BrowserActivity.start(LoginActivity.this,"http://agreement.mall-out.example/app/yinsi.html");
            }
        }

        else if (view == mQQView || view == mWeChatView) {

            // Same consent check as phone login; these are plain views, so there is no button
            // state to reset.
            if (!login_checkbox.isChecked()){
                toast("请阅读并同意用户协议和隐私协议");
                return;
            }
            initRanger();
            turboInit();
            // Umeng is initialized here, just before login, and not at startup; getAppInfo then
            // supplies the platform credentials.
            UmengClient.init(getApplication(), AppConfig.isLogEnable());
            if (view == mQQView) {
                getAppInfo("QQ");
            } else if (view == mWeChatView) {
                getAppInfo("WECHAT");
            } else {
                // Cannot be reached, because the enclosing condition only admits mQQView or
                // mWeChatView.
                throw new IllegalStateException("are you ok?");
            }
        }else if (view==mFaceBookView){

        }else if (view == mSendCode) {
            sendCode();
        }
    }


    /**
     * Fetches an app id and secret from the server for this package and connect type, registers
     * them with PlatformConfig, then starts UmengClient.login with this activity as listener. The
     * result comes back through onSucceed or onError below, and a failed fetch starts no login.
     */
    private void getAppInfo(String connectType) {
        EasyHttp.get(this)
                .api(new AppInfoApi()
                        .setPackageName("com.mall.jinyoushop")
                        .setConnectType(connectType))
                .request(new HttpCallback<HttpData<AppInfoApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<AppInfoApi.Bean> data) {
                        AppInfoApi.Bean bean = data.getResult();

                        EasyLog.print(data.getMessage());


                        Platform platform;
                        if (StringUtils.equals(connectType, "QQ")) {
                            platform = Platform.QQ;
                            PlatformConfig.setQQZone(bean.getAppId(), bean.getAppSecret());
                        } else if (StringUtils.equals(connectType, "WECHAT")) {
                            platform = Platform.WECHAT;
                            PlatformConfig.setWeixin(bean.getAppId(), bean.getAppSecret());
                        } else {
                            // connectType only comes from onClick as "QQ" or "WECHAT", so this
                            // branch guards against any other caller.
                            throw new IllegalStateException("are you ok?");
                        }
                        UmengClient.login(LoginActivity.this.getActivity(),platform, LoginActivity.this);

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    /**
     * Requests an SMS code for the current phone text with verification type "LOGIN". The
     * countdown starts only in onSucceed, so a failed request leaves the button free to tap again.
     */
    private void sendCode() {
        EasyHttp.get(this)
                .api(new SendCodeApi()
                        .setMobile(mPhoneView.getText().toString())
                        .setVerificationEnums("LOGIN"))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        mSendCode.start();
                        EasyLog.print(data.getMessage());
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 请求码 64206 的结果不交给友盟处理
        if (requestCode != 64206) {
            UmengClient.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Umeng回调接口
     */

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData data) {
        // The callback can arrive after the activity is closing, so it returns before starting a
        // request or dialog on a dead activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Maps isMan() to "MALE"/"FEMALE" and passes an empty email; any platform other than QQ or
        // WeChat is ignored.
        switch (platform) {

            case QQ:
                connectLogin(data.getAvatar(),data.getName(),data.getId(),data.isMan() ? "MALE" : "FEMALE",data.getToken(), "QQ","");
                break;
            case WECHAT:
                connectLogin(data.getAvatar(),data.getName(),data.getId(),data.isMan() ? "MALE" : "FEMALE",data.getToken(),"WECHAT","");
                break;

            default:break;
        }
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        // Shows the platform's error message after a fixed prefix; the activity stays open for
        // another try.
        toast("第三方登录出错：" + t.getMessage());
    }

    /**
     * {@link KeyboardWatcher.SoftKeyboardStateListener}
     */

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // Moves the form up by the commit button's height; for example, a 48 px button gives a
        // translationY of -48.
        ObjectAnimator translationLayuot = ObjectAnimator.ofFloat(mBodyLayout, "translationY",
                0, -mCommitView.getHeight());
        translationLayuot.setDuration(mAnimTime);
        translationLayuot.setInterpolator(new AccelerateDecelerateInterpolator());
        translationLayuot.start();

        // Logo 执行缩小中心点要在下方
        mLogoView.setPivotX(mLogoView.getWidth() / 2.0f);
        mLogoView.setPivotY(mLogoView.getHeight());
        AnimatorSet logoAnimatorSet = new AnimatorSet();
        // The logo scales from 1.0 to mLogoScale while rising by the same distance as the form;
        // the three animators run together for mAnimTime.
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(mLogoView, "scaleX", 1.0f, mLogoScale);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(mLogoView, "scaleY", 1.0f, mLogoScale);
        ObjectAnimator logoTranslationY = ObjectAnimator.ofFloat(mLogoView, "translationY", 0,
                -mCommitView.getHeight());
        logoAnimatorSet.play(logoTranslationY).with(logoScaleX).with(logoScaleY);
        logoAnimatorSet.setDuration(mAnimTime);
        logoAnimatorSet.start();
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Starts from the current translation, not from -height, so closing during an unfinished
        // open animation reverses smoothly from where the form is.
        ObjectAnimator translationLayout = ObjectAnimator.ofFloat(mBodyLayout, "translationY",
                mBodyLayout.getTranslationY(), 0);
        translationLayout.setDuration(mAnimTime);
        translationLayout.setInterpolator(new AccelerateDecelerateInterpolator());
        translationLayout.start();

        // 为零说明 Logo 没有上移，无需还原
        if (mLogoView.getTranslationY() == 0) {
            return;
        }
        // Logo 执行缩放中心点要在下方
        mLogoView.setPivotX(mLogoView.getWidth() / 2.0f);
        mLogoView.setPivotY(mLogoView.getHeight());
        AnimatorSet logoAnimatorSet = new AnimatorSet();
        ObjectAnimator logoScaleX = ObjectAnimator.ofFloat(mLogoView, "scaleX", mLogoScale, 1.0f);
        ObjectAnimator logoScaleY = ObjectAnimator.ofFloat(mLogoView, "scaleY", mLogoScale, 1.0f);
        // Mirrors the open animation: scale goes back to 1.0 and translation goes from its current
        // value to 0.
        ObjectAnimator logoTranslationY = ObjectAnimator.ofFloat(mLogoView, "translationY", mLogoView.getTranslationY(), 0);
        logoAnimatorSet.play(logoTranslationY).with(logoScaleX).with(logoScaleY);
        logoAnimatorSet.setDuration(mAnimTime);
        logoAnimatorSet.start();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME Done action takes the same onClick path and validation as a tap, only while the
        // button is enabled; returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_DONE && mCommitView.isEnabled()) {
            // 模拟点击登录按钮
            onClick(mCommitView);
            return true;
        }
        return false;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar setup and only changes the navigation bar color to white.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }


    /**
     * 检查授权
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

    /**
     * Builds an InitConfig and calls AppLog.init with auto-tracking on. onClick calls it on every
     * passing commit and QQ/WeChat click, so it can run more than once.
     */
    private void initRanger() {
        InitConfig config = new InitConfig("YOUR_RANGER_APP_ID", "抖音推广");
        config.setUriConfig(0);
        config.setEnablePlay(false);
        config.setAbEnable(true);
        //设置是否自动开启无埋点 AutoTrack
        config.setAutoStart(true);
        AppLog.init(this, config);
    }

    /**
     * Builds a TurboConfig from AppConfig's app id and name plus a fixed channel with debug
     * enabled, then passes it to TurboAgent.init; TurboAgent.onRegister in the login callbacks
     * runs after this.
     */
    private void turboInit() {
        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(this)
                .setAppId(AppConfig.getTaAppId())
                //自己指定的AppName，非必填
                .setAppName(AppConfig.getTaAppName())
                .setAppChannel("快手推广")
                //平台上测试阶段设置为true，大盘为false
                .setEnableDebug(true)
                .build();
        TurboAgent.init(turboConfig);
    }
}
