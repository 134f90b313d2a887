/*
 * Draws a white three-quarter ring, sized to the shorter side of its bounds, and turns it by
 * rescheduling a single Runnable through the drawable's callback. start queues the first frame.
 * Each frame then advances the angle, invalidates the drawable and queues the next frame, until
 * stop removes the pending one.
 */
package com.syrazo.videoplayer.switchable.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The buffering spinner: a three-quarter ring turning once a second while started.
 */
public class LoadingSpinnerDrawable extends Drawable implements Animatable {

    /**
     * Frame interval, roughly 60 frames a second.
     */
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean running;
    private float angle;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Each 16 ms frame turns 360 * 16 / 1000 = 5.76 degrees, so a full turn takes about a
            // second; the modulo keeps angle within [0, 360).
            angle = (angle + 360f * FRAME_MS / 1000) % 360;
            invalidateSelf();
            // Scheduling from inside the frame keeps the loop running; the loop ends only when
            // stop unschedules this Runnable.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    };

    public LoadingSpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
    }

    @Override
    public void draw(Canvas canvas) {
        float size = Math.min(getBounds().width(), getBounds().height());
        // The stroke is a tenth of the side, so 96 px bounds give a 9.6 px stroke.
        float stroke = size / 10;
        paint.setStrokeWidth(stroke);
        // The arc's box is inset by one stroke width on each side, which keeps the centred stroke
        // inside the square; for 96 px the box spans 96 - 2 * 9.6 = 76.8 px.
        arc.set(getBounds().exactCenterX() - size / 2 + stroke, getBounds().exactCenterY() - size / 2 + stroke,
                getBounds().exactCenterX() + size / 2 - stroke, getBounds().exactCenterY() + size / 2 - stroke);
        // Sweeps 270 degrees from the current angle, with useCenter false, which leaves the ring
        // open.
        canvas.drawArc(arc, angle, 270, false, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 96;
    }

    @Override
    public int getIntrinsicHeight() {
        return 96;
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

    @Override
    public void start() {
        // The running guard keeps a repeated start from queuing a second chain of frames alongside
        // the first.
        if (!running) {
            running = true;
            scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MS);
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
