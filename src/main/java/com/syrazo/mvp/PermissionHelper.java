/*
 * Requests one runtime permission at a time and returns the outcome as an Observable. On Android M
 * and later each request gets its own code and subject, and the Activity or Fragment shows the
 * system dialog. onPermissionsResult later emits one Boolean and completes that subject. Below M
 * the Observable emits the current grant state on subscription.
 */
package com.syrazo.mvp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * 请求运行时权限，并以 Observable 返回结果
 */
class PermissionHelper {

    /**
     * Incremented before each request, so the first request uses this value plus one; codes are
     * unique only within this helper.
     */
    private int requestCode = 0x888;
    /**
     * Maps request codes to subjects still awaiting a result; an entry is removed when its result
     * is delivered.
     */
    private SparseArray<PublishSubject<Boolean>> pendingRequests = new SparseArray<>();

    public boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限需要在Activity 或 Fragment上、
     * 所以, Presenter需接管处理请求，回调返回给 Presenter
     */
    public Observable<Boolean> requestPermission(Context context, Object requester, String permission) {
        Observable<Boolean> observable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below M, grants are settled at install time, so each subscription just reads the
            // current state.
            observable = Observable.create(PermissionRequestOnSubscribe.create(this, context, permission));
        } else {
            requestCode++;
            // A PublishSubject does not replay, so callers must subscribe before the dialog's
            // result arrives.
            observable = PublishSubject.create();
            pendingRequests.put(requestCode, (PublishSubject) observable);
            if (requester instanceof Activity) {
                requestFromActivity(requestCode, (Activity) requester, permission);
            } else if (requester instanceof Fragment) {
                requestFromFragment(requestCode, (Fragment) requester, permission);
            } else {
                throw new RuntimeException("requestPermission is not support");
            }
        }
        return observable;
    }

    void emitPermissionResult(Context context, String permission, Subscriber subscriber) {
        subscriber.onNext(isGranted(context, permission));
        subscriber.onCompleted();
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void requestFromActivity(int requestCode, Activity activity, String permission) {
        activity.requestPermissions(new String[]{permission}, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestFromFragment(int requestCode, Fragment fragment, String permission) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    public void onPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        final PublishSubject<Boolean> subject = pendingRequests.get(requestCode);
        // Codes this helper did not issue are ignored.
        if (subject != null) {
            pendingRequests.remove(requestCode);
            // 请求被中断时结果数组为空，视为未授权
            subject.onNext(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            subject.onCompleted();
        }
    }

}
