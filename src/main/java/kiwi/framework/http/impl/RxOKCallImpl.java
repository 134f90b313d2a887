package kiwi.framework.http.impl;

import java.io.IOException;

import kiwi.framework.http.Call;
import kiwi.framework.http.Callback;


import okhttp3.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 用RxJava和OkHttp实现
 */
public class RxOKCallImpl implements Call {
    private final okhttp3.Call okcall;
    private final Callback mCallback;
    private final Subscription mSubscription;

    public RxOKCallImpl(final okhttp3.Call okcall, Callback callback) {
        this.okcall = okcall;
        this.mCallback = callback;
        // Subscribing in the constructor starts the request as soon as this object exists.
        // subscribeOn runs the block below on Schedulers.io(); observeOn delivers
        // the callbacks on the one from AndroidSchedulers.mainThread().
        mSubscription = Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> subscriber) {
                try {
                    // okcall.execute() runs first, so onStart, onNext and onCompleted are emitted only
                    // after it returns. An IOException goes straight to onError without onStart.
                    Response response=okcall.execute();
                    subscriber.onStart();
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }catch (IOException error){
                    subscriber.onError(error);
                }
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mCallback.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        mCallback.onFinish();
                    }

                    // Failure ends with onFailure then onFinish. Success ends with onResponse,
                    // then onFinish through onCompleted.
                    @Override
                    public void onError(Throwable e) {
                        mCallback.onFailure(e);
                        mCallback.onFinish();
                    }

                    @Override
                    public void onNext(Response response) {
                        mCallback.onResponse(new OKResponseImpl(response));
                    }
                });
    }

    @Override
    public void cancel() {
        // onCancel and onFinish run on the thread calling cancel(), not through the observeOn
        // scheduler. Unsubscribing first drops the failure of the cancelled call; an ended call
        // is already unsubscribed.
        if (mSubscription.isUnsubscribed()) return;
        mSubscription.unsubscribe();
        okcall.cancel();
        mCallback.onCancel();
        mCallback.onFinish();
    }

    @Override
    public boolean isCanceled() {
        return okcall.isCanceled();
    }
}
