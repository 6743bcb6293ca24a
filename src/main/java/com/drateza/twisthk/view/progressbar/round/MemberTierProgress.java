/*
 * A circular progress ring for the member tier. setProgress clamps the value and setFAttributes
 * copies two colours; both redraw the view. onDraw fits the largest square inside the padding,
 * centres it, sizes the stroke from it, and paints the unreached arc first and the reached arc
 * over it.
 */
package com.drateza.twisthk.view.progressbar.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fingerth.customdialog.view.progressbar.FAttributes;

/**
 * Member tier ring: the reached part (progress out of 100, clockwise from the top) in
 * mReachedBarColor, the rest of the ring in mUnReachedBarColor.
 */
public class MemberTierProgress extends View {

    private static final int MAX = 100;

    private int reachedColor = Color.BLACK;
    private int unReachedColor = Color.parseColor("#dddddd");
    private int progress;
    /**
     * One Paint and one RectF are allocated once and reused on every onDraw, so drawing allocates
     * nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MemberTierProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // BUTT caps end each arc exactly at its angle, so the two arcs meet without overlapping.
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    public void setFAttributes(FAttributes attributes) {
        // Only the two bar colours are taken from the attributes.
        reachedColor = attributes.mReachedBarColor;
        unReachedColor = attributes.mUnReachedBarColor;
        invalidate();
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // size is the smaller side of the content area; a view with no room inside its padding
        // draws nothing.
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is 1/12 of the size, and the oval is inset by half a stroke so the line stays
        // inside the square. For a 120x120 view with no padding: stroke 10, oval from 5,5 to
        // 115,115.
        float stroke = size / 12f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);

        // Example: progress 25 gives sweep 90. The unreached arc starts at 0° (three o'clock) and
        // sweeps 270°. The reached arc starts at -90° (the top) and sweeps 90° clockwise.
        float sweep = 360f * progress / MAX;
        paint.setColor(unReachedColor);
        canvas.drawArc(oval, -90 + sweep, 360 - sweep, false, paint);
        // At 0 only the grey ring is drawn. At 100 the unreached sweep is 0 and the ring is all
        // reached colour.
        if (sweep > 0) {
            paint.setColor(reachedColor);
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }
}
