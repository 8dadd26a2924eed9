/*
 * Covers HomeActivity and what it opens: the navigation and pager, reopening with a target
 * fragment, the back-to-exit rule, share links read from the clipboard, the home page with its ad
 * dialog and pull to refresh, and the goods grid, banner and menu shortcuts. The
 * ActivityController of the last built activity is kept. Tests use it to deliver a new intent, or
 * to pause and resume after copying a new link. Dialog checks always look at the latest dialog and
 * tell dialog kinds apart by a view id it contains. Started screens are taken off the shadow queue
 * and matched by class name.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.gson.factory.GsonFactory;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.http.api.home.HomePageDataApi;
import com.mall.jinyoushop.ui.activity.BargainRushActivity;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.CollageActivity;
import com.mall.jinyoushop.ui.activity.GoodsDetailActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.order.ConfirmOrderActivity;
import com.mall.jinyoushop.ui.activity.wallet.RechargeActivity;
import com.mall.jinyoushop.ui.activity.wallet.WalletActivity;
import com.mall.jinyoushop.ui.fragment.CartFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** Home shell: tabs, shared links from the clipboard, home page, goods tab and menu. */
public class HomeTest extends AppTestCase {

    /**
     * Set by home(). It is the controller of the last built HomeActivity and is used for newIntent
     * and for pause and resume.
     */
    private ActivityController<HomeActivity> mController;

    @Before
    public void reset() {
        // preferences and server state outlive a test here; a returning user is not asked again
        SPStaticUtils.remove("USER_ID");
        SPStaticUtils.put("first", "first");
        // Each test starts with a text ad; imageAdShowsInImageDialog switches to an image ad for
        // itself.
        server.setAdType("TEXT");
    }

    private HomeActivity home() {
        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        return mController.get();
    }

    /** Opens the home tab; waits for the page and its ad. */
    private HomeActivity homeTab() {
        HomeActivity home = home();
        // switchFragment(0) shows the home page, whose ad arrives as a dialog containing
        // tv_message_title. Once dismissed, that dialog is still the latest one but is not
        // showing, so dialogShowing stays false until a new dialog appears.
        home.switchFragment(0);
        waitFor(() -> dialogShowing(R.id.tv_message_title));
        ShadowDialog.getLatestDialog().dismiss();
        return home;
    }

    private static boolean dialogShowing(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Handles no dialog at all and is tied to a view id, so neither a dismissed dialog nor a
        // dialog of another kind counts.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    private static String dialogText(int id) {
        // Assumes the latest dialog exists and contains a TextView with that id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static View item(RecyclerView list, int position) {
        // A view holder exists for a position only after the list has bound and laid it out, so
        // the wait comes before the lookup.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the intent off the queue, so each started screen can be matched only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pageDataSerializes() throws Exception {
        // the page as the app parses it, blocks with list entries and links included
        HomePageDataApi.Bean page = GsonFactory.getSingletonGson().fromJson(
                call("GET", "buyer/other/pageData/getIndex", null, null).get("result"), HomePageDataApi.Bean.class);
        // writeObject fails with NotSerializableException if any class reached from the page data
        // is not Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page.getPageData());
    }

