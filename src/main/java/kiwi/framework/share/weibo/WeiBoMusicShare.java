/*
 * Shares a music link to Weibo. send fills a MusicObject with a new identifier, title, description
 * and the constructor URL as the action link. A new WeiBoSendHelper sends it as the media object.
 * The type argument is ignored.
 */
package kiwi.framework.share.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WeiBoMusicShare extends UrlShare {
    private final IWeiboShareAPI mApi;

    public WeiBoMusicShare(IWeiboShareAPI api, String url) {
        super(url);
        this.mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        MusicObject musicObject = new MusicObject();
        // A new GUID is made on each send, so sending the same share twice yields two distinct
        // media identifiers.
        musicObject.identify = Utility.generateGUID();
        musicObject.title = getTitle();
        musicObject.description = getMessage();
        musicObject.actionUrl = getUrl();


        WeiBoSendHelper helper = new WeiBoSendHelper(mApi);
        helper.set(musicObject);
        helper.send((Activity) context);
    }
}
