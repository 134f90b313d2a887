package kiwi.framework.http;

/**
 * 异步请求回调
 */
public interface Callback {
    /**
     * 请求开始
     * <p>区别于响应结束</p>
     */
    void onStart();

    /**
     * 请求结束
     * <p>不管是请求取消还是请求失败，或者是请求成功</p>
     */
    void onFinish();

    /**
     * 当响应返回时，会执行该方法
     *
     * @param response 请求响应
     */
    void onResponse(Response response);

    /**
     * 当请求失败时，会调用该方法，并返回失败的原因
     *
     * @param e 失败的原因
     */
    void onFailure(Throwable e);

    /**
     * 当请求被取消时，会执行该方法
     */
    void onCancel();
}
