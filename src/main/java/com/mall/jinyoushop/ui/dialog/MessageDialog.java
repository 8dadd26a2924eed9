/*
 * Builds a confirm-style dialog from the message_dialog layout. Setters write text straight into
 * its views, and both buttons are wired in the constructor so that each tap dismisses the dialog
 * before calling the shared OnListener. The listener is read when a button is tapped, so
 * setListener may come before or after show. The title and the cancel button hide by different
 * rules: an empty or null title is hidden, but only a null cancel text hides the cancel button.
 */
package com.mall.jinyoushop.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;

import com.mall.jinyoushop.R;
import com.shopping.base.BaseDialog;

/**
 *    desc   : 消息对话框：标题、内容、确定、取消（setCancel(null) 不显示取消按钮）
 */
public final class MessageDialog {

    private MessageDialog() {}

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Stays null until setListener is called; until then, taps only dismiss the dialog.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            // Either button closes the dialog, then tells the listener.
            setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onConfirm(dialog);
                }
            });
            setOnClickListener(R.id.tv_message_cancel, (dialog, view) -> {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onCancel(dialog);
                }
            });
        }

        /**
         * Resolves the resource through the builder's context, then follows the CharSequence
         * version's rules.
         */
        public Builder setTitle(@StringRes int id) {
            return setTitle(getContext().getString(id));
        }

        /**
         * An empty title hides the title line.
         */
        public Builder setTitle(CharSequence text) {
            setText(R.id.tv_message_title, text);
            return setVisibility(R.id.tv_message_title, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getContext().getString(id));
        }

        public Builder setMessage(CharSequence text) {
            return setText(R.id.tv_message_message, text);
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getContext().getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            return setText(R.id.tv_message_confirm, text);
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getContext().getString(id));
        }

        /**
         * null hides the cancel button.
         */
        public Builder setCancel(CharSequence text) {
            setText(R.id.tv_message_cancel, text);
            // An empty string keeps the button visible with no text, and only null hides it,
            // unlike setTitle, which also hides on empty.
            return setVisibility(R.id.tv_message_cancel, text == null ? View.GONE : View.VISIBLE);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
