package kiwi.framework.http.impl;

import java.io.IOException;

import kiwi.framework.http.Call;
import kiwi.framework.http.Callback;

import okhttp3.e;
import okhttp3.x;

import rx.a.b.a;
import rx.d_2;
import rx.j;

/**
 * 用RxJava和OkHttp实现
 */
public class RxOKCallImpl implements Call {
    private final e okcall;
    private final Callback mCallback;

    public RxOKCallImpl(final e okcall, Callback callback) {
        this.okcall = okcall;
        this.mCallback = callback;
        // Subscribing in the constructor starts the request as soon as this object exists.
        // subscribeOn runs the block below on the scheduler from rx.d.a.d(); observeOn delivers
        // the callbacks on the one from a.a().
        d_2.create(new d_2.a<x>() {
            @Override
            public void call(j<? super x> subscriber) {
                try {
                    // okcall.a() runs first, so onStart, onNext and onCompleted are emitted only
                    // after it returns. An IOException goes straight to onError without onStart.
                    x response=okcall.a();
                    subscriber.onStart();
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }catch (IOException error){
                    subscriber.onError(error);
                }
            }
        })
                .subscribeOn(rx.d.a.d())
                .observeOn(a.a())
                .subscribe(new j<x>() {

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
                    public void onNext(x x) {
                        mCallback.onResponse(new OKResponseImpl(x));
                    }
                });
    }

    @Override
    public void cancel() {
        // onCancel and onFinish run on the thread calling cancel(), not through the observeOn
        // scheduler.
        okcall.b();
        mCallback.onCancel();
        mCallback.onFinish();
    }

    @Override
    public boolean isCanceled() {
        return okcall.c();
    }
}
