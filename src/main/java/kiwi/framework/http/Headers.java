package kiwi.framework.http;

/**
 * {@link Request}请求头
 */
public interface Headers {
}
