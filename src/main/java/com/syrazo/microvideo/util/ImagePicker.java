package com.syrazo.microvideo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.syrazo.mvp.BasePresenter;

import java.io.IOException;
import java.io.InputStream;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lets the user pick an image through the presenter and hands it back cropped to the centre and
 * scaled to the asked size.
 */
public class ImagePicker {

    private final BasePresenter<?> mPresenter;
    private final int mWidth;
    private final int mHeight;

    public ImagePicker(BasePresenter<?> presenter, int width, int height) {
        mPresenter = presenter;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Emits the picked image on the main thread; nothing when the user cancels, an error when it
     * cannot be read.
     */
    public Observable<Bitmap> pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        final Context context = mPresenter.getContext();
        return mPresenter.startActivityForResult(intent)
                .filter(result -> result.getResultCode() == Activity.RESULT_OK
                        && result.getData() != null && result.getData().getData() != null)
                .observeOn(Schedulers.io())
                .map(result -> decode(context, result.getData().getData()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Bitmap decode(Context context, Uri uri) {
        try {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return ThumbnailUtils.extractThumbnail(bitmap, mWidth, mHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