    @Test
    public void tabsNewIntentPermissionAndDoubleBackExit() {
        // Without the first flag the first-run path runs and asks for READ_PHONE_STATE.
        SPStaticUtils.remove("first");
        HomeActivity home = home();
        settle();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        ViewPager pager = view(home, R.id.vp_home_pager);
        RecyclerView nav = view(home, R.id.rv_home_navigation);
        // There are five navigation entries. The pager opens on page 2, and tapping entry 1 moves
        // it to page 1.
        assertEquals(5, nav.getAdapter().getItemCount());
        assertEquals(2, pager.getCurrentItem());
        item(nav, 1).performClick();
        assertEquals(1, pager.getCurrentItem());

        // start only queues an intent on the shadow. newIntent hands that intent to the running
        // activity, which then selects the cart page at pager index 3.
        HomeActivity.start(home, CartFragment.class);
        mController.newIntent(next(home, HomeActivity.class));
        assertEquals(3, pager.getCurrentItem());

        // The first back press only shows the exit hint. The second, followed by settle, finishes
        // the activity.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), lastToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        settle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void kanjiaLinkOpensBargainDialog() {
        login("13700000701");
        ClipboardUtils.copyText("https://m.example/kj?shareType=KANJIA&activityId=ka-seed-1&id=k1&code=LIN001&memberId=m-seed-1");
        // The bargain link copied above is read when the activity starts. The dialog found by
        // kanjia_price_info shows its goods, and the clipboard is emptied.
        HomeActivity home = home();
        waitFor(() -> dialogShowing(R.id.kanjia_price_info));
        assertEquals("轻便透气跑步鞋", dialogText(R.id.good_name_tv));
        assertEquals("", ClipboardUtils.getText().toString());
        // Both buttons are tapped on the same latest dialog. Goods detail carries goods g3 and SKU
        // s31, and the other button opens the bargain list.
        ShadowDialog.getLatestDialog().findViewById(R.id.good_detail_btn).performClick();
        Intent intent = next(home, GoodsDetailActivity.class);
        assertEquals("g3", intent.getStringExtra("goodsId"));
        assertEquals("s31", intent.getStringExtra("sKuId"));
        ShadowDialog.getLatestDialog().findViewById(R.id.other_kj_goods_btn).performClick();
        next(home, BargainRushActivity.class);
    }

    @Test
    public void pintuanLinkJoinsGroupThroughCart() {
        String token = login("13700000702");
        ClipboardUtils.copyText("https://m.example/pt?shareType=PINTUAN&sku=s51&sn=O-SEED-0001&code=LIN001&memberId=m-seed-1");
        HomeActivity home = home();
        waitFor(() -> dialogShowing(R.id.pintuan_number_info));
        assertEquals("还差1人即可拼成", dialogText(R.id.pintuan_number_info));
        assertEquals("真无线蓝牙降噪耳机", dialogText(R.id.good_name_tv));
        // counts down to the group's end, three days ahead, by the network clock
        waitFor(() -> dialogText(R.id.timerView).startsWith("02天 23:"));
        // In this dialog the detail button joins the group. It must put SKU s51 in the PINTUAN
        // cart and open the confirm screen with the group's order number.
        ShadowDialog.getLatestDialog().findViewById(R.id.good_detail_btn).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = next(home, ConfirmOrderActivity.class);
        assertEquals("O-SEED-0001", intent.getStringExtra("parentOrderSn"));
        assertTrue(call("GET", "buyer/trade/carts/checked?way=PINTUAN", token, null).toString().contains("s51"));
    }

    @Test
    public void zhuliLinkOpensAssistPage() {
        login("13700000703");
        // The home tab is opened first so its ad dialog is already gone. The link is copied
        // afterwards, and pause and resume make the running activity pick it up.
        HomeActivity home = homeTab();
        ClipboardUtils.copyText("https://m.example/zl?shareType=ZHULI&code=FANG02&memberId=m-seed-2");
        mController.pause().resume();
        waitFor(() -> dialogShowing(R.id.head_photo_iv));
        ShadowDialog.getLatestDialog().findViewById(R.id.good_detail_btn).performClick();
        Intent intent = next(home, BrowserActivity.class);
        // The assist page opens in BrowserActivity at the server's h5 activity path, with the
        // access token appended.
        assertTrue(intent.getStringExtra("url").startsWith(server.url() + "h5/activity?accessToken="));
    }

