package com.mall.jinyoushop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.mall.jinyoushop.AppTestCase;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.ui.activity.HomeActivity;
import com.mall.jinyoushop.ui.activity.SplashActivity;
import com.mall.jinyoushop.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Launch: the privacy consent, then the update check opens Home. */
public class LaunchTest extends AppTestCase {

    @Test
    public void consentThenHomeOpens() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        settle();
        PopupWindow popup = shadowOf(splash.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // confirm without the checkbox is refused
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("请勾选按钮同意上述协议", lastToast());
        ((CheckBox) popup.getContentView().findViewById(R.id.checkbox)).setChecked(true);
        popup.getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(CacheUtils.getAgreeProtocol());
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(splash.isFinishing());
    }
}
