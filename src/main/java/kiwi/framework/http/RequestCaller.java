package kiwi.framework.http;

import java.io.IOException;
import java.net.URL;

/**
 * 对http请求的具体处理
 */
public interface RequestCaller {

    /**
     * 同步Get请求
     *
     * @param url     请求地址
     * @param headers 请求头
     */
    Response doGet(URL url, Headers headers) throws IOException;


    /**
     * 异步回调Get请求
     *
     * @param url      请求地址
     * @param headers  请求头
     * @param callback 回调
     */
    Call doGet(URL url, Headers headers, Callback callback);


    /**
     * 同步post请求
     *
     * @param url         请求地址
     * @param headers     请求头
     * @param requestBody 请求内容实体
     */
    Response doPost(URL url, Headers headers, RequestBody requestBody) throws IOException;


    /**
     * 异步回调Post请求
     *
     * @param url         请求地址
     * @param headers     请求头
     * @param requestBody 请求实体
     * @param callback    回调
     */
    Call doPost(URL url, Headers headers, RequestBody requestBody, Callback callback);
}
