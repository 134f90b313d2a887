/*
 * Shares an in-memory Bitmap to Weibo. send wraps the bitmap in an ImageObject and gives it to a
 * new WeiBoSendHelper, which builds and sends the request. The type argument is ignored, and the
 * context is cast to Activity.
 */
package kiwi.framework.share.weibo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import kiwi.framework.share.BitmapShare;
import kiwi.framework.share.IShare;

public class WeiBoBitmapShare extends BitmapShare {
    private final IWeiboShareAPI mApi;

    public WeiBoBitmapShare(IWeiboShareAPI api, Bitmap bitmap) {
        super(bitmap);
        this.mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(getBitmap());


        // Each send uses a fresh helper, so no message content carries over between shares.
        WeiBoSendHelper helper = new WeiBoSendHelper(mApi);
        helper.set(imageObject);
        helper.send((Activity)context);
    }

}
