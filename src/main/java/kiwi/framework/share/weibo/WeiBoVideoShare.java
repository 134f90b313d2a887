/*
 * Shares a video link to Weibo. send fills a VideoObject with a new GUID, title, description and
 * the constructor URL as the action link. It passes that object to a new WeiBoSendHelper as the
 * media object. The type argument is ignored.
 */
package kiwi.framework.share.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WeiBoVideoShare extends UrlShare {
    private final IWeiboShareAPI mApi;

    public WeiBoVideoShare(IWeiboShareAPI api, String url) {
        super(url);
        this.mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        VideoObject videoObject = new VideoObject();
        // The identifier is made fresh on each send call rather than once per share object.
        videoObject.identify = Utility.generateGUID();
        videoObject.title = getTitle();
        videoObject.description = getMessage();
        videoObject.actionUrl = getUrl();


        WeiBoSendHelper helper = new WeiBoSendHelper(mApi);
        helper.set(videoObject);
        helper.send((Activity) context);
    }
}
