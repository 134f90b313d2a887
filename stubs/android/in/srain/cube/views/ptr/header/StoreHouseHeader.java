// Stand-in for the ultra-ptr load-more fork's StoreHouseHeader (no registry serves the fork): a
// plain View showing its text, solid while loading and faint otherwise, instead of the animated
// line drawing.
package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class StoreHouseHeader extends View implements PtrUIHandler {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private boolean loading;

    public StoreHouseHeader(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff888888);
    }

    /** Sets the text and its size in dp. */
    public void initWithString(String text, int fontSize) {
        this.text = text;
        paint.setTextSize(fontSize * getResources().getDisplayMetrics().density);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Any width above 1 only switches to fake-bold text, whereas the library's StoreHouseHeader
     * strokes its letter lines with this width.
     */
    public void setLineWidth(int width) {
        paint.setFakeBoldText(width > 1);
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        loading = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
        loading = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (paint.getTextSize() * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int alpha = paint.getAlpha();
        paint.setAlpha(loading ? alpha : alpha / 3);
        canvas.drawText(text, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        paint.setAlpha(alpha);
    }
}
