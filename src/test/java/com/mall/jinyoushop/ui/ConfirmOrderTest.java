/*
 * Runs the order confirmation screen for one BUY_NOW SKU and checks both what it shows and what
 * the backend records after each payment choice. Each test first calls member with a phone number,
 * a wallet amount and an address or null. review() then builds the screen and waits for the
 * server-filled prices. records and call read orders and the wallet back. WeChat payment is
 * completed by replaying the SDK's response message into WXPayEntryActivity, and the confirm
 * screen then reacts to that result.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.AddressListActivity;
import com.mall.jinyoushop.ui.activity.PaySuccessActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.mall.jinyoushop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Order review, placing the order and paying by wallet, Alipay and WeChat. */
public class ConfirmOrderTest extends OrderTestCase {

    /**
     * Every test reviews the same purchase of SKU s21 by the BUY_NOW way, with an empty
     * parentOrderSn, unlike the group-buy flows that pass a group's order number. It waits until
     * both the final price and the wallet texts are filled, since both come from server answers.
     */
    static ConfirmOrderActivity review() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("way", "BUY_NOW").putExtra("sKuId", "s21").putExtra("parentOrderSn", "");
        ConfirmOrderActivity a = open(ConfirmOrderActivity.class, intent);
        waitFor(() -> text(a, R.id.tv_final_price).length() > 0 && text(a, R.id.tv_wallet).length() > 0);
        return a;
    }

    @Test
    public void reviewShowsItemsPricesWalletAndAddress() {
        member("13900090001", 500, "科技园1号");
        ConfirmOrderActivity a = review();
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        // One item at 138.00: the total is shown with a currency sign, the final price without
        // one.
        assertEquals("¥138.00", text(a, R.id.tv_total_price));
        assertEquals("138.00", text(a, R.id.tv_final_price));
        assertEquals("¥500.00", text(a, R.id.tv_wallet));
        assertEquals("科技园1号", text(a, R.id.tv_address));
        assertEquals("张三 13900090001", text(a, R.id.tv_user_name_and_phone));
        assertEquals(View.VISIBLE, a.findViewById(R.id.wx_layout).getVisibility());
        a.findViewById(R.id.ll_address_layout).performClick();
        assertEquals(AddressListActivity.class.getName(), next(a));
    }

    @Test
    public void walletPaysTheOrderForReal() {
        String token = member("13900090002", 500, "科技园1号");
        ConfirmOrderActivity a = review();
        // tv_commit with the default choice pays from the wallet, whose 500.00 covers the 138.00
        // total. The screen then finishes and the order waits for shipping.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals(PaySuccessActivity.class.getName(), next(a));
        assertEquals(138f, shadowOf(a).getNextStartedActivity().getFloatExtra(PaySuccessActivity.PRICE_KEY, 0), 0.001);
        assertTrue(a.isFinishing());
        assertEquals(1, records(token, "WAIT_SHIP").size());
        // 500.00 minus 138.00 leaves 362.00 in the member's wallet on the server.
        assertEquals(362.0, call("GET", "buyer/wallet/wallet", token, null)
                .getAsJsonObject("result").get("memberWallet").getAsDouble(), 0.001);
    }

    @Test
    public void alipayStaysUnpaid() {
        String token = member("13900090003", 0, "科技园1号");
        ConfirmOrderActivity a = review();
        // After checkbox_zfb is chosen, the commit ends in a failure toast. Even so, one order
        // exists in WAIT_PAY, and the screen stays open.
        a.findViewById(R.id.checkbox_zfb).performClick();
        a.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "支付失败".equals(lastToast()));
        assertFalse(a.isFinishing());
        assertEquals(1, records(token, "WAIT_PAY").size());
    }

    /** WeChat's answer to a PayReq, delivered to WXPayEntryActivity through the SDK's message channel. */
    static void wechatAnswers(int errCode) {
        // errCode follows BaseResp.ErrCode of the WeChat SDK. 0 is ERR_OK and -2 is
        // ERR_USER_CANCEL, the two values the tests send.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        // toBundle writes the response fields into the bundle that the entry activity parses back.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx0000000000000001";
        // send starts an activity through the application context. The shadow application records
        // that intent instead of launching it, and the next line takes it off the queue.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry activity must finish itself right after setup. settle runs after that, before
        // the caller checks the confirm screen.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get().isFinishing());
        settle();
    }

    @Test
    public void wechatPayResultComesBackThroughEntryActivity() {
        member("13900090004", 0, "科技园1号");
        ConfirmOrderActivity a = review();
        a.findViewById(R.id.checkbox_wx).performClick();
        a.findViewById(R.id.tv_commit).performClick();
        // The order has been placed and the screen is waiting for WeChat, so it must not finish
        // before the answer arrives.
        settle();
        assertFalse(a.isFinishing());
        wechatAnswers(0);
        assertEquals(PaySuccessActivity.class.getName(), next(a));
    }

    @Test
    public void refusalsAndRetries() {
        // no address: refused before any order exists
        String token = member("13900090005", 100, null);
        ConfirmOrderActivity a = review();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_address_empty).getVisibility());
        // With no address the refusal is a toast checked right away. An empty ALL list afterwards
        // proves that no order was created.
        a.findViewById(R.id.tv_commit).performClick();
        assertEquals("您还没有收货地址，请先添加", lastToast());
        settle();
        assertEquals(0, records(token, "ALL").size());
        // too little in the wallet: the server's message; a second tap after topping up pays the same order
        call("POST", "buyer/member/address", token, "name=Li&mobile=13900090005&detail=Nanshan");
        ConfirmOrderActivity b = review();
        b.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "余额不足，请先充值".equals(lastToast()));
        credit(token, 100);
        // The second tap on the same screen after the credit must pay exactly one order: ALL and
        // WAIT_SHIP both count 1.
        b.findViewById(R.id.tv_commit).performClick();
        assertEquals(PaySuccessActivity.class.getName(), next(b));
        assertEquals(1, records(token, "ALL").size());
        assertEquals(1, records(token, "WAIT_SHIP").size());
        // WeChat cancelled: the review screen closes
        call("POST", "buyer/trade/carts", token, "skuId=s21&num=1&cartType=BUY_NOW");
        ConfirmOrderActivity c = review();
        c.findViewById(R.id.checkbox_wx).performClick();
        c.findViewById(R.id.tv_commit).performClick();
        settle();
        wechatAnswers(-2);
        assertTrue(c.isFinishing());
    }
}
