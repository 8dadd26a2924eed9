/*
 * Shows a small dialog with an icon and a message from the tips_dialog layout. It closes by itself
 * DURATION milliseconds, 2 seconds, after show, by posting a delayed dismiss onto the dialog
 * window's decor view.
 */
package com.mall.jinyoushop.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.mall.jinyoushop.R;
import com.shopping.base.BaseDialog;

/**
 *    desc   : 提示对话框：图标加文字，显示约 2 秒后自动消失
 */
public final class TipsDialog {

    /**
     * Delay in milliseconds before the automatic dismiss.
     */
    private static final int DURATION = 2000;

    private TipsDialog() {}

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tips_dialog);
        }

        public Builder setIcon(@DrawableRes int id) {
            return setImageDrawable(R.id.iv_tips_icon, ContextCompat.getDrawable(getContext(), id));
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_tips_message, text);
        }

        @Override
        public BaseDialog show() {
            // Each call posts its own timer; since create builds the dialog only once, a second
            // show reuses the same dialog and adds a second dismiss.
            BaseDialog dialog = super.show();
            View decorView = dialog.getWindow().getDecorView();
            // The window is already gone if its activity was destroyed meanwhile.
            decorView.postDelayed(() -> {
                if (decorView.isAttachedToWindow()) {
                    dialog.dismiss();
                }
            }, DURATION);
            return dialog;
        }
    }
}
