/*
 * Loads pages of videos and pushes them to a RecommendView. A refresh resets the page counter and
 * replaces the list; load more appends the next page to a copy of the current list. Both succeed
 * only by advancing PagingLoadHelper. The view's tags choose between a device-based request and a
 * paged tag request. play hands the current list to PlayListActivity.
 */
package com.syrazo.microvideo.ui.recommend;

import com.syrazo.microvideo.api.MVApi;
import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.api.req.MVListRequest;
import com.syrazo.microvideo.api.req.MVTagListRequest;
import com.syrazo.microvideo.ui.playlist.PlayListActivity;
import com.syrazo.microvideo.util.DeviceIdProvider;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.microvideo.util.PagingLoadHelper;
import com.syrazo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends BasePresenter<RecommendView> {
    private PagingLoadHelper mPagingLoadHelper;
    /**
     * The list currently shown; a refresh replaces it, load more swaps in a merged copy, and play
     * passes it on.
     */
    private List<MVInfo> mInfoList;

    public RecommendPresenter(RecommendView recommendView) {
        super(recommendView);
        // Page counter, reset by each refresh and incremented after each successful load.
        mPagingLoadHelper = new PagingLoadHelper(0);
        // Each resume redraws the current list without reloading it.
        life(RESUME).subscribe(o -> getView().reloadData());
    }

    @Override
    public void init() {
        super.init();
        onRefresh();
    }


    void onRefresh() {
        mPagingLoadHelper.reset();
        // The request runs on the computation scheduler and results arrive on the main thread;
        // takeUntil ends the chain once bindLife() emits.
        getMVList()
                .map(ExtractDataFunc.getInstance())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(bindLife())
                .subscribe(list -> {
                    mPagingLoadHelper.increment();
                    this.mInfoList = (List) list;
                    getView().setShowList(mInfoList, true);
                    getView().loadFinish();
                }, throwable -> {
                    getView().showLoadError(false);
                }, () -> getView().loadFinish());

    }

    void loadMore() {
        // Builds a new list, for example 20 shown plus 20 fetched gives 40, so the list the view
        // holds is never changed in place.
        getMVList().map(
                response -> {
                    List<MVInfo> realList = new ArrayList<>();
                    if (mInfoList != null) {
                        realList.addAll(mInfoList);
                    }
                    realList.addAll(response.getData());
                    return realList;
                })
                .takeUntil(bindLife())
                .subscribe(list -> {
                    mPagingLoadHelper.increment();
                    this.mInfoList = list;
                    getView().setShowList(this.mInfoList, false);
                }, throwable -> getView().showLoadError(true), () -> getView().loadFinish());
    }

    private Observable<Response<List<MVInfo>>> getMVList() {
        Observable<Response<List<MVInfo>>> responseObservable = null;

        // Without tags the request carries only the device id and no page index; with tags it asks
        // for 20 items per page.
        if (!isFromTag()) {
            MVListRequest request = new MVListRequest();
            request.setDeviceId(DeviceIdProvider.getInstance(getContext()).getDeviceId());
            responseObservable = LoadObservable.load(
                    () -> PsApi.getApi(MVApi.class).getMVList(request));

        } else {
            //频道
            MVTagListRequest request = new MVTagListRequest();
            request.setTagIds(getView().getTags());
            request.setPageSize(20);
            // Because the counter is reset on refresh and incremented after every success, each
            // successful load asks for the following page.
            request.setPageIndex(mPagingLoadHelper.getNextIndex());
            responseObservable = LoadObservable.load(
                    () -> PsApi.getApi(MVApi.class).getMVTagList(request));
        }
        return responseObservable;
    }

    private boolean isFromTag() {
        final int[] tags = getView().getTags();
        // Both a null array and an empty array count as "not from a tag".
        return !(tags == null || tags.length == 0);

    }


    void play(int index) {
        // Passes the current list, the clicked position as an index into it, and the view's tags.
        PlayListActivity.start(getContext(), (ArrayList<MVInfo>) mInfoList, index, getView().getTags());
    }
}
