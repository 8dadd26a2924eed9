/*
 * Drives the order list screen against the test server. Each test places orders through the server
 * helpers inherited from OrderTestCase, opens OrderListActivity on a chosen tab and waits for that
 * tab's fragment to show the expected number of rows. It then taps buttons in the first row and
 * checks which screen starts or what the server's order records say. The helpers build on each
 * other: list opens the screen, tab finds a tab's fragment by its tag argument, rows waits on that
 * fragment's RecyclerView and button reads a view from its first laid-out row, so every button
 * check applies to the top row only.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.LogisticsInformationActivity;
import com.mall.jinyoushop.ui.activity.PaySuccessActivity;
import com.mall.jinyoushop.ui.activity.order.OrderDetailActivity;
import com.mall.jinyoushop.ui.activity.order.OrderListActivity;
import com.mall.jinyoushop.ui.fragment.OrderListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My orders by status: pay, confirm receipt, cancel (customer service), logistics, detail. */
public class OrderListTest extends OrderTestCase {

    /**
     * The "type" extra picks the starting tab; in these tests 1 lands on WAIT_PAY, 2 on WAIT_SHIP
     * and 3 on WAIT_ROG. Opening through open registers the controller, so the screen is destroyed
     * after the test.
     */
    static OrderListActivity list(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", type);
        return open(OrderListActivity.class, intent);
    }

