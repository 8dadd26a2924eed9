package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.AddressListActivity;
import com.mall.jinyoushop.ui.activity.PaySuccessActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.mall.jinyoushop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.net.URLEncoder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Order review, placing the order and paying by wallet, Alipay and WeChat. */
public class ConfirmOrderTest extends AppTestCase {

    /** A new member with a default address, an amount in the wallet and s21 x2 bought now. */
    static String member(String mobile, int wallet, boolean address) {
        String token = login(mobile);
        if (address) {
            address(token, "张三", mobile, "科技园1号");
        }
        if (wallet > 0) {
            server.creditRecharge(call("POST", "buyer/trade/recharge", token, "price=" + wallet + "&rechargeWay=ALIPAY")
                    .getAsJsonObject("result").get("rechargeSn").getAsString());
        }
        call("POST", "buyer/trade/carts", token, "skuId=s21&num=2&cartType=BUY_NOW");
        return token;
    }

    static void address(String token, String name, String mobile, String detail) {
        try {
            call("POST", "buyer/member/address", token, "name=" + URLEncoder.encode(name, "UTF-8") + "&mobile=" + mobile
                    + "&detail=" + URLEncoder.encode(detail, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    static ConfirmOrderActivity open(String way) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        intent.putExtra("way", way);
        intent.putExtra("sKuId", "s21");
        intent.putExtra("parentOrderSn", "");
        ConfirmOrderActivity a = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor(() -> text(a, R.id.tv_final_price).length() > 0 && text(a, R.id.tv_wallet).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static JsonObject orders(String token, String tag) {
        return call("GET", "buyer/order/order?tag=" + tag, token, null).getAsJsonObject("result");
    }

    static Intent next(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void reviewShowsItemsPricesWalletAndAddress() {
        member("13900090001", 500, true);
        ConfirmOrderActivity a = open("BUY_NOW");
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        assertEquals("¥138.00", text(a, R.id.tv_total_price));
        assertEquals("¥0.00", text(a, R.id.tv_freight));
        assertEquals("138.00", text(a, R.id.tv_final_price));
        assertEquals("¥500.00", text(a, R.id.tv_wallet));
        assertEquals("科技园1号", text(a, R.id.tv_address));
        assertEquals("张三 13900090001", text(a, R.id.tv_user_name_and_phone));
        assertEquals(View.VISIBLE, a.findViewById(R.id.wx_layout).getVisibility());
        a.findViewById(R.id.ll_address_layout).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressListActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void walletPaysTheOrderForReal() {
        String token = member("13900090002", 500, true);
        ConfirmOrderActivity a = open("BUY_NOW");
        a.findViewById(R.id.tv_commit).performClick();
        Intent intent = next(a);
        assertEquals(PaySuccessActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(138f, intent.getFloatExtra(PaySuccessActivity.PRICE_KEY, 0), 0.001);
        assertEquals("在线支付", intent.getStringExtra(PaySuccessActivity.FUNCTION_KEY));
        assertTrue(a.isFinishing());
        assertEquals(1, orders(token, "WAIT_SHIP").getAsJsonArray("records").size());
        assertEquals(362.0, call("GET", "buyer/wallet/wallet", token, null)
                .getAsJsonObject("result").get("memberWallet").getAsDouble(), 0.001);
    }

    @Test
    public void alipayStaysUnpaid() {
        String token = member("13900090003", 0, true);
        ConfirmOrderActivity a = open("BUY_NOW");
        a.findViewById(R.id.checkbox_zfb).performClick();
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "支付失败".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertEquals(1, orders(token, "WAIT_PAY").getAsJsonArray("records").size());
    }

    /** WeChat answers through WXPayEntryActivity, delivered by the SDK's own message channel. */
    static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=wx0000000000000001";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void wechatPayResultComesBackThroughEntryActivity() {
        member("13900090004", 0, true);
        ConfirmOrderActivity a = open("BUY_NOW");
        a.findViewById(R.id.checkbox_wx).performClick();
        a.findViewById(R.id.tv_commit).performClick();
        settle();
        assertFalse(a.isFinishing());
        wechatAnswers(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = next(a);
        assertEquals(PaySuccessActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void refusalsAndRetries() {
        // no address: refused before any order exists
        String token = member("13900090005", 100, false);
        ConfirmOrderActivity a = open("BUY_NOW");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_address_empty).getVisibility());
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("您还没有收货地址，请先添加", lastToast());
        settle();
        assertEquals(0, orders(token, "ALL").getAsJsonArray("records").size());
        // too little in the wallet: the server's message; a second tap after topping up pays the same order
        address(token, "李四", "13900090005", "南山2号");
        a = open("BUY_NOW");
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "余额不足，请先充值".equals(lastToast()));
        server.creditRecharge(call("POST", "buyer/trade/recharge", token, "price=100&rechargeWay=ALIPAY")
                .getAsJsonObject("result").get("rechargeSn").getAsString());
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals(PaySuccessActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(1, orders(token, "ALL").getAsJsonArray("records").size());
        assertEquals(1, orders(token, "WAIT_SHIP").getAsJsonArray("records").size());
        // WeChat cancelled: the review screen closes
        call("POST", "buyer/trade/carts", token, "skuId=s21&num=1&cartType=BUY_NOW");
        ConfirmOrderActivity b = open("BUY_NOW");
        b.findViewById(R.id.checkbox_wx).performClick();
        b.findViewById(R.id.tv_commit).performClick();
        settle();
        wechatAnswers(-2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(b.isFinishing());
    }
}
