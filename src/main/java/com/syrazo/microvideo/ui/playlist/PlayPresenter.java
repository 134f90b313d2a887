/*
 * Keeps the list shown in PlayFragment and fetches further pages. doRefresh resets the list to the
 * caller's original items and derives the page counter from their count. doLoadMore requests the
 * next page, from the tag list endpoint when tag ids are present and the general list otherwise,
 * then appends results and reports the inserted range to the view.
 */
package com.syrazo.microvideo.ui.playlist;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.MVApi;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.api.req.MVListRequest;
import com.syrazo.microvideo.api.req.MVTagListRequest;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.PagingLoadHelper;
import com.syrazo.microvideo.util.DeviceIdProvider;
import com.syrazo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PlayPresenter extends BasePresenter<PlayView> {

    private List<MVInfo> data;
    private PagingLoadHelper mPagingLoadHelper;
    /**
     * Page size for both request types and the divisor that turns the original item count into a
     * page index.
     */
    private static final int sPageCount = 20;
    public PlayPresenter(PlayView view) {
        super(view);
        mPagingLoadHelper = new PagingLoadHelper(0);
    }

    @Override
    public void init() {
        super.init();
        // data must exist before doRefresh, which clears and refills it.
        data = new ArrayList<>();
        doRefresh();
    }

    public void doLoadMore() {
        // ResponseDataFunc unwraps the response body; the network call runs off the main thread,
        // results arrive on it, and takeUntil drops them once the bound lifecycle ends.
        getMVList().map(ResponseDataFunc.getInstance())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(bindLife())
                .subscribe(new Action1<List<MVInfo>>() {
                    @Override
                    public void call(List<MVInfo> datas) {
                        mPagingLoadHelper.increment();
                        data.addAll(datas);
                        // The inserted range runs from the old size to the new last index,
                        // matching the fragment's inclusive count.
                        getView().showLoadMore(data,data.size() - datas.size(), data.size() - 1);
                        getView().loadFinish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        getView().showError(getContext().getString(R.string.error_get_data));
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        getView().loadFinish();
                    }
                });
    }

    private Observable<Response<List<MVInfo>>> getMVList() {

        Observable observable ;
        if (!isFromTag()) {
            MVListRequest request = new MVListRequest();
            // The general list request sets no page index, only size and device id; the tag
            // request below pages through the helper's next index.
            request.setPageSize(sPageCount);
            request.setDeviceId(DeviceIdProvider.getInstance(getContext()).getDeviceId());
            observable = LoadObservable.load(() -> PsApi.getApi(MVApi.class).getMVList(request));
        } else {
            MVTagListRequest request = new MVTagListRequest();
            request.setTagIds(getView().getTags());
            request.setPageSize(sPageCount);
            request.setPageIndex(mPagingLoadHelper.getNextIndex());
            observable = LoadObservable.load(() -> PsApi.getApi(MVApi.class).getMVTagList(request));
        }
        return observable;
    }

    private boolean isFromTag() {
        int[] tags = getView().getTags();
        // Null and empty arrays both count as no tags.
        return tags != null && tags.length != 0;
    }

    public void doRefresh() {
        data.clear();
        data.addAll(getView().getOriginData());
        // Integer division: 45 original items give page 2, and 19 items give page 0.
        mPagingLoadHelper.setCurrIndex(data.size()/sPageCount);
        getView().showContent(data, getView().getOrginSelection());
    }
}
