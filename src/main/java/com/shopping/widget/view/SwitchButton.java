/*
 * Declares a listener type for checked-state changes on a plain View that holds no state of its
 * own.
 */
package com.shopping.widget.view;

import android.content.Context;
import android.view.View;

/**
 *    desc   : 开关按钮（本应用只用到它的开关状态监听接口）
 */
public class SwitchButton extends View {

    public SwitchButton(Context context) {
        super(context);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
