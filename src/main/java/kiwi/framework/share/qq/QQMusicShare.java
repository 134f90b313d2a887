/*
 * Shares an audio link to QQ. send puts the request type, title, summary, target link, cover image
 * and audio URL into a Bundle, adds a cflag value, and hands it to Tencent.shareToQQ. Only the
 * TYPE_QQ target is accepted.
 */
package kiwi.framework.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class QQMusicShare extends UrlShare {
    private final Tencent mTencent;

    public QQMusicShare(Tencent mTencent, String url) {
        super(url);
        this.mTencent = mTencent;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        Bundle params = new Bundle();
        params.putInt("req_type", 2);
        params.putString("title",getTitle());
        params.putString("summary",getMessage());
        // The click-through link comes from getTarget, while the constructor URL is sent
        // separately as audio_url.
        params.putString("targetUrl", getTarget());

        params.putString("imageUrl", getImageUrl());
        params.putString("audio_url", getUrl());

        params.putInt("cflag", 1);

        // Every value other than TYPE_QQ throws IllegalArgumentException, so music cannot be sent
        // to Qzone from here.
        switch (type) {
            case QQModel.TYPE_QQ:
                mTencent.shareToQQ((Activity)context, params, new BaseUiListener());
                break;
            default:
                throw new IllegalArgumentException(" QQ is not support " + type);
        }
    }


}
