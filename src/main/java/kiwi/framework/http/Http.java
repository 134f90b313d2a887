package kiwi.framework.http;

/**
 * Http客户端 对外提供实现的接口
 */
public interface Http {
    /**
     * 新建一个请求
     */
    Request request();
}
