package kiwi.framework.http.impl;

import java.io.IOException;
import java.net.URL;

import kiwi.framework.http.Call;
import kiwi.framework.http.Callback;
import kiwi.framework.http.Headers;
import kiwi.framework.http.RequestBody;
import kiwi.framework.http.RequestCaller;
import kiwi.framework.http.Response;

import okhttp3.e;
import okhttp3.s;
import okhttp3.t;
import okhttp3.v;
import okhttp3.w;
import okhttp3.x;

import okio.d;

/***
 * RequestCaller 实现
 */
public class RxOkhttpRequestCaller implements RequestCaller {
    private t mOkHttpClient;

    /**
     * * 需要传入一个{@link t}
     */
    public RxOkhttpRequestCaller() {
        // Unlike OKHttpRequestCaller, the no-arg constructor supplies a fresh client, so no setter
        // call is needed.
        this(new t());
    }

    public RxOkhttpRequestCaller(t OkHttpClient) {
        mOkHttpClient = OkHttpClient;
    }

    public void setOkHttpClient(t OkHttpClient) {
        mOkHttpClient = OkHttpClient;
    }

    /**
     * Synchronous calls run on the calling thread and bypass Rx; only the callback variants use
     * RxOKCallImpl.
     */
    @Override
    public Response doGet(URL url, Headers headers) throws IOException {
        v okReq = new v.a().a(url).a().b();
        x okResponse = mOkHttpClient.a(okReq).a();
        return new OKResponseImpl(okResponse);
    }

    @Override
    public Call doGet(URL url, Headers headers, Callback callback) {
        v okReq = new v.a().a(url).a().b();
        e ce = mOkHttpClient.a(okReq);
        // RxOKCallImpl subscribes in its constructor, so the request is already subscribed when
        // this returns.
        return new RxOKCallImpl(ce, callback);
    }

    @Override
    public Response doPost(URL url, final Headers headers, final RequestBody body) throws IOException {
        // Adapts RequestBody for the client: the content type comes from mediaType().toString(),
        // and the length is passed through, with -1 for unknown. body must not be null.
        v okReq = new v.a().a(url).a(new w() {
            @Override
            public s contentType() {
                return s.a(body.mediaType().toString());
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }


            @Override
            public void writeTo(d sink) throws IOException {
                // The body writes its own bytes into the stream taken from the sink.
                body.write(sink.d());
            }
        }).b();
        x okr = mOkHttpClient.a(okReq).a();
        return new OKResponseImpl(okr);
    }

    @Override
    public Call doPost(URL url, final Headers headers, final RequestBody body, final Callback callback) {
        v okReq = new v.a().a(url).a(new w() {
            @Override
            public s contentType() {
                return s.a(body.mediaType().toString());
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }


            @Override
            public void writeTo(d sink) throws IOException {
                body.write(sink.d());
            }
        }).b();
        // The call starts inside RxOKCallImpl's constructor.
        e ce = mOkHttpClient.a(okReq);
        return new RxOKCallImpl(ce, callback);
    }
}
