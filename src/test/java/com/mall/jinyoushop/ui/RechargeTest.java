/*
 * Checks the wallet recharge flows end to end: the method list on RechargeActivity, the amount
 * screen RechargeAndWithDrawActivity that each online method opens with a "way" extra, and the
 * bank-transfer form RechargeYhkActivity. pick opens the method list and returns the intent a row
 * starts, pay types an amount and taps the option button, and wallet reads the balance back from
 * the server so each test can show whether money arrived. WeChat's answer is simulated by sending
 * a PayResp through the SDK's message path to WXPayEntryActivity. A bank transfer raises the
 * balance only once the server's creditRecharge is called for it.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.wallet.RechargeActivity;
import com.mall.jinyoushop.ui.activity.wallet.RechargeAndWithDrawActivity;
import com.mall.jinyoushop.ui.activity.wallet.RechargeYhkActivity;
import com.mall.jinyoushop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Recharge: online (Alipay, WeChat, LPAY) and by bank transfer. */
public class RechargeTest extends AppTestCase {

    /**
     * Returns the balance as a double; the tests compare it with a tolerance of 0.001.
     */
    private static double wallet(String token) {
        return call("GET", "buyer/wallet/wallet", token, null).getAsJsonObject("result").get("memberWallet").getAsDouble();
    }

    /** The recharge screen, then a tap on one of its rows; answers the screen that row opens. */
    private static Intent pick(int row) {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // settle lets the method list load from the server before the tap, since the rows shown
        // depend on that answer.
        settle();
        view(recharge, row).performClick();
        // getNextStartedActivity takes the row's intent off the queue, so callers get the screen
        // that this tap started.
        return shadowOf(recharge).getNextStartedActivity();
    }

    private static RechargeAndWithDrawActivity pay(Intent intent, String amount) {
        RechargeAndWithDrawActivity screen = Robolectric.buildActivity(RechargeAndWithDrawActivity.class, intent)
                .setup().get();
        ((EditText) view(screen, R.id.et_billing)).setText(amount);
        // Returns right after the tap, so callers wait for a toast or for finishing themselves.
        view(screen, R.id.tv_option).performClick();
        return screen;
    }

    /** WeChat's answer to a pay request, sent to the app's entry screen as WeChat's SDK sends it. */
    private static Intent wechatAnswer(int errCode) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // errCode is the only result field set; the tests use 0 for a paid answer and -1 for a
        // failed one.
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The message is addressed to WXPayEntryActivity in the app's own package, so sending it
        // starts that screen.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.launchMode = 1;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts the activity through the application context, where Robolectric records it,
        // and the recorded intent is returned for buildActivity to replay.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void methodsFromServerThenAlipayStaysUnpaid() {
        String token = login("13200000001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, view(recharge, R.id.recharge_zfb_linear).getVisibility());
        assertEquals(View.VISIBLE, view(recharge, R.id.recharge_wx_linear).getVisibility());
        assertEquals(View.VISIBLE, view(recharge, R.id.recharge_yhk_linear).getVisibility());
        // the "in" network setting hides LPAY
        assertEquals(View.GONE, view(recharge, R.id.recharge_pay_linear).getVisibility());
        view(recharge, R.id.recharge_zfb_linear).performClick();
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        assertEquals("ALIPAY", intent.getStringExtra("way"));
        RechargeAndWithDrawActivity screen = pay(intent, "50");
        assertEquals("充值金额", text(screen, R.id.tv_second_title));
        // The Alipay path ends with a failure toast here; the screen stays open and the wallet
        // stays at 0.
        waitFor(() -> "支付失败！".equals(lastToast()));
        assertFalse(screen.isFinishing());
        assertEquals(0.0, wallet(token), 0.001);
    }