    @Test
    public void shareLinkRules() {
        login("13700000704");
        // the member's own link is skipped and stays in the clipboard
        SPStaticUtils.put("USER_ID", "m-seed-1");
        ClipboardUtils.copyText("https://m.example/kj?shareType=KANJIA&activityId=ka-seed-1&id=k1&code=LIN001&memberId=m-seed-1");
        HomeActivity home = home();
        settle();
        assertFalse(dialogShowing(R.id.kanjia_price_info));
        assertTrue(ClipboardUtils.getText().toString().contains("KANJIA"));
        // a failing link shows the server's message and is cleared
        ClipboardUtils.copyText("https://m.example/kj?shareType=KANJIA&activityId=nope&id=k1&code=LIN001");
        mController.pause().resume();
        waitFor(() -> dialogShowing(R.id.tv_tips_message));
        assertEquals("砍价活动不存在", dialogText(R.id.tv_tips_message));
        assertEquals("", ClipboardUtils.getText().toString());
        // a group with nobody left to join has ended
        ClipboardUtils.copyText("https://m.example/pt?shareType=PINTUAN&sku=s32&sn=O-SEED-0003&code=FANG02");
        mController.pause().resume();
        waitFor(() -> home.getString(R.string.activity_end).equals(lastToast()));
        assertEquals("", ClipboardUtils.getText().toString());
    }

    @Test
    public void homePageLoadsTabsAndAdThenRefreshes() {
        HomeActivity home = homeTab();
        Dialog firstAd = ShadowDialog.getLatestDialog();
        assertEquals("夏日特惠", ((TextView) firstAd.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("搜索你想要的商品", ((TextView) view(home, R.id.tv_search)).getText().toString());
        TabLayout tabs = view(home, R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("精选", tabs.getTabAt(0).getText().toString());

        SmartRefreshLayout refresh = view(home, R.id.rl_status_refresh);
        // autoRefresh reloads the page. A new ad dialog, a different instance from the first,
        // shows that the page data was fetched again.
        refresh.autoRefresh();
        waitFor(() -> ShadowDialog.getLatestDialog() != firstAd && dialogShowing(R.id.tv_message_title));
        waitFor(() -> !refresh.isRefreshing());
        // the reload shows each goods item once
        settle();
        // The count is 3 after the reload, the same as before it, rather than 6.
        assertEquals(3, ((RecyclerView) view(home, R.id.rv_status_list)).getAdapter().getItemCount());
    }

    @Test
    public void imageAdShowsInImageDialog() {
        // The ad type is set on the server before the activity is built. The image ad uses another
        // dialog, found by image_linear and closed by dialog_delect.
        server.setAdType("IMAGE");
        home().switchFragment(0);
        waitFor(() -> dialogShowing(R.id.image_linear));
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(R.id.dialog_delect).performClick();
        assertFalse(ad.isShowing());
    }

    @Test
    public void goodsTabGridBannerAndMenu() {
        login("13700000705");
        HomeActivity home = homeTab();
        RecyclerView grid = view(home, R.id.rv_status_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Only the parent view inside the card opens the detail, with goods g1 and SKU s11.
        item(grid, 0).findViewById(R.id.parent).performClick();
        Intent intent = next(home, GoodsDetailActivity.class);
        assertEquals("g1", intent.getStringExtra("goodsId"));
        assertEquals("s11", intent.getStringExtra("sKuId"));
        // a tap beside a product's card runs no menu entry
        item(grid, 1).performClick();
        // null shows that tapping the row's root view started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        RecyclerView menu = view(home, R.id.recyclerview_second);
        // Menu entries 0 to 3 open these screens in this order. Entry 4 opens customer service in
        // BrowserActivity, after a wait, since it starts later than the others.
        Class<?>[] screens = {BargainRushActivity.class, CollageActivity.class, WalletActivity.class, RechargeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            item(menu, i).performClick();
            next(home, screens[i]);
        }
        item(menu, 4).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(server.url() + "im", next(home, BrowserActivity.class).getStringExtra("url"));

        // Banner wraps a ViewPager2, whose first child is its internal RecyclerView holding the
        // page views.
        RecyclerView pages = (RecyclerView) ((Banner) view(home, R.id.image_big)).getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        // After the tap on the first banner page, the pager is expected to be on page 2.
        assertEquals(2, ((ViewPager) view(home, R.id.vp_home_pager)).getCurrentItem());
    }

    @Test
    public void chatIconOpensCustomerService() {
        HomeActivity home = homeTab();
        // The chat icon opens the same customer-service page as menu entry 4.
        view(home, R.id.iv_home_chat).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(server.url() + "im", next(home, BrowserActivity.class).getStringExtra("url"));
    }
}
