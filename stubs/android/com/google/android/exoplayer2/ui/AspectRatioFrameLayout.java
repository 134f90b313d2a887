// Stand-in for ExoPlayer r2.1's AspectRatioFrameLayout (no registry serves ExoPlayer): a
// FrameLayout that sizes itself to an aspect ratio. Resize modes: 0 fit inside the measured box,
// 1 keep the width, 2 keep the height.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {

    private float aspectRatio;
    private int resizeMode;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (aspectRatio <= 0 || width == 0 && resizeMode != 2 || height == 0 && resizeMode != 1) {
            return;
        }
        // There is no tolerance here, so even a tiny ratio mismatch resizes the view. ExoPlayer's
        // layout leaves ratios within about one percent unchanged.
        if (resizeMode == 1) {
            height = (int) (width / aspectRatio);
        } else if (resizeMode == 2 || (float) width / height > aspectRatio) {
            width = (int) (height * aspectRatio);
        } else {
            height = (int) (width / aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
