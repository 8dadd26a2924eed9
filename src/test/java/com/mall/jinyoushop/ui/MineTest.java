/*
 * Tests MineFragment, reached through the navigation item at adapter position 4 of HomeActivity,
 * along with SettingActivity and AboutActivity. openMine creates Home into mHome, taps that item,
 * drains the intents Home started on its own and returns the fragment's view; clickAndGetStarted
 * then taps one entry and returns the intent it started. The logged-in state is the token in
 * SPStaticUtils together with the EasyConfig accessToken header, and logOut clears both. Logout
 * and account cancellation are checked against the test server, which must stop accepting the old
 * token.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyConfig;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.constant.SpConstant;
import com.mall.jinyoushop.ui.activity.AboutActivity;
import com.mall.jinyoushop.ui.activity.AddressListActivity;
import com.mall.jinyoushop.ui.activity.BarginListActivity;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.FeedbackActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.JiFenActivity;
import com.mall.jinyoushop.ui.activity.LoginActivity;
import com.mall.jinyoushop.ui.activity.PingJiaActivity;
import com.mall.jinyoushop.ui.activity.SettingActivity;
import com.mall.jinyoushop.ui.activity.UserInfoActivity;
import com.mall.jinyoushop.ui.activity.mine.AdvanceGoodsActivity;
import com.mall.jinyoushop.ui.activity.mine.MyMessageActivity;
import com.mall.jinyoushop.ui.activity.order.OrderListActivity;
import com.mall.jinyoushop.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** My page (tab 4 of Home), settings and about. */
public class MineTest extends AppTestCase {

    /**
     * Set by openMine; clickAndGetStarted reads it, so openMine must run first.
     */
    private HomeActivity mHome;

