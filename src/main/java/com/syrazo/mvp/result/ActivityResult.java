/*
 * Immutable pair of a result code and the returned Intent; data may be null, which ImagePicker
 * filters out before reading it.
 */
package com.syrazo.mvp.result;

import android.content.Intent;

/**
 * What a started activity returned.
 */
public class ActivityResult {
    private final int resultCode;
    private final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
