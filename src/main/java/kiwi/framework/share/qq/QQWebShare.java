/*
 * Shares a web link to QQ chat or to Qzone. The target code chooses the Tencent call and which
 * fields go into the Bundle. The URL given to the constructor becomes the link that is opened on
 * both paths. A new BaseUiListener logs the result.
 */
package kiwi.framework.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class QQWebShare extends UrlShare {
    private Tencent mTencent;

    public QQWebShare(Tencent mTencent, String url) {
        super(url);
        this.mTencent = mTencent;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        Bundle params = new Bundle();
        // TYPE_QQ sends title, summary, url and image through shareToQQ; every other value, TYPE_QZone
        // included, sends only title and url through shareToQzone.
        switch (type) {
            case QQModel.TYPE_QQ:
                params.putInt("req_type", 1);
                params.putString("title", getTitle());
                params.putString("summary", getMessage());
                // Unlike the music share, the constructor URL itself is the click-through link
                // here.
                params.putString("targetUrl", getUrl());
                params.putString("imageUrl", getImageUrl());
                mTencent.shareToQQ((Activity)context, params, new BaseUiListener());
                break;
            default:
                params.putInt("req_type", 1);
                params.putString("title", getTitle());
                params.putString("targetUrl", getUrl());
                // No type check happens on this path, so an unknown target code is sent to Qzone
                // rather than rejected.
                mTencent.shareToQzone((Activity)context, params, new BaseUiListener());
                break;
        }

    }
}
