/*
 * Sets up a pull-to-refresh PtrFrameLayout in a fragment's layout and maps its pulls to the
 * overridable doRefresh and doLoadMore hooks. setMode and setPtrTextColor must be called before
 * onActivityCreated, which finds the layout, picks refresh, load-more or both, and adds animated
 * StoreHouseHeader views. When a pull starts, the handler calls refreshBegin or loadMoreBegin,
 * which forward to the hooks. When its data arrives, a subclass calls loadComplete to close the
 * header or footer.
 */
package com.syrazo.microvideo.ui.base;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.view.View;

import com.syrazo.microvideo.R;
import com.syrazo.mvp.BaseFragment;
import com.syrazo.mvp.BasePresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class BasePtrFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * The switch matches these exact values; any other mode keeps the layout's own mode and adds
     * no header or footer.
     */
    protected static final int MODE_PTR = 256;
    protected static final int MODE_LOAD_MORE = 257;
    protected static final int MODE_ALL = 258;

    @IntDef(
            flag = true,
            value = {
                    MODE_PTR,
                    MODE_LOAD_MORE,
                    MODE_ALL
            }
    )
    @interface Mode {

    }

    @Mode
    private int mode = MODE_PTR;
    /**
     * -1 means no color was set, so the header keeps its default text color.
     */
    private int textColor = -1;

    public void setMode(@Mode int mode) {
        this.mode = mode;
    }

    public void setPtrTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ptrFrameLayout stays null until here; an IllegalArgumentException is thrown if the
        // fragment's view lacks R.id.ptrLayout.
        ptrFrameLayout = getView().findViewById(R.id.ptrLayout);
        if (ptrFrameLayout == null)
            throw new IllegalArgumentException("BasePtrFragment must have a PtrFrameLayout view with id prtLayout ");
        ptrFrameLayout.disableWhenHorizontalMove(true);
        switch (mode) {
            case MODE_PTR:
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.REFRESH);
                initHeader();
                break;
            case MODE_LOAD_MORE:
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);
                initFooter();
                break;
            case MODE_ALL:
                ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);
                initHeader();
                initFooter();
                break;
        }
        // Header and footer each take 400 ms to slide closed.
        ptrFrameLayout.setDurationToCloseHeader(400);
        ptrFrameLayout.setDurationToCloseFooter(400);
        // A pull starts only when the content is already scrolled to that end; a subclass may
        // replace this handler.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }

            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                loadMoreBegin();
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                refreshBegin();
            }
        });
    }

    /**
     * A StoreHouseHeader reused as the footer, drawing MORE at font size 20 on a transparent
     * background.
     */
    private void initFooter() {
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setBackgroundColor(0);
        header.initWithString("MORE", 20);
        if (textColor != -1)
            header.setTextColor(textColor);
        header.setLineWidth(3);
        ptrFrameLayout.setFooterView(header);
        // Registered as a UI handler so the drawing follows the pull's progress.
        ptrFrameLayout.addPtrUIHandler(header);
    }

    private void initHeader() {
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setBackgroundColor(0);
        header.initWithString("LOADING", 20);
        if (textColor != -1)
            header.setTextColor(textColor);
        header.setLineWidth(3);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
    }

    PtrFrameLayout ptrFrameLayout;

    protected PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    public void doRefresh() {

    }

    public void doLoadMore() {

    }

    /**
     * Final, so subclasses hook in through doRefresh and doLoadMore instead.
     */
    public final void refreshBegin() {
        doRefresh();
    }

    /**
     * Ends the running pull; the null check makes calls before onActivityCreated do nothing.
     */
    public final void loadComplete() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
    }

    public final void loadMoreBegin() {
        doLoadMore();
    }

}
