/*
 * Creates a new Handler on the main thread's looper on every call.
 */
package com.syrazo.update.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
