package kiwi.framework.pisenapi;

/**
 * The result of an api call: the raw reply text and the payload parsed as T.
 */
public class Response<T> {
    private final String rawBody;
    private T data;
    private boolean success;

    public Response(String rawBody) {
        this.rawBody = rawBody;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
