package kiwi.framework.http.impl;

import java.io.IOException;
import java.io.InputStream;

import kiwi.framework.http.ResponseBody;

import okhttp3.y;

/**
 * 返回的Body
 */
public class OKResponseBodyImpl implements ResponseBody {

    private y mBody;

    public OKResponseBodyImpl(y body){
        mBody=body;
    }
    /**
     * Both methods delegate to mBody on every call without caching a result.
     */
    @Override
    public InputStream stream() {
        return mBody.c();
    }

    @Override
    public String string() throws IOException {
        return mBody.f();
    }
}
