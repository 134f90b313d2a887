/*
 * Raw-typed Transformer returned by LoadObservable.progressTransformer; it applies withProgress
 * with the stored context, so each composed observable gets its own Progress dialog.
 */
package com.syrazo.microvideo.util;

import android.content.Context;

import rx.Observable;

final class ProgressTransformer implements Observable.Transformer {
    private final Context context;

    private ProgressTransformer(Context context) {
        this.context = context;
    }

    public static Observable.Transformer create(Context context) {
        return new ProgressTransformer(context);
    }

    @Override
    public Object call(Object observable) {
        return LoadObservable.withProgress(context, (Observable) observable);
    }
}
