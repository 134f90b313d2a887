/*
 * Collects a URL and a body on a mutable, chainable request, then hands them with the headers to
 * the RequestCaller when get or post is called. Body content comes either ready-made or from the
 * RequestBodyFactory, which turns strings, JSON objects, beans and maps into bodies. The same
 * instance can be sent again, because sending does not clear its state.
 */
package kiwi.framework.http.impl;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import kiwi.framework.http.Call;
import kiwi.framework.http.Callback;
import kiwi.framework.http.Headers;
import kiwi.framework.http.Request;
import kiwi.framework.http.RequestBody;
import kiwi.framework.http.RequestBodyFactory;
import kiwi.framework.http.RequestCaller;
import kiwi.framework.http.Response;

public class OKRequestImpl implements Request {
    private URL mURL;
    private Headers mHeaders;
    private RequestBody mRequestBody;
    private RequestBodyFactory mFactory;

    private RequestCaller mRequestCaller;

    public OKRequestImpl(RequestBodyFactory factory, RequestCaller caller) {
        this.mFactory = factory;
        this.mRequestCaller = caller;
    }


    @Override
    public Request url(String url) {
        // A string that java.net.URL cannot parse, such as one with no protocol like
        // "example.com", is rethrown as an IllegalArgumentException.
        try {
            mURL = new URL(url);
            return this;
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("The url of \"" + url + "\" must be a Url");
        }
    }

    @Override
    public Request url(URL url) {
        mURL = url;
        return this;
    }

    @Override
    public Request header(String key, String value) {
        // TODO: 不同于addHeader，会覆盖同名的Header

        return this;
    }

    @Override
    public Request addHeader(String key, String value) {
        // TODO: 添加Header，不覆盖同名的Header
        return this;
    }

    @Override
    public Request body(RequestBody body) {
        // Each body setter replaces the previous body, so the last one called wins.
        mRequestBody = body;
        return this;
    }

    @Override
    public Request body(String str) {
        mRequestBody = mFactory.onCreateStringBody(str);
        return this;
    }


    @Override
    public Request jsonBody(Object json) {
        mRequestBody = mFactory.onCreateJsonBody(json);
        return this;
    }

    @Override
    public Request formBody(Object bean) {
        mRequestBody = mFactory.onCreateFormBody(bean);
        return this;
    }

    @Override
    public Request formBody(Map<String, String> form) {
        mRequestBody = mFactory.onCreateFormBody(form);
        return this;
    }

    @Override
    public Response get() throws IOException{
        // GET passes no body, even if one was set.
        return mRequestCaller.doGet(mURL,mHeaders);
    }

    @Override
    public Call get(Callback callback) {
        return mRequestCaller.doGet(mURL,mHeaders,callback);
    }

    @Override
    public Response post() throws IOException{
        // The body may be null if no body setter ran; it is forwarded as is.
        return mRequestCaller.doPost(mURL,mHeaders,mRequestBody);
    }

    @Override
    public Call post(Callback callback) {
        return mRequestCaller.doPost(mURL,mHeaders,mRequestBody,callback);
    }
}
