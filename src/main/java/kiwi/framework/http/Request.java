package kiwi.framework.http;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

/**
 * 发起请求，只能发送Get或POST请求
 * <p>在调用该类的{@link Request#get()}或两个{@link Request#post()}会发生请求</p>
 */
public interface Request {

    /**
     * 设置请求的Url地址
     *
     * @param url 格式合法的url字符串
     */
    Request url(String url);

    /**
     * 设置请求的Url地址
     *
     * @param url 有效的url对象
     */
    Request url(URL url);

    /**
     * 请求的头部 将覆盖同名的头部
     * <p>如果要添加多个头部，只需要调用多次该方法即可。也可以使用{@link Request#addHeader(String, String)}</p>
     * <p>头部的设置没有先后顺序的限定</p>
     *
     * @param key   name
     * @param value value
     */
    Request header(String key, String value);

    /**
     * 和{@link Request#header(String, String)}  功能一样，不同的是这个不会覆盖同名的头部
     *
     * @param key   name
     * @param value value
     */
    Request addHeader(String key, String value);

    /**
     * 设置请求内容
     * <p>这是最标准的请求内容的提供方式，是{@link Request#body(String)}    {@link Request#jsonBody(Object)}   {@link Request#formBody(Object)}   {@link Request#formBody(Map)}    的底层实现，因此这些方法有代理的方法，提供了更多更方便的使用的方法</p>
     * <p>如果有特殊的请求体的需求，可以使用该方式</p>
     *
     * @param body 特殊的请求实体
     */
    Request body(RequestBody body);


    /**
     * 设置普通的文字请求
     *
     * @param str 字符串text
     */
    Request body(String str);

    /**
     * 设置json格式的请求内容
     *
     * @param json 相应Json实体的对象
     */
    Request jsonBody(Object json);

    /**
     * 设置表单的请求实体
     */
    Request formBody(Object bean);

    /**
     * 设置表单的请求实体
     *
     * @param form 表单的键值对
     */
    Request formBody(Map<String, String> form);


    /**
     * 以Get的方式发起请求
     * <p>Get是表示参数都拼接在URL上的</p>
     */
    Response get() throws IOException;


    /**
     * 异步以Get的请求方式发起请求
     *
     * @param callback 请求回调
     * @return 请求调用
     */
    Call get(Callback callback);

    /**
     * 发起Post请求
     *
     * @throws IOException
     */
    Response post() throws IOException;

    /**
     * 异步发起Post请求
     *
     * @param callback 请求回调
     * @return 请求调用
     */
    Call post(Callback callback);
}
