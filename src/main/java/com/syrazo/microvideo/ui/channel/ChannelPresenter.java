/*
 * Loads the channel list for a ChannelView: init starts a first refresh, and refresh runs the API
 * call through LoadObservable and routes the result to showContent or showErrorView.
 */
package com.syrazo.microvideo.ui.channel;

import com.syrazo.microvideo.R;
import com.syrazo.microvideo.api.MVApi;
import com.syrazo.microvideo.api.req.ChannelInfo;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.mvp.BasePresenter;

import java.util.List;

import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;

import rx.functions.Action1;

/**
 * ChannelPresenter
 */
public class ChannelPresenter extends BasePresenter<ChannelView> {

    public ChannelPresenter(ChannelView view) {
        super(view);
    }

    @Override
    public void init() {
        super.init();
        refresh();
    }

    void refresh() {
        // takeUntil(bindLife()) ends delivery once the observable from bindLife emits, so neither
        // callback runs after that point.
        LoadObservable.load(new LoadObservable.Fetcher() {
            @Override
            public Object fetch() {
                return PsApi.getApi(MVApi.class)
                        .getChannelList();
            }
        })
                .takeUntil(bindLife())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        Response resp = (Response) o;
                        // A response that arrives but reports failure shows the same error text as
                        // a thrown error, so the view sees a single error path.
                        if (resp.isSuccess()) {
                            // The response data is cast unchecked to a list of ChannelInfo.
                            getView().showContent((List<ChannelInfo>) resp.getData());
                        } else {
                            getView().showErrorView(getContext().getString(R.string.error_get_data));
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        getView().showErrorView(getContext().getString(R.string.error_get_data));
                    }
                });
    }
}
