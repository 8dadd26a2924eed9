/*
 * Drives SplashActivity under Robolectric through the first-launch privacy consent popup and the
 * version check that follows consent, asserting which activity is started next. The helpers read
 * Robolectric shadow state: privacyPopup takes the latest popup of the application, startedClass
 * pops the next started intent, and updateDialog searches the dialogs shown so far. Tests that
 * store consent with CacheUtils.saveAgreeProtocol(true) before setup skip the popup and go
 * straight to the update check. The update test publishes a newer version on the shared test
 * server and restores the current one in a finally block.
 */
package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyConfig;
import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.constant.SpConstant;
import com.mall.jinyoushop.other.AppConfig;
import com.mall.jinyoushop.ui.activity.BrowserActivity;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.SplashActivity;
import com.mall.jinyoushop.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Launch: the privacy consent, then the update check opens Home. */
public class LaunchTest extends AppTestCase {

    /** The privacy popup shows 500 ms after the splash resumes. */
    private static PopupWindow privacyPopup(SplashActivity splash) {
        // Pending delayed work runs first; reading the popup before this would find none showing.
        settle();
        // The popup is looked up on the application shadow, so after a pause and resume the test
        // can check with assertSame that the splash reused the same window.
        PopupWindow popup = shadowOf(splash.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static String startedClass(SplashActivity splash) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row see two
        // different starts; null means nothing was started, which the tests use to prove there was
        // no navigation.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The update dialog if one was shown (the loading dialog is another). */
    private static Dialog updateDialog() {
        // getShownDialogs also holds other dialogs, so the update dialog is the first one that
        // contains tv_update_name; null when none has been shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_update_name) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void consentThenHomeOpens() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The test build expects the debug marker on the splash to be visible.
        assertEquals(View.VISIBLE, view(splash, R.id.iv_splash_debug).getVisibility());
        View popup = privacyPopup(splash).getContentView();
        // Each agreement link starts BrowserActivity, and each check pops that start, so the
        // second assertion really checks the second click.
        popup.findViewById(R.id.tv_protect).performClick();
        assertEquals(BrowserActivity.class.getName(), startedClass(splash));
        popup.findViewById(R.id.tv_privacy).performClick();
        assertEquals(BrowserActivity.class.getName(), startedClass(splash));
        // confirm without the checkbox is refused
        popup.findViewById(R.id.tv_sure).performClick();
        // The refusal is only a toast: no consent is stored.
        assertEquals("请勾选按钮同意上述协议", lastToast());
        assertFalse(CacheUtils.getAgreeProtocol());
        ((CheckBox) popup.findViewById(R.id.checkbox)).setChecked(true);
        popup.findViewById(R.id.tv_sure).performClick();
        assertTrue(CacheUtils.getAgreeProtocol());
        // After consent the splash finishes only once the update check has answered, so the test
        // waits before reading the started class.
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void popupUntilAgreedBackIgnoredCancelCloses() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        PopupWindow first = privacyPopup(splash);
        // a tap outside or back reaches the splash, not the popup
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) first.getContentView().getRootView().getLayoutParams();
        // Masking both flags and comparing with NOT_FOCUSABLE alone requires NOT_FOCUSABLE to be
        // set and WATCH_OUTSIDE_TOUCH to be clear; with both set, the masked value differs and the
        // test fails.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, params.flags
                & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH));
        // Back goes to the splash, which does not finish while consent is pending.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // back from an agreement page keeps the one popup
        controller.pause().resume();
        PopupWindow again = privacyPopup(splash);
        assertSame(first, again);
        // Cancel closes the popup and finishes the splash without storing consent or starting any
        // activity.
        again.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(again.isShowing());
        assertFalse(CacheUtils.getAgreeProtocol());
        assertTrue(splash.isFinishing());
        assertNull(startedClass(splash));
    }

    @Test
    public void newerVersionShowsUpdateDialogThenHome() {
        // A version code one above the app's makes the check report an update; "9.9" and the text
        // are what the dialog must show.
        server.publishAppVersion(AppConfig.getVersionCode() + 1, "9.9", "修复若干问题");
        try {
            CacheUtils.saveAgreeProtocol(true);
            // The header is cleared and only the preference holds the token, so the assertion
            // after setup proves the splash copies the stored token into the EasyConfig headers.
            EasyConfig.getInstance().getHeaders().remove("accessToken");
            SPStaticUtils.put(SpConstant.ACCESS_TOKEN, "saved-token");
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            SplashActivity splash = controller.get();
            assertEquals("saved-token", EasyConfig.getInstance().getHeaders().get("accessToken"));
            // The dialog appears only after the version request answers.
            waitFor(() -> updateDialog() != null);
            Dialog dialog = updateDialog();
            // leaving and coming back asks no second time
            controller.pause().resume();
            settle();
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_update_name) != null).count());
            assertEquals("9.9", ((TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString());
            assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
            // While the dialog is open nothing is started.
            assertNull(startedClass(splash));
            // Closing the dialog is what lets Home open and the splash finish.
            dialog.findViewById(R.id.tv_update_close).performClick();
            settle();
            assertEquals(HomeActivity.class.getName(), startedClass(splash));
            assertTrue(splash.isFinishing());
        } finally {
            // Restores the current version even when an assertion fails, so later tests see no
            // update.
            server.publishAppVersion(AppConfig.getVersionCode(), "1.0", "当前已是最新版本");
        }
    }

    @Test
    public void failedUpdateCheckOpensHome() {
        // With the version request failing, the splash still opens Home and shows no update
        // dialog.
        goOffline();
        CacheUtils.saveAgreeProtocol(true);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), startedClass(splash));
        assertNull(updateDialog());
    }
}
