/*
 * Builds in code a horizontal row of three TextViews (minus, value, plus) whose clicks step mValue
 * by one through changeValue. setValue clamps to at least 1 and refreshes the number without
 * notifying; changeValue also tells the listener if one is set. setText replaces only the shown
 * label, so the text and getValue can differ until the next setValue or click.
 */
package com.shopping.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 *    desc   : 数量加减控件（减号、数量、加号），数量最小为 1；每次点加减都回调新的数量，
 *             已是 1 时点减号仍回调 1
 */
public class SnappingStepper extends LinearLayout {

    /** 最小数量 */
    private static final int MIN_VALUE = 1;

    private final TextView mValueView;
    /**
     * The count itself lives here; the middle TextView only mirrors it.
     */
    private int mValue = MIN_VALUE;
    private SnappingStepperValueChangeListener mListener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp horizontal padding in pixels; for example, density 2.0 gives 16px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        TextView minusView = newTextView("-", padding);
        mValueView = newTextView(String.valueOf(mValue), padding);
        TextView plusView = newTextView("+", padding);
        // The lambdas read mValue at click time, not at construction.
        minusView.setOnClickListener(v -> changeValue(mValue - 1));
        plusView.setOnClickListener(v -> changeValue(mValue + 1));
        addView(minusView);
        addView(mValueView);
        addView(plusView);
    }

    private TextView newTextView(String text, int padding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    private void changeValue(int value) {
        // The listener gets the clamped value: pressing minus at 1 calls setValue(0), which stores
        // 1, and 1 is reported.
        setValue(value);
        if (mListener != null) {
            mListener.onValueChange(this, mValue);
        }
    }

    public void setValue(int value) {
        // Only a lower limit applies; values below 1 are raised to 1 and larger values are kept.
        mValue = Math.max(MIN_VALUE, value);
        mValueView.setText(String.valueOf(mValue));
    }

    public int getValue() {
        return mValue;
    }

    /**
     * 设置中间显示的文字
     */
    public void setText(String text) {
        // Bypasses mValue, so the next setValue or click replaces this text with the number.
        mValueView.setText(text);
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * Receives the stepper itself as the view, so one listener can tell several steppers apart.
     */
    public interface SnappingStepperValueChangeListener {
        void onValueChange(View view, int value);
    }
}
