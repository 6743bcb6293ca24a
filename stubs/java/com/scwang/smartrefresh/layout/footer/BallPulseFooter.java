// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh): three-ball footer that pulses while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {

    private static final long PERIOD = 750;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Scale;
    private int normalColor = Color.GRAY;
    private int animatingColor = Color.GRAY;
    private boolean animating;
    private long startTime;

    public BallPulseFooter(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The style is stored but never read in this class, so setting it changes nothing here; in the
     * library, the layout asks the footer for its spinner style to choose whether the footer is
     * translated or scaled with the drag.
     */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    public BallPulseFooter setNormalColor(int color) {
        normalColor = color;
        invalidate();
        return this;
    }

    public BallPulseFooter setAnimatingColor(int color) {
        animatingColor = color;
        invalidate();
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animating = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animating = false;
        invalidate();
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (60 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * density;
        float gap = 6 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        long now = AnimationUtils.currentAnimationTimeMillis();
        paint.setColor(animating ? animatingColor : normalColor);
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (animating) {
                // Each ball shrinks and grows again once per period, the next one 120ms later.
                float t = ((now - startTime + PERIOD - i * 120) % PERIOD) / (float) PERIOD;
                scale = 0.3f + 0.7f * Math.abs(1f - 2f * t);
            }
            canvas.drawCircle(cx + (i - 1) * (2 * radius + gap), cy, radius * scale, paint);
        }
        if (animating) {
            postInvalidateOnAnimation();
        }
    }
}
