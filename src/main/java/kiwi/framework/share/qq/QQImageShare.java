/*
 * Shares a local image file to QQ. send checks that the context is an Activity and that the path
 * is not a web address, fills a Bundle with the request type and the local path, and passes it to
 * Tencent.shareToQQ. The image is chosen only through the QQ target.
 */
package kiwi.framework.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import kiwi.framework.share.IShare;
import kiwi.framework.share.UrlShare;

public class QQImageShare extends UrlShare {
    private Tencent mTencent;

    public QQImageShare(Tencent mTencent, String url) {
        super(url);
        this.mTencent = mTencent;
    }

    @Override
    public void send(Context context, @IShare.Type int type) {
        // shareToQQ needs an Activity, so any other Context is rejected before any parameters are
        // built.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must be activity");
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        // Any path starting with "http", which includes "https", is refused; only local paths
        // reach the imageLocalUrl parameter.
        if (getUrl().startsWith("http")) {
            throw new RuntimeException("QQ not support url image");
        }
        params.putString("imageLocalUrl", getUrl());

        // Only TYPE_QQ is accepted; TYPE_QZone or any other value throws IllegalArgumentException
        // and nothing is sent.
        switch (type) {
            case QQModel.TYPE_QQ:
                mTencent.shareToQQ((Activity)context, params, new BaseUiListener());
                break;
            default:
                throw new IllegalArgumentException(" QQ is not support " + type);
        }

    }
}
