/*
 * Stateless shared mapper that casts each emitted item to a Response and returns its data, so an
 * Rx map can unwrap responses.
 */
package com.syrazo.microvideo.ui.recommend;

import kiwi.framework.pisenapi.Response;

import rx.functions.Func1;

final class ExtractDataFunc implements Func1 {

    private ExtractDataFunc() { }

    public static Func1 getInstance() {
        return instance;
    }

    private static final ExtractDataFunc instance = new ExtractDataFunc();

    @Override
    public Object call(Object o) {
        return ((Response) o).getData();
    }
}
