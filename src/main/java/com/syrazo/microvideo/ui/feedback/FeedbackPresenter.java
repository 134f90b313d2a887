/*
 * Submits feedback for a FeedbackView: commit reads the contact and message, sends them as a
 * FeedbackRequest through LoadObservable with its progress transformer, and reports the outcome
 * back to the view.
 */
package com.syrazo.microvideo.ui.feedback;

import com.syrazo.microvideo.api.MVApi;
import com.syrazo.microvideo.api.req.FeedbackRequest;
import com.syrazo.microvideo.util.LoadObservable;
import com.syrazo.mvp.BasePresenter;

import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;

import rx.functions.Action1;

/**
 * FeedbackPresenter
 */

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    void commit() {
        // Both values are read once, before loading starts, so edits made while the request runs
        // are not sent.
        final String contact = getView().getContactInfo();
        final String message = getView().getMessage();
        LoadObservable.load(new LoadObservable.Fetcher(){

            @Override
            public Object fetch() {
                return PsApi.getApi(MVApi.class)
                        .feedback(new FeedbackRequest(contact, message));
            }
        })
                .compose(LoadObservable.<Object> progressTransformer(getContext()))
                .takeUntil(bindLife())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        Response response = (Response) o;
                        // A response that arrives but is not successful calls neither
                        // feedbackSuccess nor showError.
                        if (response.isSuccess()) {
                            getView().feedbackSuccess();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // Any thrown error shows the same fixed message, whatever the error's
                        // details.
                        getView().showError("提交出错");
                    }
                });
    }
}
