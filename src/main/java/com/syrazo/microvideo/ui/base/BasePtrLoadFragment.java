/*
 * Adds loading, error and empty views around a pull-to-refresh fragment and, from the state shown,
 * decides whether pulls may start. init builds a LoadingViewsManager over getContentView with a
 * retry button. onActivityCreated swaps in a handler that reads the doRefreshEnable and
 * doLoadMoreEnable flags. Every show method updates both the manager and the flags, so a subclass
 * only has to report its state.
 */
package com.syrazo.microvideo.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.syrazo.mvp.BasePresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler2;

import kiwi.framework.uikit.loading.ILoadingViewsManager;
import kiwi.framework.uikit.loading.LoadingViewsManager;

public abstract class BasePtrLoadFragment<P extends BasePresenter> extends BasePtrFragment<P> implements ILoadingViewsManager {

    public abstract View getContentView();

    private LoadingViewsManager mLoadingViewsManager;
    private boolean doRefreshEnable = true;
    private boolean doLoadMoreEnable = true;

    /**
     * The content view is fetched twice, so getContentView must already return the same view when
     * init runs; the button with id 1 calls retry.
     */
    @Override
    public void init() {
        super.init();
        LoadingViewsManager.Builder builder = getLoadingViewsManagerBuilder(getContentView());
        if (builder == null) {
            builder = new LoadingViewsManager.Builder(getContext());
        }
        mLoadingViewsManager = builder.normalView(getContentView()).button(1, "重试", v -> retry()).build();
    }

    /**
     * Returning null, as here, makes init fall back to a default builder on the fragment's
     * context.
     */
    public LoadingViewsManager.Builder getLoadingViewsManagerBuilder(View normal) {
        return null;
    }

    public void setDoRefreshEnable(boolean doRefreshEnable) {
        this.doRefreshEnable = doRefreshEnable;
    }

    public void setDoLoadMoreEnable(boolean doLoadMoreEnable) {
        this.doLoadMoreEnable = doLoadMoreEnable;
    }

    /**
     * Runs after the parent has installed its handler, so this one replaces it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pulling is checked against the content view and honours the enable flags
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return doRefreshEnable && PtrDefaultHandler.checkContentCanBePulledDown(frame, getContentView(), header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return doLoadMoreEnable && PtrDefaultHandler2.checkContentCanBePulledUp(frame, getContentView(), footer);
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
     * Closes the pull first, then re-enables both directions.
     */
    @Override
    public void showSuccessView() {
        loadComplete();
        mLoadingViewsManager.showSuccessView();
        setDoLoadMoreEnable(true);
        setDoRefreshEnable(true);
    }

    /**
     * Both pulls are blocked while loading, so a second request cannot start from a pull.
     */
    @Override
    public void showLoadingView(String text) {
        mLoadingViewsManager.showLoadingView(text);
        setDoLoadMoreEnable(false);
        setDoRefreshEnable(false);
    }

    @Override
    public void showLoadingView() {
        mLoadingViewsManager.showLoadingView();
        setDoLoadMoreEnable(false);
        setDoRefreshEnable(false);
    }

    /**
     * With an error shown, only refresh may start; for example loading then error leaves refresh
     * on and load more off until showSuccessView turns both on.
     */
    @Override
    public void showErrorView() {
        loadComplete();
        mLoadingViewsManager.showErrorView();
        setDoLoadMoreEnable(false);
        setDoRefreshEnable(true);
    }

    @Override
    public void showErrorView(String s) {
        loadComplete();
        mLoadingViewsManager.showErrorView(s);
        setDoLoadMoreEnable(false);
        setDoRefreshEnable(true);
    }

    /**
     * Empty behaves like error: refresh allowed, load more blocked.
     */
    @Override
    public void showEmptyView() {
        loadComplete();
        mLoadingViewsManager.showEmptyView();
        setDoLoadMoreEnable(false);
        setDoRefreshEnable(true);
    }

    @Override
    public void showEmptyView(String s) {
        loadComplete();
        mLoadingViewsManager.showEmptyView(s);
        setDoLoadMoreEnable(false);
        setDoRefreshEnable(true);
    }

    /**
     * Called by the manager's button with id 1.
     */
    abstract public void retry();

}
