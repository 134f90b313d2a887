/*
 * Rx action that shows its Progress; withProgress runs it on subscribe, and DismissProgressAction
 * later dismisses the same instance.
 */
package com.syrazo.microvideo.util;

import kiwi.framework.progress.Progress;

import rx.functions.Action0;

final class ShowProgressAction implements Action0 {

    private final Progress progress;

    private ShowProgressAction(Progress progress) {
        this.progress = progress;
    }

    public static Action0 create(Progress progress) {
        return new ShowProgressAction(progress);
    }

    @Override
    public void call() {
        this.progress.show();
    }
}
