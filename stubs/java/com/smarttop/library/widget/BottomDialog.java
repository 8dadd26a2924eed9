// Stand-in for the smarttop address-selector library's BottomDialog: a dialog at the bottom of the
// screen where the province, city, county and street are typed in, then confirmed.
package com.smarttop.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

public class BottomDialog extends Dialog {

    private final EditText[] mFields = new EditText[4];
    private OnAddressSelectedListener mOnAddressSelectedListener;
    private AddressSelector.OnDialogCloseListener mOnDialogCloseListener;

    public BottomDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The library's selector offers these four levels as lists to pick from. This stub shows
        // four text fields instead, so any text, or none, can be entered.
        String[] hints = {"省份", "城市", "区县", "街道"};
        for (int i = 0; i < mFields.length; i++) {
            mFields[i] = new EditText(context);
            mFields[i].setHint(hints[i]);
            mFields[i].setSingleLine();
            layout.addView(mFields[i]);
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            if (mOnAddressSelectedListener == null) {
                dismiss();
                return;
            }
            Province province = new Province();
            province.name = text(0);
            City city = new City();
            city.name = text(1);
            County county = new County();
            county.name = text(2);
            Street street = new Street();
            street.name = text(3);
            mOnAddressSelectedListener.onAddressSelected(province, city, county, street);
        });
        layout.addView(confirm);
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnCancelListener(dialog -> {
            if (mOnDialogCloseListener != null) {
                mOnDialogCloseListener.dialogclose();
            }
        });
    }

    private String text(int index) {
        String text = mFields[index].getText().toString().trim();
        // A blank field gives null here, so the listener may get a bean whose name is null.
        return TextUtils.isEmpty(text) ? null : text;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        for (EditText field : mFields) {
            field.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /** There are no tabs, so there is no indicator to colour. */
    public void setIndicatorBackgroundColor(int colorRes) {
    }

    public void setTextSelectedColor(int colorRes) {
        for (EditText field : mFields) {
            field.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /** Every part is typed, none is unselected. */
    public void setTextUnSelectedColor(int colorRes) {
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mOnAddressSelectedListener = listener;
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        mOnDialogCloseListener = listener;
    }
}
