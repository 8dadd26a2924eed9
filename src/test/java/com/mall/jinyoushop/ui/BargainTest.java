/*
 * UI tests for the bargain screens: the rush list with its goods grid and bargaining-now list, a
 * bargain's detail with its helpers, and the member's bargain records. Rows are read by forcing a
 * measure and layout of the RecyclerView so its layout manager creates the row views, then taking
 * the view at an adapter position. rowWith finds a row by its text, so tests do not depend on row
 * order. friendToken logs a second member in on the server only, which lets a test add a helper's
 * cut while the app stays logged in as the first member.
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
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.ui.activity.BargainRushActivity;
import com.mall.jinyoushop.ui.activity.BargainRushDetailActivity;
import com.mall.jinyoushop.ui.activity.BarginListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bargains: the goods and the bargaining-now list, a bargain's detail, my bargain records. */
public class BargainTest extends AppTestCase {

    private static View row(RecyclerView rv, int position) {
        // measure(0, 0) passes unspecified specs; the layout then gives a 1000 by 5000 area, tall
        // enough for the rows to be created.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** A view of the list's rows showing the text, or null. */
    private static View rowWith(RecyclerView rv, int id, String value) {
        // Lays the list out again for each position it checks and returns the first row whose view
        // with the given id shows the value.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (value.equals(text(row(rv, i), id))) {
                return row(rv, i);
            }
        }
        return null;
    }

    /** Logs a member in on the server only (the app keeps its own member): a friend. */
    private static String friendToken(String mobile) {
        // Requests a login code for the number, then logs in with the code the test server
        // recorded for it, and returns result.accessToken.
        call("GET", "common/common/sms/LOGIN/" + mobile, null, null);
        return call("POST", "buyer/passport/member/smsLogin", null, "mobile=" + mobile + "&code="
                + server.lastSmsCode(mobile)).getAsJsonObject("result").get("accessToken").getAsString();
    }

    private static BargainRushDetailActivity detail(String id, String purchasePrice, String goodsName) {
        // The detail screen receives the bargain id, price, an image URL on the test server and
        // the goods name as extras; the list's click is checked to pass id and purchasePrice the
        // same way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainRushDetailActivity.class)
                .putExtra("id", id).putExtra("purchasePrice", purchasePrice)
                .putExtra("thumbnail", server.url() + "img/g3.png").putExtra("goodsName", goodsName);
        return Robolectric.buildActivity(BargainRushDetailActivity.class, intent).setup().get();
    }

    @Test
    public void listsBargainGoodsAndRules() {
        BargainRushActivity rush = Robolectric.buildActivity(BargainRushActivity.class).setup().get();
        RecyclerView grid = rush.findViewById(R.id.rushRv2);
        RecyclerView now = rush.findViewById(R.id.rushRv);
        // Waits for both lists: all three goods in the grid and at least one running bargain.
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && now.getAdapter().getItemCount() > 0);

        // bargaining now: the seeded bargain, 40 of 100 cut
        View seeded = rowWith(now, R.id.name, "轻便透气跑步鞋");
        // The info text reports the amount cut and the amount still left, both to two decimals.
        assertEquals("已砍40.00元，还差60.00元", text(seeded, R.id.info));
        assertEquals("¥199.00", text(seeded, R.id.price));

        // a running one opens its detail
        View running = rowWith(grid, R.id.name, "轻便透气跑步鞋");
        assertEquals("活动进行中", text(running, R.id.status_tv));
        // A running activity's button opens the detail, passing the goods' bargain id and purchase
        // price.
        running.findViewById(R.id.kanjiaBtn).performClick();
        Intent intent = shadowOf(rush).getNextStartedActivity();
        assertEquals(BargainRushDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("k1", intent.getStringExtra("id"));
        assertEquals("199.00", intent.getStringExtra("purchasePrice"));

        // one starting tomorrow counts down and only says so
        View coming = rowWith(grid, R.id.name, "每日坚果混合装");
        assertEquals("即将开始：", text(coming, R.id.status_tv));
        TextView timer = coming.findViewById(R.id.timerView);
        waitFor(() -> timer.getText().length() > 0);
        // The start is about a day away and the timer ticks, so either a value just under 24 hours
        // or exactly one day passes; the assertion message prints the actual text.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("00天 23:5\\d:\\d\\d|01天 00:00:00"));
        coming.findViewById(R.id.kanjiaBtn).performClick();
        // A not-yet-started activity only shows a toast; a null next intent shows that no screen
        // was started.
        assertEquals("活动还没开始", lastToast());
        assertNull(shadowOf(rush).getNextStartedActivity());

        view(rush, R.id.tv_rules).performClick();
        // The rules dialog opens on the rules link and closes from its own button.
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tv_know).performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void countdownWithoutNetworkTimeKeepsToTheDeviceClock() {
        BargainRushActivity rush = Robolectric.buildActivity(BargainRushActivity.class).setup().get();
        RecyclerView grid = rush.findViewById(R.id.rushRv2);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        // a pull-down reloads the list; the time lookup then finds no network
        rush.onRefresh(view(rush, R.id.smart));
        // The network is cut after the pull-down starts.
        goOffline();
        settle();
        TextView timer = rowWith(grid, R.id.name, "每日坚果混合装").findViewById(R.id.timerView);
        settle();
        // Points the app back at the test server once the offline state has been observed.
        AppConfig.setHostUrl(server.url());
        // The timer must still show the same range as with network time, which the device clock
        // alone can produce.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("00天 23:5\\d:\\d\\d|01天 00:00:00"));
    }

    @Test
    public void detailShowsPriceAndHelpers() {
        String token = login("13920000001");
        BargainRushDetailActivity page = detail("k1", "199.00", "轻便透气跑步鞋");
        RecyclerView helpers = page.findViewById(R.id.recyclerview);
        // The one helper listed at first is the member, whose display name is built from the last
        // four digits of the login mobile; the friend's 0002 name later follows the same rule.
        waitFor(() -> helpers.getAdapter().getItemCount() == 1);
        assertEquals("最低可砍至¥199.00", ((TextView) view(page, R.id.tv_lowest)).getText().toString());
        assertEquals("用户0001", text(row(helpers, 0), R.id.name));

        // a friend helps through the shared link; a refresh shows the lower price and both helpers
        String activityId = call("GET", "buyer/promotion/kanjiaGoods/k1", token, null)
                .getAsJsonObject("result").get("kanjiaActivityId").getAsString();
        call("GET", "share/app/kanjia/puw?shareType=KANJIA&activityId=" + activityId, friendToken("13920000002"), null);
        JsonObject mine = call("GET", "buyer/promotion/kanjiaGoods/k1", token, null).getAsJsonObject("result");
        // The remaining price after the friend's cut is read from the server rather than fixed in
        // the test.
        float surplus = mine.get("surplusPrice").getAsFloat();
        ((SmartRefreshLayout) view(page, R.id.refresh_layout)).autoRefresh();
        waitFor(() -> helpers.getAdapter().getItemCount() == 2);
        assertEquals("当前价¥" + String.format("%.2f", surplus), ((TextView) view(page, R.id.tv_price)).getText().toString());
        // The expected text derives from a 299 start and a 199 floor: for a surplus of 250.50 it
        // would be 48.50 cut and 51.50 left.
        assertEquals("已砍" + String.format("%.2f", 299 - surplus) + "元，还差" + String.format("%.2f", surplus - 199) + "元",
                ((TextView) view(page, R.id.tv_info)).getText().toString());
        // The newest helper, the friend, is listed first.
        assertEquals("用户0002", text(row(helpers, 0), R.id.name));
    }

    @Test
    public void myRecordsOpenTheirDetail() {
        String token = login("13920000003");
        // Viewing the goods' bargain through the API with the member's token makes the one record
        // the list then shows.
        call("GET", "buyer/promotion/kanjiaGoods/k2", token, null);
        BarginListActivity list = Robolectric.buildActivity(BarginListActivity.class).setup().get();
        RecyclerView records = list.findViewById(R.id.recyclerview);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        View record = row(records, 0);
        assertEquals("纯棉圆领短袖T恤", text(record, R.id.name));
        assertEquals("最低可砍至¥29.00", text(record, R.id.price));
        // The record's button opens the detail with that record's bargain id.
        record.findViewById(R.id.kanjiaBtn).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(BargainRushDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("k2", intent.getStringExtra("id"));
    }

    @Test
    public void notStartedBargainIsRefused() {
        login("13920000004");
        Activity page = detail("k3", "19.00", "每日坚果混合装");
        // The server refuses k3, its message becomes the toast, and no helpers are loaded.
        waitFor(() -> "砍价活动未开始或已结束".equals(lastToast()));
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
