package com.syrazo.microvideo.login;

import com.syrazo.microvideo.api.entity.LoginInfo;

import rx.Observable;

/**
 * The app-wide login, implemented by the application object.
 */
public interface LoginProvider {

    /**
     * Emits the current login at once on subscribing, then every change, on the main thread; null
     * means logged out.
     */
    Observable<LoginInfo> getLoginObservable();

    /**
     * Stores the login (null logs out) and tells every subscriber.
     */
    void updateLogin(LoginInfo info);
}
