package kiwi.framework.http.impl;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import kiwi.framework.http.Call;
import kiwi.framework.http.Callback;



import okhttp3.Response;

/**
 * OK 回调实现
 */
public class OKCallImpl implements Call{

    private final okhttp3.Call okcall;
    private Callback mCallback;
    // Set by the first of response, failure or cancel, so only that one is delivered.
    private final AtomicBoolean mDone = new AtomicBoolean();

    public OKCallImpl(okhttp3.Call okcall,Callback callback){
        this.okcall = okcall;
        this.mCallback = callback;
        // onStart runs on the constructing thread before the listener is handed to okcall, so it
        // comes before every other callback. A null callback fails here.
        mCallback.onStart();
        okcall.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (mDone.getAndSet(true)) return;
                mCallback.onFailure(e);
                mCallback.onFinish();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                if (mDone.getAndSet(true)) {
                    response.close();
                    return;
                }
                mCallback.onResponse(new OKResponseImpl(response));
                mCallback.onFinish();
            }
        });
    }

    @Override
    public void cancel() {
        okcall.cancel();
        if (mDone.getAndSet(true)) return;
        // onCancel and onFinish run on the thread that calls cancel(), unless the call has ended.
        mCallback.onCancel();
        mCallback.onFinish();
    }

    @Override
    public boolean isCanceled() {
        return okcall.isCanceled();
    }
}
