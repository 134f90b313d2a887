/*
 * Receives an async API result: a parsed Response, or an error code and message.
 */
package kiwi.framework.pisenapi;

public interface ApiCallback<T> {
    void succeed(Response<T> response);

    void failed(int errorCode, String message);
}
