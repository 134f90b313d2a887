/*
 * Shares a music link: send copies the base class's URL into a WeChat SDK music object and hands
 * it to SendHelper with the stored IWXAPI handle and the target type.
 */
package kiwi.framework.share.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WXMusicShare extends UrlShare {

    private IWXAPI mApi;

    public WXMusicShare(IWXAPI api, String url) {
        super(url);
        mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        WXMusicObject obj = new WXMusicObject();
        obj.musicUrl = getUrl();
        SendHelper.send(mApi, obj, this, type);
    }
}
