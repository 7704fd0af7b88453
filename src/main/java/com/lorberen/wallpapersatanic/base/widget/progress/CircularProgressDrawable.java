package com.lorberen.wallpapersatanic.base.widget.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A spinning arc that grows over each sweep and changes colour between sweeps (ColorCycleListener
 * on the sweep animator). progressiveStop shrinks the arc (ProgressUpdateListener on the closing
 * animator) and stops the drawable when that ends (CompletionListener).
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    private static final int MIN_SWEEP = 20;
    private static final int MAX_SWEEP = 300;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final int[] colors;
    int colorIndex;
    int currentColor;
    final ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0, 1);
    private final ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0, 1);
    private final ValueAnimator endAnimator = ValueAnimator.ofFloat(0, 1);
    private final RectF arcBounds = new RectF();
    private float startOffset;
    private float endRatio = 1;
    private boolean running;

    public CircularProgressDrawable(int[] colors, float strokeWidth) {
        this.colors = colors;
        currentColor = colors[0];
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(currentColor);

        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(animation -> invalidateSelf());
        sweepAnimator.setDuration(700);
        sweepAnimator.addUpdateListener(animation -> invalidateSelf());
        sweepAnimator.addListener(new ColorCycleListener(this));
        endAnimator.setDuration(200);
        endAnimator.addUpdateListener(new ProgressUpdateListener(this));
        endAnimator.addListener(new CompletionListener(this));
    }

    /**
     * The next sweep starts where the last one ended.
     */
    void prepareNextCycle() {
        startOffset = (startOffset + MAX_SWEEP) % 360;
    }

    void setEndRatio(float ratio) {
        endRatio = ratio;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        arcBounds.set(getBounds());
        arcBounds.inset(inset, inset);
        float sweep = (MIN_SWEEP + (MAX_SWEEP - MIN_SWEEP) * sweepAnimator.getAnimatedFraction()) * endRatio;
        canvas.drawArc(arcBounds, startOffset + 360 * rotationAnimator.getAnimatedFraction(), sweep, false, paint);
    }

    @Override
    public void start() {
        // Coming back while closing keeps it spinning.
        endAnimator.cancel();
        if (running) {
            return;
        }
        running = true;
        endRatio = 1;
        rotationAnimator.start();
        sweepAnimator.start();
    }

    public void progressiveStop() {
        if (running && !endAnimator.isRunning()) {
            endAnimator.start();
        }
    }

    @Override
    public void stop() {
        running = false;
        sweepAnimator.cancel();
        rotationAnimator.cancel();
        endAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
