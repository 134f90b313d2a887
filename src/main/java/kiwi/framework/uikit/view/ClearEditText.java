/*
 * Keeps the right compound drawable in step with focus and content. updateClearIcon runs after
 * each text change, on each focus change and once at creation, and shows the clear icon only while
 * the field is focused and non-empty. onTouchEvent treats a finger lift over the icon's area as a
 * tap that clears the text.
 */
package kiwi.framework.uikit.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kiwi.framework.uikit.R;

/**
 * An EditText that shows a clear icon at its end while focused and not empty; tapping the icon
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Bounds must be set here because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws using the drawable's own bounds.
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Sets the starting state, since text set earlier by the super constructor fired no
        // watcher.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Keeps the left, top and bottom drawables as they are; index 2 is the right slot.
        Drawable[] d = getCompoundDrawables();
        boolean visible = hasFocus() && length() > 0;
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and only while the icon is showing. The hit area starts the
        // icon's width in from the right padding; for example, width 500, padding 16 and icon 48
        // give x >= 436. Down and move events still reach super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) {
            // Clearing fires afterTextChanged, which hides the icon again; returning true consumes
            // the lift.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
