package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.LogisticsInformationActivity;
import com.mall.jinyoushop.ui.activity.PaySuccessActivity;
import com.mall.jinyoushop.ui.activity.order.OrderDetailActivity;
import com.mall.jinyoushop.ui.activity.order.OrderListActivity;
import com.mall.jinyoushop.ui.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My orders by status: pay, confirm receipt, cancel (customer service), logistics, detail. */
public class OrderListTest extends AppTestCase {

    /** Places an order of s21 through the server as the app does; answers its order sn. */
    static String order(String token) {
        call("POST", "buyer/trade/carts", token, "skuId=s21&num=1&cartType=BUY_NOW");
        call("POST", "buyer/trade/carts/create/trade", token, "way=BUY_NOW&client=APP");
        return call("GET", "buyer/order/order?tag=WAIT_PAY", token, null).getAsJsonObject("result")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("sn").getAsString();
    }

    static String paidOrder(String token) {
        String sn = order(token);
        call("GET", "buyer/payment/cashier/pay/WALLET/APP?orderType=ORDER&sn=" + sn, token, null);
        return sn;
    }

    /** A member with an address and 500 in the wallet. */
    static String member(String mobile) {
        return ConfirmOrderTest.member(mobile, 500, true);
    }

    static OrderListActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** The list of the tab with this tag, once loaded with n rows. */
    static RecyclerView list(OrderListActivity a, String tag, int n) {
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f instanceof OrderListFragment
                        && tag.equals(f.getArguments().getString(OrderListFragment.ORDER_LIST_TAG_KEY))) {
                    rv[0] = f.getView().findViewById(R.id.recyclerview);
                }
            }
            if (rv[0] != null) System.out.println("DBG " + tag + " " + rv[0].getAdapter().getItemCount() + " " + rv[0].getChildCount() + " " + rv[0].getHeight() + " " + rv[0].isShown());
            return rv[0] != null && rv[0].getAdapter().getItemCount() == n && rv[0].getChildCount() == n;
        });
        return rv[0];
    }

    static TextView button(RecyclerView rv, int row, int id) {
        return rv.getChildAt(row).findViewById(id);
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_confirm).performClick();
    }

    static JsonArray records(String token, String tag) {
        return call("GET", "buyer/order/order?pageSize=50&tag=" + tag, token, null).getAsJsonObject("result").getAsJsonArray("records");
    }

    @Test
    public void listsByStatusAndOpensDetailAndLogistics() {
        String token = member("13900091001");
        order(token);
        paidOrder(token);
        String shipped = paidOrder(token);
        server.shipOrder(shipped);
        OrderListActivity a = open(3);
        RecyclerView rv = list(a, "WAIT_ROG", 1);
        assertEquals("查看物流", button(rv, 0, R.id.tv_bottom_2).getText().toString());
        assertEquals("确认收货", button(rv, 0, R.id.tv_bottom_3).getText().toString());
        button(rv, 0, R.id.tv_bottom_2).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(LogisticsInformationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shipped, intent.getStringExtra(LogisticsInformationActivity.LOGISTICS_ORDER_SN_KEY));
        rv.getChildAt(0).performClick();
        intent = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("DELIVERED", intent.getStringExtra("orderStatus"));
        // the other tabs
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(0).select();
        list(a, "ALL", 3);
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        rv = list(a, "WAIT_PAY", 1);
        assertEquals("去支付", button(rv, 0, R.id.tv_bottom_3).getText().toString());
    }

    @Test
    public void payUnpaidOrderWithWallet() {
        String token = member("13900091002");
        String sn = order(token);
        OrderListActivity a = open(1);
        RecyclerView rv = list(a, "WAIT_PAY", 1);
        settle();
        button(rv, 0, R.id.tv_bottom_3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("69.00", ((TextView) dialog.findViewById(R.id.tv_final_price)).getText().toString());
        assertEquals("￥500.0", ((TextView) dialog.findViewById(R.id.tv_wallet)).getText().toString());
        dialog.findViewById(R.id.checkbox_wallet).performClick();
        dialog.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(sn, intent.getStringExtra(PaySuccessActivity.SNS_KEY));
        assertEquals("PAID", records(token, "WAIT_SHIP").get(0).getAsJsonObject().get("orderStatus").getAsString());
    }

    @Test
    public void confirmReceipt() {
        String token = member("13900091003");
        server.shipOrder(paidOrder(token));
        OrderListActivity a = open(3);
        RecyclerView rv = list(a, "WAIT_ROG", 1);
        button(rv, 0, R.id.tv_bottom_3).performClick();
        confirm();
        list(a, "WAIT_ROG", 0);
        assertEquals(1, records(token, "COMPLETE").size());
    }

    @Test
    public void cancelOpensCustomerService() {
        String token = member("13900091004");
        order(token);
        OrderListActivity a = open(1);
        RecyclerView rv = list(a, "WAIT_PAY", 1);
        button(rv, 0, R.id.tv_bottom_2).performClick();
        confirm();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, records(token, "WAIT_PAY").size());
    }

    @Test
    public void pagingEmptyTabAndRefusedPayment() {
        String token = ConfirmOrderTest.member("13900091005", 0, true);
        for (int i = 0; i < 21; i++) {
            order(token);
        }
        OrderListActivity a = open(2);
        View empty = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && "WAIT_SHIP".equals(f.getArguments().getString(OrderListFragment.ORDER_LIST_TAG_KEY))) {
                empty = f.getView().findViewById(R.id.ll_no_order);
            }
        }
        View noOrder = empty;
        waitFor(() -> noOrder.getVisibility() == View.VISIBLE);
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView rv = list(a, "WAIT_PAY", 20);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && "WAIT_PAY".equals(f.getArguments().getString(OrderListFragment.ORDER_LIST_TAG_KEY))) {
                ((OrderListFragment) f).onLoadMore(null);
            }
        }
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        // an empty wallet: the server's refusal is shown and the order stays unpaid
        settle();
        button(rv, 0, R.id.tv_bottom_3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "余额不足，请先充值".equals(lastToast()));
        assertEquals(21, records(token, "WAIT_PAY").size());
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }
}
