/*
 * A named alias of MenuDialog: its Builder and OnListener add nothing to the types they extend.
 */
package com.mall.jinyoushop.ui.dialog;

import android.content.Context;

/**
 *    desc   : 银行选择对话框，即 {@link MenuDialog}
 */
public final class BankSelectDialog {

    private BankSelectDialog() {}

    public static final class Builder extends MenuDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }

    public interface OnListener<T> extends MenuDialog.OnListener<T> {}
}
