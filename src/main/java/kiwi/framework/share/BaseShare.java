/*
 * Holds the content common to every share (title, message, target, image URL and bitmap) behind
 * fluent setters, leaving send to subclasses. Each setter stores its value and returns this. Unset
 * fields read as null. Setting one image form does not clear the other, so a subclass may see
 * both.
 */
package kiwi.framework.share;

import android.graphics.Bitmap;

public abstract class BaseShare implements IShare {

    private String mTitle;
    private String mMessage;
    private String mTarget;
    private String mImageUrl;
    private Bitmap mImage;

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String getTarget() {
        return mTarget;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public Bitmap getImage() {
        return mImage;
    }

    /**
     * Setters return IShare, not the subclass type, so a chain continues only with IShare methods.
     */
    @Override
    public IShare title(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public IShare message(String message) {
        mMessage = message;
        return this;
    }

    @Override
    public IShare target(String target) {
        mTarget = target;
        return this;
    }

    @Override
    public IShare image(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    @Override
    public IShare image(Bitmap image) {
        mImage = image;
        return this;
    }
}
