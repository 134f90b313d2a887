// Stand-in for the ultra-ptr load-more fork's PtrFrameLayout (no registry serves the fork): a
// header above and a footer below the content; pulling the content down (REFRESH/BOTH) or up
// (LOAD_MORE/BOTH) past the header's or footer's height starts loading, which refreshComplete()
// ends. Offsets are set directly rather than with the library's scrolling animations.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulled distance is dy × RESISTANCE, so dy = 100 px gives 50 px. ultra-ptr instead divides dy by
 * its resistance (1.7 by default) and starts loading at 1.2 × the header's height by default. This
 * stub starts loading once the offset reaches the full header or footer height.
 */
public class PtrFrameLayout extends ViewGroup {

    public enum Mode {NONE, REFRESH, LOAD_MORE, BOTH}

    /** Pulled distance per distance moved. */
    private static final float RESISTANCE = 0.5f;

    private final int touchSlop;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private Mode mode = Mode.REFRESH;
    private View header;
    private View footer;
    private PtrHandler handler;
    private int durationToCloseHeader = 200;
    private int durationToCloseFooter = 200;
    private boolean disableWhenHorizontalMove;
    /** Content offset: positive while the header shows, negative while the footer shows. */
    private int offset;
    private ValueAnimator closing;
    private boolean loading;
    private boolean loadingHeader;
    /** 1 while pulling the header down, -1 while pulling the footer up, else 0. */
    private int pulling;
    private boolean ignoreGesture;
    private float downX;
    private float downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooterView(View view) {
        if (footer != null) {
            removeView(footer);
        }
        footer = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    public void setDurationToCloseFooter(int duration) {
        durationToCloseFooter = duration;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler uiHandler) {
        if (!uiHandlers.contains(uiHandler)) {
            uiHandlers.add(uiHandler);
        }
    }

    /** A gesture that starts more sideways than vertical pulls nothing (pages in a ViewPager). */
    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return loading;
    }

    /** Starts loading more as if the footer had been pulled, only from idle. */
    public void autoLoadMore(boolean atOnce) {
        if (!loading && canLoadMore() && handler instanceof PtrHandler2) {
            startLoading(false);
        }
    }

    /** Ends the header's or the footer's loading and closes it. */
    public void refreshComplete() {
        if (!loading) {
            return;
        }
        loading = false;
        for (PtrUIHandler uiHandler : uiHandlers) {
            uiHandler.onUIRefreshComplete(this, loadingHeader);
        }
        close(loadingHeader ? durationToCloseHeader : durationToCloseFooter);
    }

    private boolean canRefresh() {
        return mode == Mode.REFRESH || mode == Mode.BOTH;
    }

    private boolean canLoadMore() {
        return mode == Mode.LOAD_MORE || mode == Mode.BOTH;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private void startLoading(boolean isHeader) {
        loading = true;
        loadingHeader = isHeader;
        setOffset(isHeader ? height(header) : -height(footer));
        for (PtrUIHandler uiHandler : uiHandlers) {
            uiHandler.onUIRefreshBegin(this);
        }
        if (isHeader) {
            handler.onRefreshBegin(this);
        } else {
            ((PtrHandler2) handler).onLoadMoreBegin(this);
        }
    }

    private void close(int duration) {
        closing = ValueAnimator.ofInt(offset, 0).setDuration(duration);
        closing.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        closing.start();
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getContent();
        if (!isEnabled() || content == null || handler == null || mode == Mode.NONE) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                pulling = 0;
                ignoreGesture = false;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (pulling == 0 && !loading && !ignoreGesture && Math.abs(dy) > touchSlop) {
                    if (disableWhenHorizontalMove && Math.abs(event.getX() - downX) > Math.abs(dy)) {
                        ignoreGesture = true;
                    } else if (dy > 0 && canRefresh() && handler.checkCanDoRefresh(this, content, header)) {
                        pulling = 1;
                    } else if (dy < 0 && canLoadMore() && handler instanceof PtrHandler2
                            && ((PtrHandler2) handler).checkCanDoLoadMore(this, content, footer)) {
                        pulling = -1;
                    }
                    if (pulling != 0) {
                        if (closing != null) {
                            closing.cancel();
                        }
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pulling != 0) {
                    int pulled = (int) ((dy - Math.signum(dy) * touchSlop) * RESISTANCE);
                    setOffset(pulling > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    boolean isHeader = pulling > 0;
                    pulling = 0;
                    int needed = Math.max(1, height(isHeader ? header : footer));
                    if (Math.abs(offset) >= needed) {
                        startLoading(isHeader);
                    } else {
                        close(isHeader ? durationToCloseHeader : durationToCloseFooter);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) {
                child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.layout(0, offset - child.getMeasuredHeight(), width, offset);
            } else if (child == footer) {
                child.layout(0, height + offset, width, height + offset + child.getMeasuredHeight());
            } else {
                child.layout(0, offset, width, offset + height);
            }
        }
    }
}
