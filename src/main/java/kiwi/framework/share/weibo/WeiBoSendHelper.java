/*
 * Builds one Weibo multi-message and sends it. Share classes call one or more set methods to fill
 * the text, image or media slot, then call send. send wraps the message in a request and hands it
 * to the API. Calling set again for the same slot replaces the earlier object.
 */
package kiwi.framework.share.weibo;

import android.app.Activity;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

public class WeiBoSendHelper {
    private IWeiboShareAPI mApi;
    /**
     * One message per helper; the share classes create a new helper for every send.
     */
    private WeiboMultiMessage mMessage = new WeiboMultiMessage();

    public WeiBoSendHelper(IWeiboShareAPI api) {
        this.mApi = api;
    }

    public void set(TextObject textObject) {
        mMessage.textObject = textObject;
    }

    public void set(ImageObject imageObject) {
        mMessage.imageObject = imageObject;
    }

    /**
     * Music, video and web objects all arrive here as BaseMediaObject and share the single media
     * slot.
     */
    public void set(BaseMediaObject mediaObject) {
        mMessage.mediaObject = mediaObject;
    }

    public void send(Activity activity) {
        //send share
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds, so two sends in the same
        // millisecond get the same id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = mMessage;
        mApi.sendRequest(activity, request);
    }
}
