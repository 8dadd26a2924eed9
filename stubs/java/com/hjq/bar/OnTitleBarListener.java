// Stand-in for the TitleBar library's OnTitleBarListener (com.hjq.bar), written from this app's callers.
package com.hjq.bar;

import android.view.View;

/**
 *    desc   : 标题栏点击监听
 */
public interface OnTitleBarListener {

    void onLeftClick(View view);

    void onTitleClick(View view);

    void onRightClick(View view);
}
