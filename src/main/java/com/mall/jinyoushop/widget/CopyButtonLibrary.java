package com.mall.jinyoushop.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

/**
 *    desc   : 把 TextView 当前的文字复制到剪贴板
 */
public final class CopyButtonLibrary {

    private final Context mContext;
    private final TextView mTextView;

    public CopyButtonLibrary(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    /**
     * 复制（取调用这一刻显示的文字）
     */
    public void init() {
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", mTextView.getText()));
    }
}
