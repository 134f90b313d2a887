/*
 * Runs GET and POST requests through an OkHttpClient, blocking for the synchronous forms and
 * returning an OKCallImpl for the callback forms. POST wraps the framework body in an
 * okhttp3.RequestBody that forwards type, length and writing to it, and every response is wrapped
 * as an OKResponseImpl.
 */
package kiwi.framework.http.impl;

import java.io.IOException;
import java.net.URL;

import kiwi.framework.http.Call;
import kiwi.framework.http.Callback;
import kiwi.framework.http.Headers;
import kiwi.framework.http.RequestBody;
import kiwi.framework.http.RequestCaller;
import kiwi.framework.http.Response;


import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;



import okio.BufferedSink;

/***
 * RequestCaller 实现
 */
public class OKHttpRequestCaller implements RequestCaller {
    /**
     * Must be set, by the constructor or setOkHttpClient, before any request; the no-argument
     * constructor leaves it null.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * * 需要传入一个{@link OkHttpClient}
     */
    public OKHttpRequestCaller() {
    }
    public OKHttpRequestCaller(OkHttpClient okHttpClient) {
        mOkHttpClient=okHttpClient;
    }
    public void setOkHttpClient(OkHttpClient okHttpClient){
        mOkHttpClient=okHttpClient;
    }

    @Override
    public Response doGet(URL url, Headers headers) throws IOException {
        Request okReq = new Request.Builder().url(url).get().build();
        // execute() blocks the calling thread until the response arrives and throws IOException on
        // a network failure.
        okhttp3.Response okResponse = mOkHttpClient.newCall(okReq).execute();
        return new OKResponseImpl(okResponse);
    }

    @Override
    public Call doGet(URL url, Headers headers, Callback callback) {
        Request okReq = new Request.Builder().url(url).get().build();
        okhttp3.Call okCall = mOkHttpClient.newCall(okReq);
        // OKCallImpl calls onStart and enqueues the call in its constructor, so the request is
        // already running when this returns.
        return new OKCallImpl(okCall,callback);
    }

    @Override
    public Response doPost(URL url,final Headers headers,final RequestBody body) throws IOException {
        Request okReq = new Request.Builder().url(url).post(new okhttp3.RequestBody() {
            @Override
            public MediaType contentType() {
                // The media type crosses to OkHttp as its string form and is parsed again by
                // okhttp3.MediaType.
                return MediaType.parse(body.mediaType().toString());
            }

            @Override
            public long contentLength() {
                // A -1 here passes on the unknown-length case that RequestBody allows, and OkHttp
                // reads -1 as unknown too.
                return body.contentLength();
            }


            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The framework body writes its bytes into an OutputStream view of OkHttp's sink,
                // so it needs no OkHttp types.
                body.write(sink.outputStream());
            }
        }).build();
        okhttp3.Response okr=mOkHttpClient.newCall(okReq).execute();
        return new OKResponseImpl(okr);
    }

    @Override
    public Call doPost(URL url,final Headers headers,final RequestBody body,final Callback callback) {
        Request okReq = new Request.Builder().url(url).post(new okhttp3.RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(body.mediaType().toString());
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }


            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.write(sink.outputStream());
            }
        }).build();
        okhttp3.Call okCall = mOkHttpClient.newCall(okReq);
        return new OKCallImpl(okCall,callback);
    }
}
