/*
 * Call parse on a response body first; the getters then report success, error and data text.
 */
package kiwi.framework.pisenapi;

import org.json.JSONException;

public interface IResponseParser {
    void parse(String jsonString) throws JSONException;

    boolean isSuccess();

    String getErrorMessage();

    int getErrorCode();

    String getData();
}
