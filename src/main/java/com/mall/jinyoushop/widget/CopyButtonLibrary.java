/*
 * Copies the text a TextView shows at the moment init is called to the clipboard through
 * utilcode's ClipboardUtils; later text changes are not copied.
 */
package com.mall.jinyoushop.widget;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;

/**
 *    desc   : 把 TextView 当前的文字复制到剪贴板
 */
public final class CopyButtonLibrary {

    private final TextView mTextView;

    public CopyButtonLibrary(Context context, TextView textView) {
        mTextView = textView;
    }

    /**
     * 复制（取调用这一刻显示的文字）
     */
    public void init() {
        ClipboardUtils.copyText(mTextView.getText());
    }
}
