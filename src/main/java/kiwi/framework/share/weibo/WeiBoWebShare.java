package kiwi.framework.share.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.a.j;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.d;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WeiBoWebShare extends UrlShare {
    private final d mApi;

    public WeiBoWebShare(d api, String url) {
        super(url);
        this.mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        WebpageObject webPage = new WebpageObject();
        webPage.c = j.a();
        webPage.d_3 = getTitle();
        webPage.e = getMessage();
        webPage.a = getUrl();
        // Uses the bitmap from getImage, not getImageUrl as the QQ web share does.
        webPage.a(getImage());
        // This text is fixed and identical for every web share, whatever the title or message.
        webPage.g = "Webpage 默认文案";

        WeiBoSendHelper helper = new WeiBoSendHelper(mApi);
        helper.set(webPage);
        helper.send((Activity) context);
    }
}
