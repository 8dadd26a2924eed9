/*
 * Exercises LoginActivity's SMS-code login against the test server, the inputs it refuses, and the
 * QQ and WeChat buttons. openLogin runs before each test: it gives the app package a signature in
 * the package manager, then creates the activity into mLogin, which type and startedClass use. A
 * successful login is checked end to end: the token saved in SPStaticUtils must equal the
 * EasyConfig accessToken header, and the server must return the same mobile for that token.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.constant.SpConstant;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Login by SMS code, and the QQ / WeChat buttons with no such app installed. */
public class LoginTest extends AppTestCase {

    /**
     * Recreated for each test by openLogin.
     */
    private LoginActivity mLogin;

    @Before
    public void openLogin() {
        // signed as an installed app is: the screen logs its signature hashes
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.mall.jinyoushop").signatures = new Signature[]{new Signature("3082")};
        // The signature is set before setup because the activity reads it while it is being
        // created.
        mLogin = Robolectric.setupActivity(LoginActivity.class);
    }

    /**
     * Replaces the whole text of the EditText with that id in mLogin.
     */
    private void type(int id, String text) {
        ((EditText) view(mLogin, id)).setText(text);
    }

    private String startedClass() {
        // Pops the next started intent; null when the screen started nothing.
        Intent next = shadowOf(mLogin).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void smsCodeLogsInAndOpensHome() {
        type(R.id.et_login_phone, "13800000031");
        TextView send = view(mLogin, R.id.cv_register_countdown);
        // After a successful send the countdown view disables itself and shows the 60-second
        // label.
        send.performClick();
        waitFor(() -> !send.isEnabled());
        assertEquals("60秒后可重发", send.getText().toString());
        // Uses the code the server actually issued to this phone.
        type(R.id.et_code, server.lastSmsCode("13800000031"));
        view(mLogin, R.id.tv_user_agreement).performClick();
        assertEquals(BrowserActivity.class.getName(), startedClass());
        view(mLogin, R.id.tv_privacy_agreement).performClick();
        assertEquals(BrowserActivity.class.getName(), startedClass());
        ((CheckBox) view(mLogin, R.id.login_checkbox)).setChecked(true);
        view(mLogin, R.id.btn_login_commit).performClick();
        waitFor(mLogin::isFinishing);
        assertEquals(HomeActivity.class.getName(), startedClass());
        // The saved token and the request header must be the same value.
        String token = SPStaticUtils.getString(SpConstant.ACCESS_TOKEN);
        assertEquals(token, EasyConfig.getInstance().getHeaders().get("accessToken"));
        // The server must map the token back to the mobile that logged in.
        JsonObject me = call("GET", "buyer/passport/member", token, null);
        assertEquals("13800000031", me.getAsJsonObject("result").get("mobile").getAsString());
    }

    @Test
    public void refusedLoginsStayOnScreen() {
        // the agreement box comes first
        type(R.id.et_login_phone, "13800000032");
        type(R.id.et_code, "123456");
        view(mLogin, R.id.btn_login_commit).performClick();
        assertEquals("请阅读并同意用户协议和隐私协议", lastToast());
        ((CheckBox) view(mLogin, R.id.login_checkbox)).setChecked(true);
        // "in" mode: only an empty phone is refused before the request
        type(R.id.et_login_phone, "");
        // The refusal is checked right after the click, with no wait, so no request is involved.
        view(mLogin, R.id.btn_login_commit).performClick();
        assertEquals("请输入正确的手机号", lastToast());
        // no code sent: the server's message
        type(R.id.et_login_phone, "13800000032");
        // No code was requested for this phone; the server's refusal reaches the toast after the
        // "登录失败：" prefix, which the test waits for because the answer is asynchronous.
        view(mLogin, R.id.btn_login_commit).performClick();
        waitFor(() -> lastToast().startsWith("登录失败："));
        assertEquals("登录失败：验证码已失效，请重新获取", lastToast());
        // a refused send leaves the countdown idle
        type(R.id.et_login_phone, "123");
        view(mLogin, R.id.cv_register_countdown).performClick();
        // The format refusal arrives asynchronously, and afterwards the button stays enabled
        // because no countdown started.
        waitFor(() -> "手机号码格式不正确".equals(lastToast()));
        assertTrue(view(mLogin, R.id.cv_register_countdown).isEnabled());
        // None of the refused attempts navigated or stored a token.
        assertFalse(mLogin.isFinishing());
        assertNull(startedClass());
        assertFalse(SPStaticUtils.contains(SpConstant.ACCESS_TOKEN));
    }

    @Test
    public void qqAndWechatReportNoAppInstalled() {
        // Both buttons are GONE, yet performClick still runs their listeners, so the handlers are
        // tested while hidden.
        assertEquals(View.GONE, view(mLogin, R.id.iv_login_qq).getVisibility());
        assertEquals(View.GONE, view(mLogin, R.id.iv_login_wechat).getVisibility());
        ((CheckBox) view(mLogin, R.id.login_checkbox)).setChecked(true);
        view(mLogin, R.id.iv_login_qq).performClick();
        // lastToast can be null before any toast, hence the null check; by the second wait a toast
        // already exists.
        waitFor(() -> lastToast() != null && lastToast().startsWith("第三方登录出错"));
        assertEquals("第三方登录出错：未安装QQ客户端", lastToast());
        view(mLogin, R.id.iv_login_wechat).performClick();
        waitFor(() -> lastToast().contains("微信"));
        assertEquals("第三方登录出错：未安装微信客户端", lastToast());
        assertFalse(mLogin.isFinishing());
    }
}
