/*
 * Lifecycle subject that emits a state code each time the state changes. Repeated identical states
 * are dropped, so INIT followed by INIT emits once. Because it is publish-based, subscribers see
 * only the changes made after they subscribe. bindLife and life filter the stream down to one
 * state.
 */
package com.syrazo.mvp;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

class LifeSubject extends SerializedSubject<Integer, Integer> {

    public final static int NOT_INIT = 0;
    public final static int INIT = 1;
    public final static int PAUSE = 2;
    public final static int RESUME = 3;
    public final static int RELEASE = 4;


    @Life
    private int mState = NOT_INIT;

    protected LifeSubject() {
        super(PublishSubject.create());
    }

    @interface Life {}

    protected void setLife(@Life int lifeState) {
        if (mState != lifeState) {
            mState = lifeState;
            onNext(mState);
        }
    }

    @Life
    public int currLife() {
        return mState;
    }

    // 绑定释放的生命周期
    public final Observable<Integer> bindLife() {
        return filter(integer -> integer == RELEASE);
    }

    public final Observable<Integer> life(@Life int state) {
        return filter(integer -> state == integer);
    }
}
