/*
 * Fluent interface for custom toasts: call with first to bind a context, then set text and an
 * optional icon, and end the chain with longShow or shortShow.
 */
package kiwi.framework.toast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public interface Toaster {

    Toaster with(Context context);

    Toaster text(String text);

    Toaster text(@StringRes int resId);

    Toaster icon(Bitmap bitmap);

    Toaster icon(Drawable drawable);

    Toaster icon(@DrawableRes int resId);

    void longShow();

    void shortShow();
}
