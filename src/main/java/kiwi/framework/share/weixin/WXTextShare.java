/*
 * Shares plain text: send copies the base class's text into a WeChat SDK text object and hands it
 * to SendHelper with the stored IWXAPI handle and the target type.
 */
package kiwi.framework.share.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.TextShare;

class WXTextShare extends TextShare {
    private IWXAPI mApi;

    WXTextShare(IWXAPI api, String text) {
        super(text);
        mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        WXTextObject obj = new WXTextObject();
        obj.text = getText();
        SendHelper.send(mApi, obj, this, type);
    }
}
