// Stand-in for the TimelineView library's TimelineView: one row of a vertical timeline, a marker
// drawable with a line above it and/or below it depending on the row's place in the list.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    /** Row types: a middle row has lines on both sides, the first none above, the last none below. */
    public static final int NORMAL = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mMarker;
    private int mViewType = NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static int getTimeLineViewType(int position, int totalSize) {
        if (totalSize == 1) {
            return ONLYONE;
        } else if (position == 0) {
            return START;
        } else if (position == totalSize - 1) {
            return END;
        }
        return NORMAL;
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
        invalidate();
    }

    public void initLine(int viewType) {
        mViewType = viewType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        int size = Math.min(getWidth(), getHeight());
        if (mMarker != null && mMarker.getIntrinsicWidth() > 0) {
            size = Math.min(size, Math.max(mMarker.getIntrinsicWidth(), mMarker.getIntrinsicHeight()));
        }
        int left = (int) (centerX - size / 2f);
        int top = (getHeight() - size) / 2;
        if (mViewType == NORMAL || mViewType == END) {
            canvas.drawLine(centerX, 0, centerX, top, mLinePaint);
        }
        if (mViewType == NORMAL || mViewType == START) {
            canvas.drawLine(centerX, top + size, centerX, getHeight(), mLinePaint);
        }
        if (mMarker != null) {
            mMarker.setBounds(left, top, left + size, top + size);
            mMarker.draw(canvas);
        }
    }
}
