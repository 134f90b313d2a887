/*
 * Creates WeChat share objects. The constructor builds one IWXAPI handle from the given context
 * and registers the app with it. Each share method wraps its argument in a share object that holds
 * that same handle. Text, bitmap, video, music and web content are supported, but an image URL is
 * not. isAppInstall asks the same handle whether the WeChat app is present.
 */
package kiwi.framework.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kiwi.framework.share.IModel;
import kiwi.framework.share.IShare;

public class WeiXinModel implements IModel {

    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_TIME_LINE = 1;
    public static final int TYPE_FAVORITE = 2;

    private IWXAPI mApi;

    public WeiXinModel(Context context) {
        // The same id string goes to createWXAPI and registerApp, and registration runs once per
        // instance, so each new WeiXinModel registers again.
        mApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);
        mApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    @Override
    public IShare text(String text) {
        return new WXTextShare(mApi, text);
    }

    @Override
    public IShare image(Bitmap bitmap) {
        return new WXBitmapShare(mApi, bitmap);
    }


    @Override
    public IShare image(String imageUrl) {
        // Always throws, so callers holding an image URL must load it into a Bitmap and call
        // image(Bitmap).
        throw new RuntimeException("weixin is not support share image url,please use image(Bitmap)");
    }

    @Override
    public IShare video(String url) {
        return new WXVideoShare(mApi, url);
    }

    @Override
    public IShare music(String url) {
        return new WXMusicShare(mApi, url);
    }

    @Override
    public IShare web(String url) {
        return new WXWebShare(mApi,url);
    }

    @Override
    public boolean isAppInstall() {
        return mApi.isWXAppInstalled();
    }


}
