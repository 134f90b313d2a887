/*
 * Subscription callback for the pre-M path. Each subscriber runs call, which asks the helper to
 * emit the current grant result for the stored permission and then complete. Nothing is requested
 * from the user.
 */
package com.syrazo.mvp;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

final class PermissionRequestOnSubscribe implements Observable.OnSubscribe {
    private final PermissionHelper helper;
    private final Context context;
    private final String permission;

    private PermissionRequestOnSubscribe(PermissionHelper helper, Context context, String permission) {
        this.helper = helper;
        this.context = context;
        this.permission = permission;
    }

    public static Observable.OnSubscribe create(PermissionHelper helper, Context context, String permission) {
        return new PermissionRequestOnSubscribe(helper, context, permission);
    }

    @Override
    public void call(Object o) {
        helper.emitPermissionResult(context, permission, (Subscriber) o);
    }
}