    /**
     * Scans the attached fragments for the OrderListFragment whose tag argument matches, and
     * returns null while that tab's fragment is not yet created, which rows treats as not ready.
     */
    static OrderListFragment tab(OrderListActivity a, String tag) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && tag.equals(f.getArguments().getString(OrderListFragment.ORDER_LIST_TAG_KEY))) {
                return (OrderListFragment) f;
            }
        }
        return null;
    }

    /** The list of the tab, once it holds n rows. */
    static RecyclerView rows(OrderListActivity a, String tag, int n) {
        // Polls until the fragment and its view exist and the adapter holds exactly n items. When
        // n is above zero it also waits until at least one row is laid out, because button reads
        // child 0; with n of 0 an empty list is enough.
        waitFor(() -> {
            OrderListFragment f = tab(a, tag);
            RecyclerView rv = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recyclerview);
            return rv != null && rv.getAdapter().getItemCount() == n && (n == 0 || rv.getChildCount() > 0);
        });
        return tab(a, tag).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Child 0 is the first row currently laid out, so the id is looked up among that row's own
     * buttons.
     */
    static TextView button(RecyclerView rv, int id) {
        return rv.getChildAt(0).findViewById(id);
    }

    /**
     * Selecting a tab by index switches the shown page; index 0 is the ALL tab and 1 the WAIT_PAY
     * tab in these tests.
     */
    static void select(OrderListActivity a, int index) {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(index).select();
    }

    @Test
    public void listsByStatusAndOpensDetailAndLogistics() {
        // Three orders are placed: one left unpaid, one paid and one paid and shipped, so ALL
        // shows 3 rows while WAIT_ROG and WAIT_PAY show 1 each.
        String token = member("13900091001", 500, "科技园1号");
        order(token);
        paidOrder(token);
        String shipped = paidOrder(token);
        server.shipOrder(shipped);
        OrderListActivity a = list(3);
        RecyclerView rv = rows(a, "WAIT_ROG", 1);
        assertEquals("确认收货", button(rv, R.id.tv_bottom_3).getText().toString());
        button(rv, R.id.tv_bottom_2).performClick();
        // next only peeks at the started intent; getNextStartedActivity then takes it off the
        // queue, so the following next sees the detail screen instead of the logistics one again.
        assertEquals(LogisticsInformationActivity.class.getName(), next(a));
        assertEquals(shipped, shadowOf(a).getNextStartedActivity()
                .getStringExtra(LogisticsInformationActivity.LOGISTICS_ORDER_SN_KEY));
        rv.getChildAt(0).performClick();
        assertEquals(OrderDetailActivity.class.getName(), next(a));
        assertEquals("DELIVERED", shadowOf(a).getNextStartedActivity().getStringExtra("orderStatus"));
        select(a, 0);
        rows(a, "ALL", 3);
        select(a, 1);
        assertEquals("去支付", button(rows(a, "WAIT_PAY", 1), R.id.tv_bottom_3).getText().toString());
    }

    @Test
    public void payUnpaidOrderWithWallet() {
        String token = member("13900091002", 500, "科技园1号");
        String sn = order(token);
        OrderListActivity a = list(1);
        RecyclerView rv = rows(a, "WAIT_PAY", 1);
        // settle lets the screen's pending requests finish before the pay dialog opens, so its
        // wallet line holds the 500 credited by member.
        settle();
        button(rv, R.id.tv_bottom_3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("69.00", ((TextView) dialog.findViewById(R.id.tv_final_price)).getText().toString());
        assertEquals("￥500.0", ((TextView) dialog.findViewById(R.id.tv_wallet)).getText().toString());
        // With the wallet box ticked, committing starts PaySuccessActivity with the order sn, and
        // the server then lists the order under WAIT_SHIP.
        dialog.findViewById(R.id.checkbox_wallet).performClick();
        dialog.findViewById(R.id.tv_commit).performClick();
        assertEquals(PaySuccessActivity.class.getName(), next(a));
        assertEquals(sn, shadowOf(a).getNextStartedActivity().getStringExtra(PaySuccessActivity.SNS_KEY));
        assertEquals(1, records(token, "WAIT_SHIP").size());
    }

    @Test
    public void payDialogWithoutWalletAnswerAndWechatAnswerForAnotherScreen() {
        String token = member("13900091006", 500, "科技园1号");
        order(token);
        // The screen is created after goOffline, and the host URL is pointed back at the test
        // server only afterwards; the WAIT_PAY tab is then refreshed by hand so that its rows
        // load.
        goOffline();
        OrderListActivity a = list(1);
        settle();
        AppConfig.setHostUrl(server.url());
        ((SmartRefreshLayout) tab(a, "WAIT_PAY").getView().findViewById(R.id.rl_status_refresh)).autoRefresh();
        RecyclerView rv = rows(a, "WAIT_PAY", 1);
        // a WeChat payment made on another screen: the order tabs show no success of their own
        ConfirmOrderTest.wechatAnswers(0);
        assertNotEquals(a.getString(R.string.collage_success_title), lastToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
        // the wallet balance never came: the pay dialog still opens, without it
        button(rv, R.id.tv_bottom_3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("69.00", ((TextView) dialog.findViewById(R.id.tv_final_price)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_wallet)).getText().toString());
    }

    @Test
    public void confirmReceipt() {
        String token = member("13900091003", 500, "科技园1号");
        server.shipOrder(paidOrder(token));
        OrderListActivity a = list(3);
        // confirm taps the message dialog's confirm button; the tab then reloads to 0 rows and the
        // server lists the order as COMPLETE.
        button(rows(a, "WAIT_ROG", 1), R.id.tv_bottom_3).performClick();
        confirm();
        rows(a, "WAIT_ROG", 0);
        assertEquals(1, records(token, "COMPLETE").size());
    }

    @Test
    public void confirmReceiptOnSecondPageReloadsFirstPage() {
        // The larger wallet lets all 21 orders be paid from it before they are shipped.
        String token = member("13900091007", 1500, "科技园1号");
        for (int i = 0; i < 21; i++) {
            server.shipOrder(paidOrder(token));
        }
        OrderListActivity a = list(3);
        // A first page holds 20 rows, and onLoadMore(null) brings in the 21st.
        RecyclerView rv = rows(a, "WAIT_ROG", 20);
        tab(a, "WAIT_ROG").onLoadMore(null);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        button(rv, R.id.tv_bottom_3).performClick();
        confirm();
        // After receipt is confirmed the tab shows 20 rows, the 20 remaining orders as one first
        // page; settle then checks that no later load changes that count.
        rows(a, "WAIT_ROG", 20);
        settle();
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals(1, records(token, "COMPLETE").size());
    }

    @Test
    public void cancelOpensCustomerService() {
        String token = member("13900091004", 500, "科技园1号");
        order(token);
        OrderListActivity a = list(1);
        // The second button of an unpaid row asks for confirmation, then opens BrowserActivity for
        // customer service, while the order itself stays WAIT_PAY.
        button(rows(a, "WAIT_PAY", 1), R.id.tv_bottom_2).performClick();
        confirm();
        assertEquals(BrowserActivity.class.getName(), next(a));
        assertEquals(1, records(token, "WAIT_PAY").size());
    }

    @Test
    public void pagingEmptyTabAndRefusedPayment() {
        // A wallet of 0 makes credit skip the recharge entirely, so the payment below is refused.
        String token = member("13900091005", 0, "科技园1号");
        for (int i = 0; i < 21; i++) {
            order(token);
        }
        OrderListActivity a = list(2);
        // No order is paid, so the WAIT_SHIP tab shows its empty-state view.
        waitFor(() -> tab(a, "WAIT_SHIP").getView().findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        select(a, 1);
        // 21 unpaid orders fill a first page of 20, and loading more adds the 21st.
        RecyclerView rv = rows(a, "WAIT_PAY", 20);
        tab(a, "WAIT_PAY").onLoadMore(null);
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        // an empty wallet: the server's refusal is shown and the order stays unpaid
        settle();
        button(rv, R.id.tv_bottom_3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "余额不足，请先充值".equals(lastToast()));
        assertEquals(21, records(token, "WAIT_PAY").size());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }
}