    /** Opens Home and taps the fourth tab, as the user does; answers the tab's view tree. */
    private View openMine() {
        mHome = Robolectric.setupActivity(HomeActivity.class);
        // Lets the navigation list lay out; before that the holder at position 4 can be null.
        settle();
        RecyclerView navigation = view(mHome, R.id.rv_home_navigation);
        navigation.findViewHolderForAdapterPosition(4).itemView.performClick();
        settle();
        // Each call pops one intent, so the empty loop drains the queue until null, leaving only
        // starts caused by later entry clicks.
        while (shadowOf(mHome).getNextStartedActivity() != null) {
            // drop what Home itself started
        }
        // The fragment is found by type among the manager's fragments; the test fails if none is
        // attached.
        for (Fragment fragment : mHome.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MineFragment");
    }

    private Intent clickAndGetStarted(View mine, int id) {
        mine.findViewById(id).performClick();
        // peek does not remove the intent, so the wait leaves it queued; the following get removes
        // it so the next entry starts from an empty queue.
        waitFor(() -> shadowOf(mHome).peekNextStartedActivity() != null);
        return shadowOf(mHome).getNextStartedActivity();
    }

    private static void logOut() {
        // Both are cleared; clearing only one would leave the other as login state.
        SPStaticUtils.remove(SpConstant.ACCESS_TOKEN);
        EasyConfig.getInstance().getHeaders().remove("accessToken");
    }

    @Test
    public void loggedInShowsMemberAndOpensEachEntry() {
        String token = login("13800000051");
        View mine = openMine();
        TextView name = mine.findViewById(R.id.tv_user_name);
        // The name appears once the member request answers; for 13800000051 it is "用户0051", "用户"
        // followed by the last four digits.
        waitFor(() -> "用户0051".equals(name.getText().toString()));
        String id = call("GET", "buyer/passport/member", token, null).getAsJsonObject("result").get("id").getAsString();
        // The fragment stores the member id in preferences.
        assertEquals(id, SPStaticUtils.getString(SpConstant.USER_ID));
        int unread = call("GET", "buyer/message/member/count", token, null).get("result").getAsInt();
        TextView badge = mine.findViewById(R.id.tv_msg_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the server's unread count as plain text.
        assertEquals(String.valueOf(unread), badge.getText().toString());

        // Each row holds a view id, the expected activity and the expected int extra "type", or
        // null when the extra is not checked; for example tv_dfh must open OrderListActivity with
        // type 2, and both evaluation entries use type 0.
        Object[][] entries = {
                {R.id.ll_user_info, UserInfoActivity.class, null}, {R.id.tv_dfk, OrderListActivity.class, 1},
                {R.id.tv_dfh, OrderListActivity.class, 2}, {R.id.tv_dsh, OrderListActivity.class, 3},
                {R.id.tv_ywc, OrderListActivity.class, 4}, {R.id.tv_dpj, PingJiaActivity.class, 0},
                {R.id.ll_wdpj, PingJiaActivity.class, 0}, {R.id.ll_wdjf, JiFenActivity.class, null},
                {R.id.ll_dzgl, AddressListActivity.class, null}, {R.id.ll_setting, SettingActivity.class, null},
                {R.id.ll_kjjl, BarginListActivity.class, null}, {R.id.ll_yjfk, FeedbackActivity.class, null},
                {R.id.tv_kf, BrowserActivity.class, null}, {R.id.tv_sh, BrowserActivity.class, null},
                {R.id.tv_my_msg, MyMessageActivity.class, null}, {R.id.tv_my_yf, AdvanceGoodsActivity.class, null}};
        for (Object[] entry : entries) {
            Intent started = clickAndGetStarted(mine, (int) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry[2] != null) {
                // The default -1 makes a missing extra fail the comparison.
                assertEquals(entry[2], started.getIntExtra("type", -1));
            }
        }
    }

    @Test
    public void noUnreadCountHidesTheBadge() {
        login("13800000055");
        // The server answers the count request with null once, and the badge must stay GONE.
        server.answerNullOnce("buyer/message/member/count");
        View mine = openMine();
        TextView name = mine.findViewById(R.id.tv_user_name);
        waitFor(() -> "用户0055".equals(name.getText().toString()));
        // Lets the count response be handled before the badge is checked.
        settle();
        assertEquals(View.GONE, mine.findViewById(R.id.tv_msg_num).getVisibility());
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        logOut();
        View mine = openMine();
        TextView name = mine.findViewById(R.id.tv_user_name);
        waitFor(() -> "登录/注册".equals(name.getText().toString()));
        // When logged out, each of these sample entries opens LoginActivity instead of its own
        // screen.
        for (int id : new int[]{R.id.ll_user_info, R.id.tv_dfk, R.id.ll_setting, R.id.tv_kf}) {
            assertEquals(LoginActivity.class.getName(), clickAndGetStarted(mine, id).getComponent().getClassName());
        }
    }

    @Test
    public void settingsAboutAndLogout() {
        String token = login("13800000052");
        // The id is seeded so the test can check that logout removes it.
        SPStaticUtils.put(SpConstant.USER_ID, "m-0052");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        view(setting, R.id.tv_about).performClick();
        assertEquals(AboutActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        view(setting, R.id.tv_logout).performClick();
        waitFor(setting::isFinishing);
        assertEquals("已退出登录", lastToast());
        assertFalse(SPStaticUtils.contains(SpConstant.ACCESS_TOKEN));
        assertNull(EasyConfig.getInstance().getHeaders().get("accessToken"));
        assertFalse(SPStaticUtils.contains(SpConstant.USER_ID));
        // The server no longer accepts the old token.
        assertFalse(call("GET", "buyer/passport/member", token, null).get("success").getAsBoolean());
    }

    @Test
    public void logoutAfterTheSessionEndedStillLogsOut() {
        String token = login("13800000054");
        // The session is ended on the server first, so the logout request is refused with "请先登录",
        // yet the local token and header are still cleared and the screen finishes.
        call("POST", "buyer/passport/member/logout", token, "");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        view(setting, R.id.tv_logout).performClick();
        waitFor(setting::isFinishing);
        assertEquals("请先登录", lastToast());
        assertFalse(SPStaticUtils.contains(SpConstant.ACCESS_TOKEN));
        assertNull(EasyConfig.getInstance().getHeaders().get("accessToken"));
    }

    @Test
    public void accountCancellationAfterConfirm() {
        String token = login("13800000053");
        String id = call("GET", "buyer/passport/member", token, null).getAsJsonObject("result").get("id").getAsString();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // cancel in the confirm dialog keeps the account
        view(setting, R.id.tv_zhuxiao).performClick();
        // The newest dialog is the confirm dialog the button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
        settle();
        // After cancel the account is still valid.
        assertTrue(call("GET", "buyer/passport/member", token, null).get("success").getAsBoolean());
        view(setting, R.id.tv_zhuxiao).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        waitFor(setting::isFinishing);
        assertEquals("账户已注销", lastToast());
        assertFalse(SPStaticUtils.contains(SpConstant.ACCESS_TOKEN));
        assertFalse(call("GET", "buyer/passport/member", token, null).get("success").getAsBoolean());
        // the member is gone: the same mobile signs up anew
        String again = login("13800000053");
        assertFalse(id.equals(call("GET", "buyer/passport/member", again, null)
                .getAsJsonObject("result").get("id").getAsString()));
    }

    @Test
    public void aboutShowsTheLogoOfTheNetworkMode() {
        Activity about = Robolectric.setupActivity(AboutActivity.class);
        ImageView logo = view(about, R.id.img_log);
        // The logo must be ic_launcher_in, the one for the "in" mode this build runs in.
        assertEquals(R.mipmap.ic_launcher_in, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }
}
