/*
 * Launches activities for a result and returns an Observable that emits one ActivityResult and
 * then completes when the matching onActivityResult is delivered.
 */
package com.syrazo.mvp;

import android.content.Intent;
import android.util.SparseArray;

import com.syrazo.mvp.result.ActivityResult;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 以 Observable 的形式启动 Activity 并接收其返回结果
 */
class StartActivityManager {

    /**
     * Static, so request codes are unique across every manager in the process, not just within one
     * presenter.
     */
    private static AtomicInteger requestCodeCounter = new AtomicInteger(0x85);
    private BasePresenter<?> presenter;
    private SparseArray<PublishSubject<ActivityResult>> pendingSubjects = new SparseArray<>();

    public StartActivityManager(BasePresenter<?> presenter) {
        this.presenter = presenter;
    }

    public Observable<ActivityResult> startForResult(Intent intent) {
        int requestCode = requestCodeCounter.incrementAndGet();
        PublishSubject<ActivityResult> subject = PublishSubject.create();
        // Goes through the presenter, which hands the launch to its view.
        presenter.startActivityForResult(intent, requestCode);
        pendingSubjects.put(requestCode, subject);
        return subject;
    }

    public void deliverResult(int requestCode, int resultCode, Intent intent) {
        PublishSubject<ActivityResult> subject = pendingSubjects.get(requestCode);
        // Unknown or already delivered codes are ignored, since each entry is removed before
        // emitting.
        if (subject != null) {
            pendingSubjects.remove(requestCode);
            subject.onNext(new ActivityResult(resultCode, intent));
            subject.onCompleted();
        }
    }
}
