/*
 * Builds and shows toasts with a custom layout through a fluent chain. with creates a fresh inner
 * Builder, each text and icon call stores a value on it, and longShow or shortShow inflates the
 * layout, fills it from the Builder and shows it. The Builder stays after a show, so shortShow can
 * be called again to reshow the same content. Before each show the previous toast is cancelled.
 */
package kiwi.framework.toaster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kiwi.framework.toast.Toaster;

public class ToasterImpl implements Toaster {
    /**
     * Last toast shown, kept only so the next show can cancel it.
     */
    private Toast mToast;

    /**
     * Null until with is first called, so any setter or show before that throws
     * NullPointerException; each with call replaces it, dropping text and icon set earlier.
     */
    private Builder mBuilder;

    @Override
    public Toaster with(Context context) {
        mBuilder = new Builder(context);
        return this;
    }

    @Override
    public Toaster text(String text) {
        mBuilder.message(text);
        return this;
    }

    @Override
    public Toaster text(@StringRes int resId) {
        mBuilder.message(resId);
        return this;
    }

    @Override
    public Toaster icon(Bitmap bitmap) {
        mBuilder.icon(bitmap);
        return this;
    }

    @Override
    public Toaster icon(Drawable drawable) {
        mBuilder.icon(drawable);
        return this;
    }

    @Override
    public Toaster icon(@DrawableRes int resId) {
        mBuilder.icon(resId);
        return this;
    }

    @Override
    public void longShow() {
        // Cancelling first makes the new toast replace the visible one rather than wait in the
        // queue behind it.
        if (mToast != null) mToast.cancel();
        mToast = mBuilder.build(Toast.LENGTH_LONG);
        mToast.show();
    }

    @Override
    public void shortShow() {
        if (mToast != null) mToast.cancel();
        mToast = mBuilder.build(Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Holds the message and icon until build, resolving resource ids through the context given to
     * with.
     */
    private class Builder {

        private Context mContext;
        private String mMessage;
        private Drawable mIcon;

        public Builder(Context context) {
            mContext = context;
        }

        Builder message(String msg) {
            mMessage = msg;
            return this;
        }

        Builder message(@StringRes int resId) {
            // The string resource is resolved at this moment, using the context given to with.
            mMessage = mContext.getString(resId);
            return this;
        }

        Builder icon(Drawable drawable) {
            mIcon = drawable;
            return this;
        }

        Builder icon(Bitmap bitmap) {
            // Wrapping with the context's Resources lets the drawable scale for the screen
            // density; it then goes through icon(Drawable) like any other drawable.
            return icon(new BitmapDrawable(mContext.getResources(), bitmap));
        }

        Builder icon(@DrawableRes int resId) {
            return icon(mContext.getResources().getDrawable(resId));
        }

        Toast build(int duration) {
            // toast_layout must contain views with the ids android.R.id.message and
            // android.R.id.icon, since both are used below without null checks.
            View view = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null);
            TextView message = (TextView) view.findViewById(android.R.id.message);
            ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
            // GONE, not INVISIBLE, so a toast without an icon reserves no space for it.
            if (mIcon != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(mIcon);
            } else {
                icon.setVisibility(View.GONE);
            }
            // mMessage stays null if no text call was made since the last with.
            message.setText(mMessage);
            Toast toast = new Toast(mContext);
            toast.setView(view);
            toast.setDuration(duration);
            return toast;
        }
    }
}
