package kiwi.framework.http;

/**
 * 表示一个请求调用
 * <p>只有被异步调用时才会返回一个{@link Call}对象</p>
 * <p>它提供一个接口取消正在运行的请求</p>
 */
public interface Call {
    /**
     * 取消请求
     */
    void cancel();

    /**
     * 请求是否被取消了
     */
    boolean isCanceled();
}
