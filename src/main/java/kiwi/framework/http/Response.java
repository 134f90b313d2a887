/*
 * A read-only view of a reply: its status code, reason message and body.
 */
package kiwi.framework.http;

/**
 * 请求的响应
 */
public interface Response {
    /**
     * 状态码是否在 [200, 300) 之间
     */
    boolean isSuccessful();

    int code();

    String message();

    ResponseBody body();
}
