/*
 * Adapts an okhttp3.Response to the framework Response. It forwards the status fields and wraps
 * the body once in the constructor, so body() returns the same wrapper on every call.
 */
package kiwi.framework.http.impl;

import kiwi.framework.http.Response;
import kiwi.framework.http.ResponseBody;



public class OKResponseImpl implements Response {
    private okhttp3.Response mResponse;
    private ResponseBody mResponseBody;

    public OKResponseImpl(okhttp3.Response response){
        mResponse = response;
        mResponseBody=new OKResponseBodyImpl(response.body());
    }
    @Override
    public boolean isSuccessful() {
        // True for codes 200 to 299, e.g. 204 but not 304.
        return mResponse.isSuccessful();
    }

    @Override
    public int code() {
        return mResponse.code();
    }

    @Override
    public String message() {
        return mResponse.message();
    }

    @Override
    public ResponseBody body() {
        return mResponseBody;
    }

}
