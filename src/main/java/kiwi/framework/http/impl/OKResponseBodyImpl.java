/*
 * Exposes an OkHttp response body as a stream or as a whole string. OkHttp bodies can be read only
 * once, so call only one of the two.
 */
package kiwi.framework.http.impl;

import java.io.IOException;
import java.io.InputStream;

import kiwi.framework.http.ResponseBody;



/**
 * 返回的Body
 */
public class OKResponseBodyImpl implements ResponseBody {

    private okhttp3.ResponseBody mBody;

    public OKResponseBodyImpl(okhttp3.ResponseBody body){
        mBody=body;
    }
    @Override
    public InputStream stream() {
        return mBody.byteStream();
    }

    @Override
    public String string() throws IOException {
        return mBody.string();
    }
}
