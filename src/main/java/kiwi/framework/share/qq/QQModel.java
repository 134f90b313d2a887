/*
 * QQ's factory for share objects. It creates one Tencent instance in the constructor and passes it
 * to each share it builds. Image URLs, music and web pages return share objects. Text, bitmaps and
 * video throw RuntimeException at once, so callers find out about unsupported kinds before send is
 * ever called.
 */
package kiwi.framework.share.qq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import kiwi.framework.share.IModel;
import kiwi.framework.share.IShare;

public class QQModel implements IModel {
    private Tencent mTencent;
    /**
     * Target codes read by the QQ share classes' send methods to choose between shareToQQ and
     * shareToQzone.
     */
    public static final int TYPE_QQ=100;
    public static final int TYPE_QZone=101;

    private Context mContext;

    public QQModel(Context context) {
        // The Tencent instance is built once here and shared by every share object this model
        // returns.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mContext = context;
    }

    @Override
    public IShare text(String text) {
        throw new RuntimeException("QQ not support text share");
    }

    @Override
    public IShare image(Bitmap bitmap) {
        throw new RuntimeException("QQ not support  bitmap image");
    }

    @Override
    public IShare image(String url) {
        return new QQImageShare(mTencent, url);
    }

    @Override
    public IShare video(String url) {
        throw new RuntimeException("QQ not support video");
    }

    @Override
    public IShare music(String url) {
        return new QQMusicShare(mTencent, url);
    }

    @Override
    public IShare web(String url) {
        return new QQWebShare(mTencent, url);
    }

    @Override
    public boolean isAppInstall() {
        return isAppInstall(mContext, "com.tencent.mobileqq");
    }


    /**
     * Lists every installed package with no extra flags, copies their names into a list and checks
     * for an exact match. A null package list gives an empty list, so the result is false.
     */
    private boolean isAppInstall(Context context, String packageName) {
        List<PackageInfo> pInfo = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> pName = new ArrayList<>();
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                pName.add(pInfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }
}
