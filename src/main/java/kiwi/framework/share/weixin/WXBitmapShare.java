/*
 * Wraps the base class's bitmap in a WeChat SDK image object and passes it to SendHelper, together
 * with this share, the requested target type and the IWXAPI handle given at construction.
 */
package kiwi.framework.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kiwi.framework.share.BitmapShare;
import kiwi.framework.share.IShare;

class WXBitmapShare extends BitmapShare {
    private IWXAPI mApi;

    WXBitmapShare(IWXAPI api, Bitmap bitmap) {
        super(bitmap);
        mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        WXImageObject obj = new WXImageObject(getBitmap());
        SendHelper.send(mApi, obj, this, type);
    }
}
