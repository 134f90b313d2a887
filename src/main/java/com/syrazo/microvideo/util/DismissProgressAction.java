/*
 * Rx action that dismisses the Progress it was created with; LoadObservable.withProgress attaches
 * it to run on unsubscribe, paired with ShowProgressAction.
 */
package com.syrazo.microvideo.util;

import kiwi.framework.progress.Progress;

import rx.functions.Action0;

final class DismissProgressAction implements Action0 {

    private final Progress progress;

    private DismissProgressAction(Progress progress) {
        this.progress = progress;
    }

    public static Action0 create(Progress progress) {
        return new DismissProgressAction(progress);
    }

    @Override
    public void call() {
        progress.dismiss();
    }

}
