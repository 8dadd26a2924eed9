/*
 * Drives the group-buy screens under Robolectric against the backend that login and call reach. It
 * covers the group-buy list and its rules dialog, the goods detail opened from that list, joining
 * an open group or starting a new one through the spec popup, and the group result page. Each test
 * builds its own activities. openGroupGoods replays the list tap so the detail screen gets the
 * intent the list itself would send. Server-side effects are checked by reading the member's
 * checked cart for the PINTUAN way once the confirm screen has been launched.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.CollageActivity;
import com.mall.jinyoushop.ui.activity.CollageSuccessActivity;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.shopping.widget.view.SnappingStepper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Group buy: the goods list, starting or joining a group, the group's result page. */
public class CollageTest extends AppTestCase {

    /**
     * Plain findViewById, with the RecyclerView type inferred from the return type; it yields null
     * if the id is not in the activity's layout.
     */
    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns the view at an adapter position. It first forces a measure and a layout so that the
     * layout manager has child views attached. MeasureSpec 0 means UNSPECIFIED. A position that
     * does not fit in the 1000 by 5000 box comes back null from findViewByPosition.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** Opens the goods detail the way the group-buy list does. */
    private static GoodsDetailActivity openGroupGoods(String goodsName) {
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class).setup().get();
        RecyclerView top = list(collage, R.id.collageRv);
        waitFor(() -> top.getAdapter().getItemCount() > 0);
        // Taps every row whose name matches. If no row matches, no intent is queued and intent
        // below is null. If several match, only the first queued intent is used.
        for (int i = 0; i < top.getAdapter().getItemCount(); i++) {
            View item = row(top, i);
            if (goodsName.equals(((TextView) item.findViewById(R.id.name)).getText().toString())) {
                item.findViewById(R.id.collagelinear).performClick();
            }
        }
        // getNextStartedActivity removes the intent from the shadow's queue, so later reads on
        // this activity will not see it. The type extra of collage is what the detail receives
        // from the group-buy list.
        Intent intent = shadowOf(collage).getNextStartedActivity();
        assertEquals("collage", intent.getStringExtra("type"));
        return Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listsGroupGoodsAndRules() {
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class).setup().get();
        RecyclerView top = list(collage, R.id.collageRv);
        RecyclerView grid = list(collage, R.id.collageRv_two);
        waitFor(() -> top.getAdapter().getItemCount() > 0);
        // four group buys: the first three in the list, the rest in the grid
        assertEquals(3, top.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemCount());
        // row() lays the list out before row 0 is read. The sold-count text must show the count of
        // 36 for the first goods.
        View first = row(top, 0);
        assertEquals("真无线蓝牙降噪耳机", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("已拼36件", ((TextView) first.findViewById(R.id.collage_number_tv)).getText().toString());
        // In the grid it is the row's img_go view, not the row itself, that starts the detail. The
        // intent carries group-buy id p4 and SKU s42 of the fourth group buy.
        row(grid, 0).findViewById(R.id.img_go).performClick();
        Intent intent = shadowOf(collage).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p4", intent.getStringExtra("pintuanId"));
        assertEquals("s42", intent.getStringExtra("sKuId"));

        // The rules link opens a dialog and tv_know closes it. isShowing turns false at once
        // because dismiss is called on the thread the test runs on.
        view(collage, R.id.tv_rules_collage).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_know).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void joinsAnOpenGroup() {
        // login returns the member's token, which is used at the end to read that member's server
        // cart.
        String token = login("13910000001");
        GoodsDetailActivity detail = openGroupGoods("真无线蓝牙降噪耳机");
        RecyclerView groups = list(detail, R.id.collageRv);
        // The open-groups list may still have no adapter when the wait starts, so the null check
        // keeps the condition from throwing.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        View group = row(groups, 0);
        assertEquals("小林", ((TextView) group.findViewById(R.id.name)).getText().toString());
        assertEquals("还差1人成团", ((TextView) group.findViewById(R.id.info)).getText().toString());
        // pt_btn on a group row joins that group. The popup's confirm then sends PINTUAN together
        // with that group's order number as parentOrderSn.
        group.findViewById(R.id.pt_btn).performClick();
        View pop = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pt_sure).performClick();
        // peek leaves the intent queued so the next line can still take it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("PINTUAN", confirm.getStringExtra("way"));
        assertEquals("O-SEED-0001", confirm.getStringExtra("parentOrderSn"));
        // The PINTUAN checked cart on the server must now hold SKU s51, which shows that the join
        // wrote to the cart and not only to the screen.
        JsonObject checked = call("GET", "buyer/trade/carts/checked?way=PINTUAN", token, null);
        assertTrue(checked.toString(), checked.toString().contains("s51"));
    }

    @Test
    public void startsAGroup() {
        String token = login("13910000002");
        GoodsDetailActivity detail = openGroupGoods("每日坚果混合装");
        // Waits until the group price is visible and its text is longer than one character, and
        // only then compares it exactly.
        waitFor(() -> view(detail, R.id.collage_buy).getVisibility() == View.VISIBLE
                && ((TextView) view(detail, R.id.collage_buy)).getText().length() > 1);
        assertEquals("¥69.00", ((TextView) view(detail, R.id.collage_buy)).getText().toString());
        assertEquals("3人拼团", ((TextView) view(detail, R.id.collageNumber)).getText().toString());
        // the group buy ends in 48 hours, counted from the server's clock
        TextView countdown = view(detail, R.id.timerView);
        waitFor(() -> countdown.getText().length() > 0);
        // 48 hours is exactly 02天 00:00:00. Any time later it reads as one day and 23 hours, so 30
        // seconds in gives 01天 23:59:30. The pattern accepts both sides of that edge, with up to
        // ten minutes of drift.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("01天 23:5\\d:\\d\\d|02天 00:00:00"));
        // collage_buy_linear starts a new group, unlike pt_btn on a group row. The confirm intent
        // must carry SKU s61 and the PINTUAN way.
        view(detail, R.id.collage_buy_linear).performClick();
        View pop = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.pt_sure).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals("PINTUAN", confirm.getStringExtra("way"));
        assertEquals("s61", confirm.getStringExtra("sKuId"));
        JsonObject checked = call("GET", "buyer/trade/carts/checked?way=PINTUAN", token, null);
        assertTrue(checked.toString(), checked.toString().contains("s61"));
    }

    @Test
    public void showsTheGroup() {
        login("13910000003");
        // The result page is opened directly with the three extras it reads: the heading text, the
        // group's order number and the SKU.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageSuccessActivity.class)
                .putExtra("type", "拼购成功").putExtra("sn", "O-SEED-0002").putExtra("sKuId", "s61");
        CollageSuccessActivity page = Robolectric.buildActivity(CollageSuccessActivity.class, intent).setup().get();
        TextView need = view(page, R.id.tv_need);
        // tv_need is filled from the server's group data, so its text appearing is the sign that
        // loading finished before the other views are read.
        waitFor(() -> need.getText().length() > 0);
        assertEquals("拼购成功", ((TextView) view(page, R.id.tv_type)).getText().toString());
        assertEquals("还差2人即可拼成", need.getText().toString());
        // A single joined member is listed for this group.
        assertEquals(1, list(page, R.id.rv_member).getAdapter().getItemCount());
    }

    @Test
    public void refusalsReachTheUser() {
        login("13910000004");
        // more than the group buy's limit of 2 per member
        GoodsDetailActivity detail = openGroupGoods("真无线蓝牙降噪耳机");
        waitFor(() -> ((TextView) view(detail, R.id.collage_buy)).getText().length() > 1);
        view(detail, R.id.collage_buy_linear).performClick();
        View pop = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        ((SnappingStepper) pop.findViewById(R.id.snapping)).setValue(3);
        pop.findViewById(R.id.pt_sure).performClick();
        waitFor(() -> "超出拼团限购数量".equals(lastToast()));
        // null shows that the refused order started no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // the result page of a group that does not exist
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageSuccessActivity.class)
                .putExtra("type", "支付成功").putExtra("sn", "O-NONE").putExtra("sKuId", "s51");
        // Only setup is needed. The page loads by itself and the refusal arrives as a toast, so no
        // activity reference is kept.
        Robolectric.buildActivity(CollageSuccessActivity.class, intent).setup();
        waitFor(() -> "拼团不存在或已结束".equals(lastToast()));
    }
}
