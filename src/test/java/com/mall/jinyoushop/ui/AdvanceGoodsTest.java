/*
 * UI tests for the advance-goods screen, which lists presold goods whose balance can be paid only
 * within a time window. The list helper opens the screen and waits until both seeded rows are
 * bound. Every test therefore reads the same two rows: the first can be paid, the second is
 * refused as outside its window. Paying goes through the order review in KANJIA mode, and a return
 * to the screen must reload it from page one.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.mine.AdvanceGoodsActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Advance goods: the pay window's countdown, paying the balance through the order review. */
public class AdvanceGoodsTest extends OrderTestCase {

    static RecyclerView list() {
        AdvanceGoodsActivity a = open(AdvanceGoodsActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Tests read rows with getChildAt, so this waits for more than one laid-out child as well
        // as for two adapter items.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() > 1);
        return rv;
    }

    @Test
    public void payBalanceOpensKanjiaReview() {
        member("13900093001", 3000, "科技园1号");
        RecyclerView rv = list();
        View row = rv.getChildAt(0);
        assertEquals("金优 X1 智能手机 8+256G", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("2799.00元", ((TextView) row.findViewById(R.id.price)).getText().toString());
        // The countdown ticks while the test runs, so only the day count, the hour and the tens of
        // minutes are fixed; any time from 23:50 to 23:59 passes.
        waitFor(() -> ((TextView) row.findViewById(R.id.timerView)).getText().toString().startsWith("01天 23:5"));
        row.findViewById(R.id.tv_zfwk).performClick();
        AdvanceGoodsActivity a = (AdvanceGoodsActivity) rv.getContext();
        assertEquals(ConfirmOrderActivity.class.getName(), next(a));
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The balance is paid through the order review in KANJIA mode, and its final price must
        // equal the listed price.
        assertEquals("KANJIA", intent.getStringExtra("way"));
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, intent);
        waitFor(() -> text(confirm, R.id.tv_final_price).equals("2799.00"));
    }

    @Test
    public void returningReloadsFromTheFirstPage() {
        String token = member("13900093003", 3000, "科技园1号");
        RecyclerView rv = list();
        AdvanceGoodsActivity a = (AdvanceGoodsActivity) rv.getContext();
        // A second page is loaded first, so the later reload must start again from page one rather
        // than append to it; the count of two at the end shows no rows were duplicated.
        a.onLoadMore(a.findViewById(R.id.refresh_layout));
        settle();
        // the balance of the first one is paid meanwhile, then the screen comes back
        call("POST", "buyer/trade/carts", token, "skuId=s41&num=1&cartType=KANJIA");
        // Pays the first item's balance on the server alone: a KANJIA cart line, a trade from it,
        // then a wallet payment for that trade's sn.
        String trade = call("POST", "buyer/trade/carts/create/trade", token, "way=KANJIA&client=APP")
                .getAsJsonObject("result").get("sn").getAsString();
        call("GET", "buyer/payment/cashier/pay/WALLET/APP?orderType=TRADE&sn=" + trade, token, null);
        // Pausing and resuming the first opened controller, the advance-goods screen, is what
        // triggers the reload being checked.
        OPENED.get(0).pause().resume();
        // After the reload the first row's pay button must read as completed.
        waitFor(() -> "已完成".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_zfwk)).getText().toString()));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void balanceRefusedBeforeItsWindowOpens() {
        member("13900093002", 0, "科技园1号");
        RecyclerView rv = list();
        rv.getChildAt(1).findViewById(R.id.tv_zfwk).performClick();
        // utilcodex's ToastUtils puts its text in a toast view of its own
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && "不在尾款支付时间内".equals(((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString()));
        // peekNextStartedActivity leaves the queue intact; null here means the refused click
        // started no screen.
        assertNull(shadowOf((AdvanceGoodsActivity) rv.getContext()).peekNextStartedActivity());
    }
}
