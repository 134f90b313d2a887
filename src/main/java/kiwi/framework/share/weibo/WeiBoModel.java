/*
 * Weibo's factory for share objects. The constructor creates the Weibo API with the app key and
 * registers it. Each share it builds then gets that same API object. Text, bitmaps, video, music
 * and web pages are supported, and image URLs throw RuntimeException.
 */
package kiwi.framework.share.weibo;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import kiwi.framework.share.IModel;
import kiwi.framework.share.IShare;

public class WeiBoModel implements IModel {

    IWeiboShareAPI mWeiBoApi;

    public WeiBoModel(Context context) {
        mWeiBoApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        // Registration happens once, right after the API is created, so that shares built later
        // use a registered API.
        mWeiBoApi.registerApp();
    }

    @Override
    public IShare text(String text) {
        return new WeiBoTextShare(mWeiBoApi, text);
    }

    @Override
    public IShare image(Bitmap bitmap) {
        return new WeiBoBitmapShare(mWeiBoApi, bitmap);
    }

    /**
     * Weibo images are taken only as Bitmaps; a URL image fails here rather than at send time.
     */
    @Override
    public IShare image(String url) {
        throw new RuntimeException("url image is not support");
    }

    @Override
    public IShare video(String url) {
        return new WeiBoVideoShare(mWeiBoApi, url);
    }

    @Override
    public IShare music(String url) {
        return new WeiBoMusicShare(mWeiBoApi, url);
    }

    @Override
    public IShare web(String url) {
        return new WeiBoWebShare(mWeiBoApi, url);
    }

    @Override
    public boolean isAppInstall() {
        // Installation is reported by the Weibo SDK itself, not found by a package scan as in the
        // QQ model.
        return mWeiBoApi.isWeiboAppInstalled();
    }
}
