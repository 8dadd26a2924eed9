/*
 * Tests the shared plumbing on Robolectric against the in-process server: the HTTP envelope and
 * its error paths, price formatting, login button enabling, HomeActivity's intent handling and
 * back-press exit window, the rush-buy countdown and adapter click callbacks. Each test advances
 * the main looper explicitly, through idle, waitFor or settle, because posted timers and HTTP
 * callbacks run only when the looper is advanced.
 */
package com.mall.jinyoushop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.ResponseClass;
import com.mall.jinyoushop.http.api.UpdateApi;
import com.mall.jinyoushop.http.api.address.AddressListApi;
import com.mall.jinyoushop.http.api.user.UserInfoApi;
import com.mall.jinyoushop.http.model.HttpData;
import com.mall.jinyoushop.ui.activity.AboutActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.LoginActivity;
import com.mall.jinyoushop.ui.adapter.AddressListAdapter;
import com.mall.jinyoushop.ui.fragment.OrderListFragment;
import com.mall.jinyoushop.utils.UiUtlis;
import com.mall.jinyoushop.widget.RushBuyCountDownTimerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Rules of the framework classes that every screen rests on. */
public class FrameworkTest extends AppTestCase {

    /**
     * Advances the paused main looper's clock by whole seconds, running every task due in that
     * span; used for countdown ticks and back-press timing.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void envelopeSuccessServerFailureHttpErrorAndBrokenConnection() throws Exception {
        // setupActivity takes the activity to resumed, so it can own the requests' lifecycle.
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // success: the envelope is parsed into the callback's type
        Object[] got = new Object[1];
        EasyHttp.get(about).api(new UpdateApi()).request(new HttpCallback<HttpData<UpdateApi.Bean>>(about) {
            @Override
            public void onSucceed(HttpData<UpdateApi.Bean> data) {
                got[0] = data.getResult();
            }
        });
        // The callback is delivered through the main looper, which waitFor keeps pumping for up to
        // 10 s.
        waitFor(() -> got[0] != null);
        assertEquals("1.0", ((UpdateApi.Bean) got[0]).getVersionName());

        // success:false: the server's message reaches onFail, which the screen toasts
        EasyHttp.get(about).api(new UserInfoApi()).request(new HttpCallback<HttpData<UserInfoApi.Bean>>(about) {});
        // Each test starts logged out, so the server refuses the user-info call with this message.
        waitFor(() -> "请先登录".equals(lastToast()));
        // the same through the synchronous path
        Exception e = assertThrows(Exception.class, () -> EasyHttp.get(about).api(new UserInfoApi())
                .execute(new ResponseClass<HttpData<UserInfoApi.Bean>>() {}));
        // The thrown exception carries the server's text as its message, unchanged.
        assertEquals("请先登录", e.getMessage());

        // an HTTP error (404) keeps the server's message
        EasyHttp.get(about).api(() -> "buyer/no/such/path").request(new HttpCallback<HttpData<Object>>(about) {});
        // startsWith allows text after the server's message; a lambda serves as the API object,
        // supplying only the path.
        waitFor(() -> lastToast().startsWith("接口不存在"));

        // a refused connection gives a readable message and the loading dialog is gone
        goOffline();
        EasyHttp.get(about).api(new UpdateApi()).request(new HttpCallback<HttpData<UpdateApi.Bean>>(about) {});
        waitFor(() -> "网络请求失败，请检查网络连接".equals(lastToast()));
        // The loading dialog of the failed request must have been dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decimalPriceIsAPlainTwoDecimalNumber() {
        // Together these fix the format: exactly two decimals, no grouping separators and no
        // exponent.
        assertEquals("12.50", UiUtlis.decimalPrice(12.5));
        assertEquals("3.00", UiUtlis.decimalPrice(3));
        // 0.005 must round up to 0.01 at two decimals.
        assertEquals("0.01", UiUtlis.decimalPrice(0.005));
        // amounts the screens pass as floats, large and tiny ones: no float noise, grouping or exponent
        assertEquals("19.90", UiUtlis.decimalPrice(Float.valueOf("19.9")));
        // Double.toString gives 1.23456789E8 for this value; the expected text has neither
        // exponent nor commas.
        assertEquals("123456789.00", UiUtlis.decimalPrice(1.23456789E8));
        // 1e-7 rounds to zero at two decimals and must not print as 1.0E-7.
        assertEquals("0.00", UiUtlis.decimalPrice(1e-7));
    }

    @Test
    public void loginEnabledOnlyWhileEveryInputHasText() {
        // Sets one signature on the app's package info in Robolectric's package manager before
        // LoginActivity is created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.mall.jinyoushop").signatures = new Signature[]{new Signature("3082")};
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View commit = view(login, R.id.btn_login_commit);
        EditText phone = view(login, R.id.et_login_phone);
        EditText code = view(login, R.id.et_code);
        // the debug build fills both inputs in
        assertTrue(commit.isEnabled());
        // Clearing either field disables the button at once, with no looper run needed.
        code.setText("");
        assertFalse(commit.isEnabled());
        phone.setText("");
        code.setText("1234");
        assertFalse(commit.isEnabled());
        phone.setText("13800000401");
        // Enabled again once both fields hold text.
        assertTrue(commit.isEnabled());
    }

    @Test
    public void homeIgnoresUnknownFragmentAndDoubleBackWindowExpires() {
        // Marks a returning user so HomeActivity skips the first-launch permission prompt.
        SPStaticUtils.put("first", "first");
        // buildActivity keeps the controller so a new intent can later be delivered to the running
        // activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Lets the first-load HTTP calls finish before the pager is inspected.
        settle();
        ViewPager pager = view(home, R.id.vp_home_pager);
        // not a page of the pager: getFragmentIndex gives -1 and the page stays
        HomeActivity.start(home, OrderListFragment.class);
        // Hands the intent that start launched back to the running activity through onNewIntent.
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        assertEquals(2, pager.getCurrentItem());

        home.onBackPressed();
        idle(2);
        // the second press came too late: only the hint again
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), lastToast());
        // settle runs about 0.75 s, inside the window, so the next press, the second within it,
        // finishes the activity.
        settle();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        settle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void countdownTicksToZeroAndStops() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // Added to the content view so the timer is attached while its ticks are posted.
        RushBuyCountDownTimerView timer = new RushBuyCountDownTimerView(about);
        ((ViewGroup) about.findViewById(android.R.id.content)).addView(timer);
        // The formatted text shows the order is days, hours, minutes, seconds: 1 day and 1 second
        // here.
        timer.setTime(1, 0, 0, 1);
        timer.start();
        assertEquals("01天 00:00:01", timer.getText().toString());
        idle(1);
        assertEquals("01天 00:00:00", timer.getText().toString());
        // The next tick borrows a day: 01天 00:00:00 becomes 00天 23:59:59.
        idle(1);
        assertEquals("00天 23:59:59", timer.getText().toString());

        timer.setTime(0, 0, 0, 2);
        timer.start();
        // Two seconds remain but five pass: the display stops at zero rather than going negative.
        idle(5);
        assertEquals("00天 00:00:00", timer.getText().toString());
        // an end already past counts as zero and does not tick
        timer.setTime(0, 0, -1, -5);
        timer.start();
        idle(2);
        assertEquals("00天 00:00:00", timer.getText().toString());
    }

    @Test
    public void adapterClicksDeliverTheRecyclerView() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        RecyclerView list = new RecyclerView(about);
        // The list needs a layout manager and must be attached to the window so rows are laid out
        // and view holders exist.
        list.setLayoutManager(new LinearLayoutManager(about));
        ((ViewGroup) about.findViewById(android.R.id.content)).addView(list);
        AddressListAdapter adapter = new AddressListAdapter(about);
        // Slots 0 and 1 record the item click, 2 and 3 the child click, so the test can tell which
        // listener fired.
        Object[] clicked = new Object[4];
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            clicked[0] = recyclerView;
            clicked[1] = position;
        });
        adapter.setOnChildClickListener(R.id.img_edit, (recyclerView, childView, position) -> {
            clicked[2] = recyclerView;
            clicked[3] = position;
        });
        list.setAdapter(adapter);
        // Two default-constructed records give rows at positions 0 and 1.
        adapter.setData(Arrays.asList(new AddressListApi.Bean.RecordsBean(), new AddressListApi.Bean.RecordsBean()));
        // Layout happens on the looper, so waitFor pumps it until position 1 has a view holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.img_edit).performClick();
        assertSame(list, clicked[2]);
        assertEquals(1, clicked[3]);
        // Clicking the edit icon must not also fire the item listener.
        assertEquals(null, clicked[0]);
        row.performClick();
        assertSame(list, clicked[0]);
        assertEquals(1, clicked[1]);
    }
}
