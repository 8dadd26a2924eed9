// Stand-in for the Android-PickerView library's TimePickerView: a date picker that hands on to
// the platform's DatePickerDialog (year, month and day only).
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final Builder mBuilder;
    private Calendar mDate = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setDate(Calendar date) {
        mDate = date;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mBuilder.mContext, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            mDate = picked;
            mBuilder.mListener.onTimeSelect(picked.getTime(), null);
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (mBuilder.mStartYear > 0) {
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(mBuilder.mStartYear, Calendar.JANUARY, 1);
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(mBuilder.mEndYear, Calendar.DECEMBER, 31);
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }
        if (mBuilder.mSubmitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mBuilder.mSubmitText, dialog);
        }
        if (mBuilder.mCancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mBuilder.mCancelText, dialog);
        }
        dialog.show();
        styleButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mBuilder.mSubmitColor);
        styleButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mBuilder.mCancelColor);
    }

    private void styleButton(Button button, Integer color) {
        if (button == null) {
            return;
        }
        if (color != null) {
            button.setTextColor(color);
        }
        if (mBuilder.mButtonTextSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.mButtonTextSize);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private String mSubmitText;
        private String mCancelText;
        private Integer mSubmitColor;
        private Integer mCancelColor;
        private int mButtonTextSize;
        private int mStartYear;
        private int mEndYear;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setSubmitText(String text) {
            mSubmitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            mCancelText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        /** Text size (sp) of the submit and cancel buttons. */
        public Builder setSubCalSize(int size) {
            mButtonTextSize = size;
            return this;
        }

        /** Unit labels beside the wheels; the platform picker shows none. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            mStartYear = startYear;
            mEndYear = endYear;
            return this;
        }

        /** Which of year, month, day, hour, minute, second to pick; the platform picker does the first three. */
        public Builder setType(boolean[] type) {
            return this;
        }

        /**
         * Ignored in this stub; in the library, passing true shows each unit label only beside the
         * centre item of its wheel.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
