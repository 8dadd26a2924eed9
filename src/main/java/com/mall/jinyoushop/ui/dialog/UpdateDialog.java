/*
 * Builds an app update prompt from the update_dialog layout, showing the version name and change
 * log. Tapping update opens mDownloadUrl with an ACTION_VIEW intent. In forced mode the close
 * button is hidden, the back key and outside taps no longer cancel, and the dialog stays up after
 * the update tap.
 */
package com.mall.jinyoushop.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mall.jinyoushop.R;
import com.shopping.base.BaseDialog;

/**
 *    desc   : 升级对话框：“立即更新”在浏览器中打开下载地址；强制更新时没有“以后再说”，也不能取消
 */
public final class UpdateDialog {

    private UpdateDialog() {}

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private String mDownloadUrl;
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setOnClickListener(R.id.tv_update_close, (dialog, view) -> dialog.dismiss());
            setOnClickListener(R.id.tv_update_update, (dialog, view) -> {
                // The URL is read at tap time, so setDownloadUrl may be called any time before the
                // user taps.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
                // A forced update keeps the dialog up, so the app cannot be used on.
                if (!mForceUpdate) {
                    dialog.dismiss();
                }
            });
        }

        public Builder setVersionName(CharSequence name) {
            return setText(R.id.tv_update_name, name);
        }

        public Builder setUpdateLog(CharSequence text) {
            return setText(R.id.tv_update_content, text);
        }

        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // Call this before show: the cancel flags are read only when the dialog is created,
            // while the close button's visibility changes at once.
            setVisibility(R.id.tv_update_close, force ? View.GONE : View.VISIBLE);
            setCancelable(!force);
            return setCanceledOnTouchOutside(!force);
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }
    }
}
