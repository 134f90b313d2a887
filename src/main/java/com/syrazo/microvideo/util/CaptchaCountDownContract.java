package com.syrazo.microvideo.util;

import rx.Observable;

/**
 * One app-wide countdown between two SMS code requests, implemented by the application object.
 */
public interface CaptchaCountDownContract {

    /**
     * Emits the seconds left at once on subscribing, then each second, on the main thread; 0 when
     * no countdown runs.
     */
    Observable<Integer> getCaptchaCountDownObservable();

    /**
     * Starts the countdown again from its full length.
     */
    void startCaptchaCountDown();

    /**
     * True when no countdown runs.
     */
    boolean isAllowNextGetCaptcha();
}