    @Test
    public void wechatAnswersThroughEntryActivity() {
        login("13200000002");
        RechargeAndWithDrawActivity screen = pay(pick(R.id.recharge_wx_linear), "20");
        settle();
        // After the WeChat request the screen waits, with no toast and no finishing, until an
        // answer arrives through the entry activity.
        assertNull(lastToast());
        assertFalse(screen.isFinishing());
        // a failed payment leaves the screen open, a paid one closes it
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(-1)).setup();
        settle();
        assertFalse(screen.isFinishing());
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(0)).setup();
        waitFor(screen::isFinishing);
    }

    @Test
    public void lpayOpensItsPageInBrowser() {
        login("13200000003");
        // the LPAY row (shown only in the "out" setting) opens the screen with these extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeAndWithDrawActivity.class)
                .putExtra("type", RechargeAndWithDrawActivity.RECHARGE).putExtra("way", "LPAY");
        RechargeAndWithDrawActivity screen = pay(intent, "10");
        // The screen finishes and hands off to BrowserActivity with an LPAY page URL carrying the
        // sn, and the browser then loads exactly that URL.
        waitFor(screen::isFinishing);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").startsWith(server.url() + "pay/lpay?sn="));
        BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        WebView web = view(page, R.id.wv_browser_view);
        assertEquals(browser.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onlineRechargeRefusesEmptyAndBadAmount() {
        String token = login("13200000004");
        RechargeAndWithDrawActivity screen = pay(pick(R.id.recharge_wx_linear), "");
        // An empty amount is rejected at once, while the rejection of 0 is awaited because it
        // arrives later.
        assertEquals("请输入充值金额", lastToast());
        ((EditText) view(screen, R.id.et_billing)).setText("0");
        view(screen, R.id.tv_option).performClick();
        waitFor(() -> "请输入正确的充值金额".equals(lastToast()));
        assertFalse(screen.isFinishing());
        assertEquals(0.0, wallet(token), 0.001);
    }

    @Test
    public void bankTransferRecordedThenCreditedBySeller() {
        String token = login("13200000005");
        RechargeYhkActivity screen = Robolectric.buildActivity(RechargeYhkActivity.class,
                pick(R.id.recharge_yhk_linear)).setup().get();
        settle();
        view(screen, R.id.accout_list_tv).performClick();
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.lv_menu_list);
        // Two receiving accounts are offered; picking the second fills in its bank, holder and
        // number.
        assertEquals(2, accounts.getAdapter().getCount());
        shadowOf(accounts).performItemClick(1);
        assertEquals("中国建设银行", text(screen, R.id.accout_list_tv));
        assertEquals("金优商城有限公司", text(screen, R.id.account_name_tv));
        assertEquals("6217000010002233556", text(screen, R.id.account_number_tv));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        int[][] copies = {{R.id.tv_copy_name, R.id.account_name_tv}, {R.id.tv_copy_card, R.id.account_number_tv},
                {R.id.tv_copy_bank, R.id.account_bank_tv}};
        // Each copy button puts its paired field's text on the clipboard and shows the success
        // toast.
        for (int[] copy : copies) {
            view(screen, copy[0]).performClick();
            assertEquals(text(screen, copy[1]), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("复制成功", lastToast());
        }
        ((EditText) view(screen, R.id.recharge_number_tv)).setText("200");
        ((EditText) view(screen, R.id.recharge_name_tv)).setText("李四");
        view(screen, R.id.tv_commit).performClick();
        // Committing brings up a custom dialog, and its OK button closes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_ok).performClick();
        assertTrue(screen.isFinishing());
        // The balance stays at 0 until the server credits the recharge sn recorded for this mobile
        // number; the 200 entered then arrives in full.
        assertEquals(0.0, wallet(token), 0.001);
        server.creditRecharge(server.lastRechargeSn("13200000005"));
        assertEquals(200.0, wallet(token), 0.001);
    }

    @Test
    public void bankTransferNeedsAmountDepositorAndAccount() {
        login("13200000006");
        // The screen is built without an intent. The checks come in order (amount, depositor,
        // account), and each stops before any request, so the server records no recharge sn.
        RechargeYhkActivity screen = Robolectric.buildActivity(RechargeYhkActivity.class).setup().get();
        settle();
        view(screen, R.id.tv_commit).performClick();
        assertEquals("请填写充值金额", lastToast());
        ((EditText) view(screen, R.id.recharge_number_tv)).setText("200");
        view(screen, R.id.tv_commit).performClick();
        assertEquals("请填写存款人姓名", lastToast());
        // no receiving account picked yet: nothing is sent
        ((EditText) view(screen, R.id.recharge_name_tv)).setText("李四");
        view(screen, R.id.tv_commit).performClick();
        assertEquals("请选择收款账户", lastToast());
        assertNull(server.lastRechargeSn("13200000006"));
    }
}
