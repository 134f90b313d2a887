/*
 * Exposes the Android Context that presenters and permission checks rely on.
 */
package com.syrazo.mvp;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
