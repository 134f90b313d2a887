/*
 * Shares a video link: send copies the base class's URL into a WeChat SDK video object and hands
 * it to SendHelper with the stored IWXAPI handle and the target type.
 */
package kiwi.framework.share.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WXVideoShare extends UrlShare {

    private IWXAPI mApi;

    public WXVideoShare(IWXAPI api, String url) {
        super(url);
        mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        WXVideoObject obj = new WXVideoObject();
        obj.videoUrl = getUrl();
        SendHelper.send(mApi,obj, this, type);
    }
}
