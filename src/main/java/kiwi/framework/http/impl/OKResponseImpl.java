package kiwi.framework.http.impl;

import kiwi.framework.http.Response;
import kiwi.framework.http.ResponseBody;

import okhttp3.x;

public class OKResponseImpl implements Response {
    private x mResponse;
    private ResponseBody mResponseBody;

    /**
     * The body wrapper is created once here, so body() returns the same instance every time.
     * response must be non-null.
     */
    public OKResponseImpl(x response){
        mResponse = response;
        mResponseBody=new OKResponseBodyImpl(response.g());
    }
    @Override
    public boolean isSuccessful() {
        return mResponse.c();
    }

    @Override
    public int code() {
        return mResponse.b();
    }

    @Override
    public String message() {
        return mResponse.d();
    }

    @Override
    public ResponseBody body() {
        return mResponseBody;
    }

}
