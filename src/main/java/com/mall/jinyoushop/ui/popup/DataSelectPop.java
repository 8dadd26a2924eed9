/*
 * Bottom popup with three scrolling pickers for year, month and day, starting on today's date.
 * Years run from 100 before the current year up to the current year, months run 1 to 12, and the
 * day list matches the length of the selected month. Each setter and each year or month pick posts
 * the popup itself as a Runnable, which recounts the days in the chosen month and rebuilds the day
 * list when its length changes. Confirm, when a listener is set, dismisses and reports the picked
 * values. Cancel dismisses and then calls onCancel.
 */
package com.mall.jinyoushop.ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mall.jinyoushop.R;
import com.mall.jinyoushop.aop.SingleClick;
import com.mall.jinyoushop.app.AppAdapter;
import com.mall.jinyoushop.manager.PickerLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.Direction;
import razerdp.util.animation.TranslationConfig;

/**
 * ProName: 商城
 * ClassName : DataSelectPop
 * Description : 日期选择Popup
 */
public class DataSelectPop extends BasePopupWindow implements Runnable,
        PickerLayoutManager.OnPickerListener {
    /**
     * 设置开始年份
     */
    private int mStartYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - 100;

    private final RecyclerView mYearView;

    private final RecyclerView mMonthView;

    private final RecyclerView mDayView;

    private final PickerAdapter mYearAdapter;

    private final PickerAdapter mMonthAdapter;

    private final PickerAdapter mDayAdapter;

    /**
     * These managers report the centred position of each picker. The year is mStartYear plus its
     * position, and the month and day are their positions plus one.
     */
    private final PickerLayoutManager mYearManager;

    private final PickerLayoutManager mMonthManager;

    private final PickerLayoutManager mDayManager;

    /**
     * May stay null. Confirm then does nothing, and cancel only dismisses.
     */
    private OnListener mListener;

    public DataSelectPop(Context context) {
        super(context);
        // The content view must be set before the findViewById calls below, which look inside it.
        setContentView(onCreateContentView());

        findViewById(R.id.tv_ui_confirm).setOnClickListener(this::onClick);
        findViewById(R.id.tv_ui_cancel).setOnClickListener(this::onClick);
        mYearView = findViewById(R.id.rv_date_year);
        mMonthView = findViewById(R.id.rv_date_month);
        mDayView = findViewById(R.id.rv_date_day);

        mYearAdapter = new PickerAdapter(context);
        mMonthAdapter = new PickerAdapter(context);
        mDayAdapter = new PickerAdapter(context);

        // The capacity of 10 is only an initial size. The loop adds 101 entries, from mStartYear
        // through the current year inclusive.
        List<String> yearData = new ArrayList<>(10);
        for (int i = mStartYear; i <= Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR); i++) {
            yearData.add(i + " " + getContext().getString(R.string.common_year));
        }

        List<String> monthData = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            monthData.add(i + " " + getContext().getString(R.string.common_month));
        }

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The first day list uses the length of the current month, for example 30 entries for a
        // 30-day month.
        int itemCount = calendar.getActualMaximum(Calendar.DATE);
        List<String> dayData = new ArrayList<>(itemCount);
        for (int i = 1; i <= itemCount; i++) {
            dayData.add(i + " " + getContext().getString(R.string.common_day));
        }

        mYearAdapter.setData(yearData);
        mMonthAdapter.setData(monthData);
        mDayAdapter.setData(dayData);

        mYearManager = new PickerLayoutManager.Builder(context).build();
        mMonthManager = new PickerLayoutManager.Builder(context).build();
        mDayManager = new PickerLayoutManager.Builder(context).build();

        mYearView.setLayoutManager(mYearManager);
        mMonthView.setLayoutManager(mMonthManager);
        mDayView.setLayoutManager(mDayManager);

        mYearView.setAdapter(mYearAdapter);
        mMonthView.setAdapter(mMonthAdapter);
        mDayView.setAdapter(mDayAdapter);

        setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added to match the 1-to-12 month labels.
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setDay(calendar.get(Calendar.DATE));
        // Only the year and month pickers are listened to, because only they can change the length
        // of the month.
        mYearManager.setOnPickerListener(this);
        mMonthManager.setOnPickerListener(this);
    }

    public DataSelectPop setmListener(OnListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Hides only the day picker. Confirm still reports a day from its picked position.
     */
    public void setIgnoreDay() {
        mDayView.setVisibility(View.GONE);
    }

    public void setDate(long date) {
        // Non-positive timestamps are ignored. Others are formatted as eight digits: year, month,
        // day.
        if (date > 0) {
            setDate(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(date)));
        }
    }

    public void setDate(String date) {
        // Accepts either eight compact digits or the dashed year-month-day form. Any other string
        // is ignored silently.
        if (date.matches("\\d{8}")) {
            setYear(date.substring(0, 4));
            setMonth(date.substring(4, 6));
            setDay(date.substring(6, 8));
        } else if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            setYear(date.substring(0, 4));
            setMonth(date.substring(5, 7));
            setDay(date.substring(8, 10));
        }
    }

    public void setYear(String year) {
        setYear(Integer.parseInt(year));
    }

    public void setYear(int year) {
        // Clamps the offset from mStartYear to the list, so earlier years land on the first entry
        // and later years land on the last.
        int position = year - mStartYear;
        if (position < 0) {
            position = 0;
        } else if (position > mYearAdapter.getCount() - 1) {
            position = mYearAdapter.getCount() - 1;
        }
        mYearView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    public void setMonth(String month) {
        setMonth(Integer.parseInt(month));
    }

    public void setMonth(int month) {
        // Month 0 or lower lands on the first entry, and 13 or higher lands on the last.
        int position = month - 1;
        if (position < 0) {
            position = 0;
        } else if (position > mMonthAdapter.getCount() - 1) {
            position = mMonthAdapter.getCount() - 1;
        }
        mMonthView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    public void setDay(String day) {
        setDay(Integer.parseInt(day));
    }

    public void setDay(int day) {
        // Clamped against the day list as it is now. The rebuild posted by refreshMonthMaximumDay
        // runs later, so the list may still have the previous month's length.
        int position = day - 1;
        if (position < 0) {
            position = 0;
        } else if (position > mDayAdapter.getCount() - 1) {
            position = mDayAdapter.getCount() - 1;
        }
        mDayView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    @SingleClick
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_ui_confirm) {
            if (mListener == null) {
                return;
            }
            dismiss();
            // Positions are zero-based, so one is added to the month and day. The year is the
            // offset from mStartYear.
            mListener.onSelected(mStartYear + mYearManager.getPickedPosition(),
                    mMonthManager.getPickedPosition() + 1,
                    mDayManager.getPickedPosition() + 1);

        } else if (viewId == R.id.tv_ui_cancel) {

            // Dismisses before checking the listener, so cancel closes the popup even with no
            // listener set.
            dismiss();
            if (mListener == null) {
                return;
            }
            mListener.onCancel();
        }
    }

    /**
     * {@link PickerLayoutManager.OnPickerListener}
     */
    @Override
    public void onPicked(RecyclerView recyclerView, int position) {
        // A new year or month can change how many days the month has, for example February in a
        // leap year.
        refreshMonthMaximumDay();
    }

    /**
     * {@link Runnable}
     */
    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The picker's zero-based month position matches Calendar's month numbering. Day 1 is used
        // because it exists in every month, so the date is always valid.
        calendar.set(mStartYear + mYearManager.getPickedPosition(),
                mMonthManager.getPickedPosition(), 1);
        int itemCount = calendar.getActualMaximum(Calendar.DATE);
        // Leaves the adapter untouched when the length already matches, for example when moving
        // between two 31-day months.
        if (mDayAdapter.getCount() == itemCount) {
            return;
        }
        List<String> dayData = new ArrayList<>(itemCount);
        for (int i = 1; i <= itemCount; i++) {
            dayData.add(i + " " + getContext().getString(R.string.common_day));
        }
        mDayAdapter.setData(dayData);
    }

    /**
     * 刷新这个月最大的天数
     */
    private void refreshMonthMaximumDay() {
        // Removing before posting merges several calls into one pending recount. For example, the
        // constructor's three setters cause only one recount, which runs later on the view's
        // thread.
        mYearView.removeCallbacks(this);
        mYearView.post(this);
    }

    /**
     * 日期选择监听
     */
    public interface OnListener {

        /**
         * 选择日期
         *
         * @param year  年
         * @param month 月
         * @param day   日
         */
        void onSelected(int year, int month, int day);

        /**
         * 取消
         */
        default void onCancel() {}
    }

    /**
     * 日期选择适配器
     */
    private final static class PickerAdapter extends AppAdapter<String> {

        private PickerAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates layout_data_selected and shows one label from the adapter's string
            // list.
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mPickerView;

            ViewHolder() {
                super(R.layout.layout_data_selected);
                mPickerView = findViewById(R.id.tv_picker_name);
            }
            @Override
            public void onBindView(int position) {
                mPickerView.setText(getItem(position));
            }
        }
    }

    public View onCreateContentView() {

        // Called from the constructor to supply the layout that the pickers and buttons are looked
        // up in.
        return createPopupById(R.layout.popup_data_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup up from the bottom edge over 500 ms.
        return AnimationHelper.asAnimation()
                .withTranslation(new TranslationConfig()
                        .duration(500)
                        .from(Direction.BOTTOM))
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Slides the popup back down to the bottom edge over 500 ms, mirroring the show animation.
        return AnimationHelper.asAnimation()
                .withTranslation(new TranslationConfig()
                        .duration(500)
                        .to(Direction.BOTTOM))
                .toDismiss();
    }
}
