package kiwi.framework.share.weibo;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.a.j;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.share.d;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class WeiBoVideoShare extends UrlShare {
    private final d mApi;

    public WeiBoVideoShare(d api, String url) {
        super(url);
        this.mApi = api;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        // type is not read, so every value sends the same message; a non-Activity context fails at
        // the cast with ClassCastException.
        VideoObject videoObject = new VideoObject();
        videoObject.c = j.a();
        videoObject.d_3 = getTitle();
        videoObject.e = getMessage();
        videoObject.a = getUrl();


        WeiBoSendHelper helper = new WeiBoSendHelper(mApi);
        helper.set(videoObject);
        helper.send((Activity) context);
    }
}
