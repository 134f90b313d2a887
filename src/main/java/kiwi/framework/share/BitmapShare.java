/*
 * Share base whose main content is a bitmap fixed at construction, apart from image().
 */
package kiwi.framework.share;

import android.graphics.Bitmap;

public abstract class BitmapShare extends BaseShare {

    private Bitmap mBitmap;

    public BitmapShare(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    protected Bitmap getBitmap() {
        return mBitmap;
    }
}
