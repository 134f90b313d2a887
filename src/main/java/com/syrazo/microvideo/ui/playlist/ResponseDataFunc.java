/*
 * Single shared mapping function that turns a Response into its data payload, used by
 * PlayPresenter before list results reach the view.
 */
package com.syrazo.microvideo.ui.playlist;

import kiwi.framework.pisenapi.Response;

import rx.functions.Func1;

final class ResponseDataFunc implements Func1 {
    private static final ResponseDataFunc INSTANCE = new ResponseDataFunc();

    private ResponseDataFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Any input that is not a Response makes this cast throw a ClassCastException.
        Response resp = (Response) o;
        return resp.getData();
    }
}
