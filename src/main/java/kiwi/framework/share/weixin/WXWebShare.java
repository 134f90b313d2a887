/*
 * Shares a web page: send copies the base class's URL into a WeChat SDK webpage object and hands
 * it to SendHelper with the final IWXAPI handle and the target type.
 */
package kiwi.framework.share.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WXWebShare extends UrlShare {

    private final IWXAPI mApi;

    public WXWebShare(IWXAPI api, String url) {
        super(url);
        mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        WXWebpageObject obj = new WXWebpageObject();
        obj.webpageUrl = getUrl();
        SendHelper.send(mApi, obj, this, type);
    }
}
