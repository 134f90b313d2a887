/*
 * Shares a web page to Weibo. send builds a WebpageObject with a new GUID, title, description, the
 * constructor URL as the action link and a thumbnail. It adds fixed default text, then sends it as
 * the media object through a new WeiBoSendHelper. The type argument is ignored.
 */
package kiwi.framework.share.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.utils.Utility;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WeiBoWebShare extends UrlShare {
    private final IWeiboShareAPI mApi;

    public WeiBoWebShare(IWeiboShareAPI api, String url) {
        super(url);
        this.mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        WebpageObject webPage = new WebpageObject();
        webPage.identify = Utility.generateGUID();
        webPage.title = getTitle();
        webPage.description = getMessage();
        webPage.actionUrl = getUrl();
        webPage.setThumbImage(getImage());
        // A fixed default text is set on every web share, whatever title or message was given.
        webPage.defaultText = "Webpage 默认文案";

        WeiBoSendHelper helper = new WeiBoSendHelper(mApi);
        helper.set(webPage);
        helper.send((Activity) context);
    }
}
