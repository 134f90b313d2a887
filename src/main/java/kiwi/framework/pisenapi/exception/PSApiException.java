package kiwi.framework.pisenapi.exception;

/**
 * The server answered, but reported a failure: its error code and message. Unchecked, so it
 * passes through the api proxy as it is.
 */
public class PSApiException extends RuntimeException {
    private final int errorCode;

    public PSApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
