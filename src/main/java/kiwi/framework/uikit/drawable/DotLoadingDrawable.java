/*
 * Draws eight dots on a circle and animates their sizes into a loading spinner. A repeating 0 to 1
 * ValueAnimator drives two paths. Each update stores the fraction and invalidates, and draw sizes
 * every dot between its previous and target radius by that fraction. Each repeat calls showNext,
 * which moves the ring of target radii by one place. start and stop control the animator and the
 * running flag.
 */
package kiwi.framework.uikit.drawable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 8个小圆点组成的 Loading Drawable
 */
public class DotLoadingDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable {

    /**
     * One dot. Its radius moves from fromR to toR as the animation value goes from 0 to 1.
     */
    private class Point {
        float cx, cy;
        float fromR, toR;

        void draw(Canvas canvas, Paint paint, float value) {
            // Linear blend: with fromR 7.5, toR 15 and value 0.5 the circle is drawn with radius
            // 11.25.
            float cr = fromR + (toR - fromR) * value;
            canvas.drawCircle(cx, cy, cr, paint);
        }

        /**
         * Starts a new step from the radius the dot just reached, so sizes change without jumps
         * between steps.
         */
        void next(float r) {
            fromR = toR;
            toR = r;
        }
    }

    /**
     * Intrinsic size in pixels; the dot layout below is computed from these constants, not from
     * getBounds.
     */
    private static final int WIDTH = 150, HEIGHT = 150;
    /**
     * Milliseconds per step, so all eight positions come round once every 1600 ms.
     */
    private static final int DURATION = 200;
    private Point[] mPoints = new Point[8];
    /**
     * Ring of target radii, largest at index 0 and smallest at index 7.
     */
    private float[] mRadius = new float[8];
    /**
     * Starts at 1 so draw shows each dot at its target radius until the animator first reports a
     * value.
     */
    private float mAnimValue = 1.0f;
    /**
     * Set only by start and stop, so it does not follow the animator's own state.
     */
    private boolean isAnimRunning = false;

    private ValueAnimator mAnimation;

    /**
     * Offset into mRadius, from 0 to 7, moved on by one on every repeat.
     */
    private int mPosition = 0;
    private Paint mPaint = new Paint();

    public DotLoadingDrawable() {
        super();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // 0xcc is 204, the same value setAlpha gives for a full 255.
        mPaint.setAlpha(0xcc);
        mPaint.setAntiAlias(true);

        mAnimation = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(DURATION);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.addUpdateListener(this);
        // Runs until stop; the repeat callback below is what advances the dots.
        mAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                showNext();
            }
        });

        // 尺寸适配
        int width = WIDTH;
        int height = HEIGHT;
        // Halving gives the centre, 75 by 75, which is also used as size.
        width = (int) (width / 2.0f);
        height = (int) (height / 2.0f);

        float size = Math.min(width, height);
        // With size 75: smallest dot radius 7.5, step 7.5/7 about 1.07 up to a largest of 15, and
        // ring radius 60, so the furthest edge is 60+15 = 75 and fits the 150 box.
        float r = size * 0.1f;
        float dr = size * 0.1f / 7.0f;
        float radius = size * 0.8f;
        for (int i = 0; i < 8; i++) {
            // Filled in reverse, so mRadius[7] = 7.5 and mRadius[0] = 15.
            mRadius[8 - i - 1] = r + i * dr;
            Point point = new Point();
            // Dots sit 45 degrees apart; with sin for x and cos for y, dot 0 lies at (75, 135),
            // dot 2 at (135, 75).
            double angle = Math.PI / 4.0 * i;
            point.cx = (float) (width + radius * Math.sin(angle));
            point.cy = (float) (height + radius * Math.cos(angle));
            // The value mRadius[i] gets, computed here since for i < 4 that entry is filled later
            // in this loop.
            point.toR = r + (8 - i - 1) * dr;
            point.fromR = point.toR;
            mPoints[i] = point;
        }
    }

    private void showNext() {
        // Wraps back to 0 after 7, keeping the index below 8.
        mPosition++;
        if (mPosition > 7) {
            mPosition = 0;
        }
        for (int i = 0; i < 8; i++) {
            // Example: with mPosition 1, dot 7 gets mRadius[0], the largest, which dot 0 held
            // before, so the largest dot moves one place lower in index each step.
            int p = (mPosition + i) % 8;
            mPoints[i].next(mRadius[p]);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A null canvas is ignored instead of throwing.
        if (canvas == null) return;
        for (int i = 0; i < 8; i++) {
            mPoints[i].draw(canvas, mPaint, mAnimValue);
        }
    }

    @Override
    public void start() {
        isAnimRunning = true;
        mAnimation.start();
    }

    @Override
    public void stop() {
        isAnimRunning = false;
        mAnimation.cancel();
    }

    @Override
    public boolean isRunning() {
        return isAnimRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        // Keeps the 0.8 factor used in the constructor: 255 becomes 204, 100 becomes 80.
        mPaint.setAlpha((int) (alpha * 0.8f));
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return WIDTH;
    }

    @Override
    public int getIntrinsicHeight() {
        return HEIGHT;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Stores the fraction for draw; invalidateSelf asks the host view to redraw with it.
        mAnimValue = (float) animation.getAnimatedValue();
        invalidateSelf();
    }
}
