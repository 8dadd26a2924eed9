/*
 * Static UI helpers. They format prices, convert dp to pixels and read the screen width from the
 * display metrics, look up colours and the version, build a bottom popup, and check the network
 * build flag in AppConfig.
 */
package com.mall.jinyoushop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;

import com.blankj.utilcode.util.ColorUtils;
import com.mall.jinyoushop.other.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *    desc   : 界面工具
 */
public final class UiUtlis {

    /**
     * 价格保留两位小数（四舍五入），结果是普通数字文本，例如 12.5 → "12.50"
     */
    public static String decimalPrice(double price) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.345 stays
        // exactly 2.345 and rounds half-up to 2.35 rather than drifting to 2.34.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getPingmuWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取颜色值
     */
    public static int getColor(@ColorRes int id) {
        return ColorUtils.getColor(id);
    }

    /**
     * 本应用的版本码
     */
    public static int getVersion() {
        return AppConfig.getVersionCode();
    }

    /**
     * 用这个布局创建一个底部弹窗并显示出来（点击外部消失）
     */
    public static PopupWindow initPop(View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Transparent background, so only the content view's own drawing shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        Context context = contentView.getContext();
        // The view's context may be a wrapper, so base contexts are unwrapped until an Activity is
        // reached; its decor view anchors the popup.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View parent = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }

    /**
     * 是否国内版
     */
    public static boolean isIn() {
        return "in".equals(AppConfig.getNetworkOutOrIn());
    }
}
