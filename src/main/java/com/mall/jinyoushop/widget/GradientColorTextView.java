/*
 * Text view that, once setGradientColor is called, paints its text with a horizontal linear
 * gradient instead of its text colour; until then it draws as a normal text view.
 */
package com.mall.jinyoushop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 文字颜色从左到右渐变的 TextView
 */
public final class GradientColorTextView extends AppCompatTextView {

    private int mStartColor;
    private int mEndColor;
    private boolean mGradient;

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置渐变的起止颜色
     */
    public void setGradientColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mGradient = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGradient) {
            // The shader is rebuilt on each draw from the current width, so the gradient still
            // spans edge to edge after a resize; CLAMP fills any text beyond it with the end
            // colour.
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0,
                    mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
        super.onDraw(canvas);
    }
}
