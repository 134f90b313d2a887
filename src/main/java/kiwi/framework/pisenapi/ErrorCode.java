/*
 * Negative error codes for ApiCallback.failed; PsApi reports thrown errors as EXCEPTION.
 */
package kiwi.framework.pisenapi;

public class ErrorCode {
    public static int UNKNOWN =-256;
    public static int EMPTY_RESPONSE=-257;
    public static int EXCEPTION=-258;

}
