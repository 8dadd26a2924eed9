/*
 * Draws a corner ribbon: onDraw fills a 45° band across the top-right square whose side is
 * min(width, height), then writes the text centred along the band, rotated with it. Colour and
 * 12sp text size are fixed in the constructor; setText only stores the text and invalidates.
 */
package com.shopping.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 *    desc   : 右上角的斜角标签，如闪屏页上的构建类型
 */
public class SlantedTextView extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    /**
     * Delegates to the two-argument constructor so the paints are configured on both paths.
     */
    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#FF4081"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        // Null becomes an empty string so drawText never receives null.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float size = Math.min(w, h);
        // The band is 40% of the square's side; for example, a 100×60 view gives size 60 and band
        // 24.
        float band = size / 2.5f;
        // 右上角一条 45 度的斜带，文字沿带子中线写
        mPath.reset();
        // With those numbers the corners are (40,0), (64,0), (100,36) and (100,60): a strip
        // between two parallel 45° diagonals.
        mPath.moveTo(w - size, 0);
        mPath.lineTo(w - size + band, 0);
        mPath.lineTo(w, size - band);
        mPath.lineTo(w, size);
        mPath.close();
        canvas.drawPath(mPath, mBackgroundPaint);
        // save and restore keep the rotation from leaking into later drawing on this canvas.
        canvas.save();
        // The centre of the band's middle line; with the numbers above cx = 76, cy = 24, halfway
        // between the edge midpoints (70,30) and (82,18).
        float cx = w - size / 2f + band / 4f;
        float cy = size / 2f - band / 4f;
        canvas.rotate(45, cx, cy);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline until
        // the glyphs are centred vertically on cy.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        canvas.restore();
    }
}
