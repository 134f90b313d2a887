/*
 * Hands out requests that share one body factory and one request caller, which come from the
 * constructor, the setters or init().
 */
package kiwi.framework.http.impl;

import kiwi.framework.http.Http;
import kiwi.framework.http.Request;
import kiwi.framework.http.RequestBodyFactory;
import kiwi.framework.http.RequestCaller;

import okhttp3.OkHttpClient;

/***
 * OK的实现
 */
public class OKHttpImpl implements Http{
    private  RequestCaller mRequestCaller;
    private RequestBodyFactory mRequestBodyFactory;

    public OKHttpImpl(){
    }
    public OKHttpImpl(RequestCaller caller,RequestBodyFactory factory){
        this.mRequestCaller=caller;
        this.mRequestBodyFactory=factory;
    }
    @Override
    public Request request() {
        return new OKRequestImpl(mRequestBodyFactory,mRequestCaller);
    }
    public void setRequestCaller(RequestCaller caller){
        mRequestCaller=caller;
    }
    public void setRequestBodyFactory(RequestBodyFactory factory){
        this.mRequestBodyFactory=factory;
    }
    /**
     * After the no-argument constructor, init() must run before request(), or each request gets
     * null collaborators. It fills only the ones still null, using OkHttp-backed defaults.
     */
    public  void init(){
        if(mRequestBodyFactory==null)
            mRequestBodyFactory=new OKRequestBodyFactoryImpl();
        if (mRequestCaller==null)
            mRequestCaller=new OKHttpRequestCaller(new OkHttpClient());
    }
}
