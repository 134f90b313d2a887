/*
 * Turns a blocking Fetcher into an Rx Observable and can wrap any observable with a progress
 * dialog. load builds the observable from FetchAction, which calls emit for each subscriber; emit
 * delivers one value and then completion, or one error. progressTransformer wraps an observable
 * through ProgressTransformer and withProgress, showing a Progress on subscribe and dismissing it
 * on unsubscribe.
 */
package com.syrazo.microvideo.util;

import android.content.Context;

import java.io.IOException;

import kiwi.framework.dollar.$;
import kiwi.framework.progress.Progress;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LoadObservable extends Observable {

    /**
     * fetch runs on the Schedulers.io() scheduler; the value, completion or error is observed on the
     * main thread.
     */
    public static <T> Observable<T> load(final Fetcher<T> fetcher){
        return create(FetchAction.create(fetcher))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface Fetcher<T> {
        T fetch() throws IOException, JSONException;
    }

    /**
     * A Fetcher whose call throws no checked exception.
     */
    public static abstract class FuncSingleAsyn<T> implements Fetcher<T> {
        public abstract T call();

        @Override
        public T fetch() {
            return call();
        }
    }

    /**
     * Any exception from fetch, checked or unchecked, becomes onError without onNext; a null
     * result is delivered as a normal value, and an exception thrown by onNext or onCompleted also
     * ends in onError.
     */
    static <T> void emit(Fetcher<T> fetcher, Subscriber<? super T> subscriber){
        subscriber.onStart();
        try {
            T t = fetcher.fetch();
            subscriber.onNext(t);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    public static <T> Observable.Transformer<T, T> progressTransformer(Context context) {
        return ProgressTransformer.create(context);
    }

    static <T> Observable<T> withProgress(Context context, Observable<T> observable) {
        Progress progress = $.progress(context).build(false);
        return observable
                .doOnSubscribe(ShowProgressAction.create(progress))
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(DismissProgressAction.create(progress))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected LoadObservable() {
        super(null);
    }
}
