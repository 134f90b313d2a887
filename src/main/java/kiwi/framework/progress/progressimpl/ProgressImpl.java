/*
 * A loading dialog showing an animated dot drawable over an optional message line, built from the
 * loading_dialog style and the progress_layout layout. message and cancelable return this, so they
 * chain after the constructor. show starts the drawable after showing the dialog, and dismiss
 * stops it before dismissing.
 */
package kiwi.framework.progress.progressimpl;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kiwi.framework.progress.Progress;
import kiwi.framework.uikit.drawable.DotLoadingDrawable;

public class ProgressImpl implements Progress {

    private Dialog mProgressDialog;
    private TextView mMessage;

    private DotLoadingDrawable mDotLoadingDrawable;

    public ProgressImpl(Context context) {
        mProgressDialog = new Dialog(context, R.style.loading_dialog);

        // With a null parent, the layout_ attributes on the XML root are not applied; the Dialog
        // then holds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        mProgressDialog.setContentView(view);

        mDotLoadingDrawable = new DotLoadingDrawable();

        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageDrawable(mDotLoadingDrawable);

        mMessage = (TextView) view.findViewById(R.id.message);
    }

    /**
     * A null or empty message hides the text view with GONE, so it takes no space in the layout.
     */
    public ProgressImpl message(String message) {
        mMessage.setText(message);

        if (TextUtils.isEmpty(message)) {
            mMessage.setVisibility(View.GONE);
        } else {
            mMessage.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public ProgressImpl cancelable(boolean cancelable) {
        mProgressDialog.setCancelable(cancelable);
        return this;
    }

    @Override
    public void show() {
        mProgressDialog.show();
        mDotLoadingDrawable.start();
    }

    @Override
    public void dismiss() {
        mDotLoadingDrawable.stop();
        mProgressDialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mProgressDialog.isShowing();
    }
}
