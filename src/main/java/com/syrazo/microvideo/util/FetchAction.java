/*
 * OnSubscribe adapter used by LoadObservable.load: each subscription runs the stored Fetcher once
 * through LoadObservable.emit, so every subscriber triggers a new fetch.
 */
package com.syrazo.microvideo.util;

import rx.Observable;
import rx.Subscriber;

final class FetchAction implements Observable.OnSubscribe {

    private final LoadObservable.Fetcher fetcher;

    private FetchAction(LoadObservable.Fetcher fetcher) {
        this.fetcher = fetcher;
    }

    public static Observable.OnSubscribe create(LoadObservable.Fetcher fetcher) {
        return new FetchAction(fetcher);
    }

    @Override
    public void call(Object o) {
        LoadObservable.emit(this.fetcher, (Subscriber) o);
    }
}
