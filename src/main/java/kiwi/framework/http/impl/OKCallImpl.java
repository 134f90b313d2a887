package kiwi.framework.http.impl;

import java.io.IOException;

import kiwi.framework.http.Call;
import kiwi.framework.http.Callback;

import okhttp3.e;
import okhttp3.f;
import okhttp3.x;

/**
 * OK 回调实现
 */
public class OKCallImpl implements Call{

    private final e okcall;
    private Callback mCallback;

    public OKCallImpl(e okcall,Callback callback){
        this.okcall = okcall;
        this.mCallback = callback;
        // onStart runs on the constructing thread before the listener is handed to okcall, so it
        // comes before every other callback. A null callback fails here.
        mCallback.onStart();
        okcall.a(new f() {

            @Override
            public void onFailure(e call, IOException e) {
                mCallback.onFailure(e);
                mCallback.onFinish();
            }

            @Override
            public void onResponse(e call, x response) {
                mCallback.onResponse(new OKResponseImpl(response));
                mCallback.onFinish();
            }
        });
    }

    @Override
    public void cancel() {
        okcall.b();
        // onCancel and onFinish run on the thread that calls cancel().
        mCallback.onCancel();
        mCallback.onFinish();
    }

    @Override
    public boolean isCanceled() {
        return okcall.c();
    }
}
