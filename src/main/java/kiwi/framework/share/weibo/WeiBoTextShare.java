/*
 * Shares plain text to Weibo. send puts the stored text into a TextObject, places it in the text
 * slot of a new WeiBoSendHelper and sends it from the Activity. The type argument is not read, so
 * every target code behaves the same.
 */
package kiwi.framework.share.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.TextShare;

public class WeiBoTextShare extends TextShare {
    private final IWeiboShareAPI mApi;

    public WeiBoTextShare(IWeiboShareAPI api, String text) {
        super(text);
        this.mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        TextObject textObject = new TextObject();
        textObject.text = getText();

        WeiBoSendHelper helper = new WeiBoSendHelper(mApi);
        helper.set(textObject);
        helper.send((Activity)context);
    }
}
