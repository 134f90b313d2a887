/*
 * Base presenter that holds its view, publishes its own lifecycle through the inherited subject,
 * and wraps permission requests and activity-for-result calls as Observables. Results come back
 * only when the hosting activity or fragment forwards onRequestPermissionsResult and
 * onActivityResult, as the base classes do.
 */
package com.syrazo.mvp;

import android.content.Context;
import android.content.Intent;

import com.syrazo.mvp.result.ActivityResult;

import rx.Observable;

public class BasePresenter<V extends BaseView> extends LifeSubject implements ContextProvider {

    protected final V view;

    private PermissionHelper mPermissionManagerHelper = new PermissionHelper();
    private StartActivityManager mStartActivityManager;

    public BasePresenter(V view) {
        this.view = view;
        // The manager calls back into this presenter's startActivityForResult(Intent, int) to
        // launch the activity.
        mStartActivityManager = new StartActivityManager(this);
    }

    public V getView() {
        return view;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    public void init() {
        setLife(INIT);
    }

    public void release() {
        setLife(RELEASE);
    }

    public void onPause() {
        setLife(PAUSE);
    }

    public void onResume() {
        setLife(RESUME);
    }


    public Observable<Boolean> requestPermission(String permission) {
        // The view is passed as the requester, so on Android M and later it must be an Activity or
        // a Fragment.
        return mPermissionManagerHelper.requestPermission(getContext(), getView(), permission);
    }

    public boolean checkSelfPermission(String permission) {
        return mPermissionManagerHelper.isGranted(getContext(), permission);
    }

    protected PermissionHelper getPermissionManagerHelper() {
        return mPermissionManagerHelper;
    }

    public Observable<ActivityResult> startActivityForResult(Intent intent) {
        return mStartActivityManager.startForResult(intent);
    }

    /**
     * Relies on the view implementing ActivityStarter, as both base classes do.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((ActivityStarter) getView()).startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mStartActivityManager.deliverResult(requestCode, resultCode, data);
    }
}
