// Stand-in for the Sina Weibo share SDK (not served by any registry): the members this app calls.
// The installed-app check asks the PackageManager; a share is handed to the Weibo app as an Intent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboShareSDK {
    static final String WEIBO_PACKAGE = "com.sina.weibo";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                // Nothing is registered here: true only means the Weibo app is installed. The
                // Weibo SDK registers the app key with the Weibo app.
                return isWeiboAppInstalled();
            }

            @Override
            public boolean isWeiboAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!isWeiboAppInstalled()) {
                    return false;
                }
                // The share travels as a plain text/plain send Intent with a few extras.
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain");
                intent.putExtra("appKey", appKey).putExtra("transaction", request.transaction);
                WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
                StringBuilder text = new StringBuilder();
                if (message.textObject != null) {
                    text.append(message.textObject.text);
                }
                BaseMediaObject media = message.mediaObject;
                if (media != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, media.title).putExtra("thumbData", media.thumbData);
                    text.append(text.length() > 0 ? " " : "").append(media.actionUrl);
                }
                if (message.imageObject != null) {
                    intent.putExtra("imageData", message.imageObject.imageData);
                }
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
                activity.startActivity(intent);
                return true;
            }
        };
    }
}
