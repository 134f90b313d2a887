package kiwi.framework.share.weibo;

import android.app.Activity;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.a;
import com.sina.weibo.sdk.api.share.d;
import com.sina.weibo.sdk.api.share.e;

/**
 * Each set fills its own slot; calling it again replaces that slot.
 */
public class WeiBoSendHelper {
    private d mApi;
    private a mMessage = new a();

    public WeiBoSendHelper(d api) {
        this.mApi = api;
    }

    public void set(TextObject textObject) {
        mMessage.a = textObject;
    }

    public void set(ImageObject imageObject) {
        mMessage.b = imageObject;
    }

    /**
     * Overloads are chosen by declared type, so a BaseMediaObject-typed argument always lands
     * here.
     */
    public void set(BaseMediaObject mediaObject) {
        mMessage.c = mediaObject;
    }

    public void send(Activity activity) {
        //send share
        e request = new e();
        // Two sends within the same millisecond get the same id.
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = mMessage;
        mApi.a(activity, request);
    }
}
