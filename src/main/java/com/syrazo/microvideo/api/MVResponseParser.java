/*
 * Turns one response body into the success flag, error code, message and payload text that the API
 * framework reads back through the getters; each parse call overwrites all four fields.
 */
package com.syrazo.microvideo.api;

import org.json.JSONException;
import org.json.JSONObject;

import kiwi.framework.pisenapi.IResponseParser;

/**
 * Reads the API's response envelope {"IsError":false,"ErrCode":0,"ErrMsg":null,"Data":...}.
 * getData() is the JSON text of Data (a string payload quoted), or null when Data is null.
 */
public class MVResponseParser implements IResponseParser {

    private boolean mSuccess;
    private int mErrorCode;
    private String mErrorMessage;
    private String mData;

    @Override
    public void parse(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        // getBoolean throws JSONException when IsError is missing, while optInt falls back to 0
        // when ErrCode is missing.
        mSuccess = !json.getBoolean("IsError");
        mErrorCode = json.optInt("ErrCode");
        mErrorMessage = json.isNull("ErrMsg") ? null : json.optString("ErrMsg");
        Object data = json.isNull("Data") ? null : json.get("Data");
        // Quoting a string payload keeps getData valid JSON, e.g. Data abc becomes "abc"; objects
        // and arrays keep their JSON text.
        mData = data instanceof String ? JSONObject.quote((String) data) : data == null ? null : data.toString();
    }

    @Override
    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getData() {
        return mData;
    }
}
