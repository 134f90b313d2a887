/*
 * Static entry point: init must run before get, or get dereferences a null manager; get returns
 * the cached model for WEIXIN, QQ or WEIBO.
 */
package kiwi.framework.share;

import android.annotation.SuppressLint;
import android.content.Context;

public class Share {

    public static final int WEIXIN = 0;
    public static final int QQ = 1;
    public static final int WEIBO = 2;

    @SuppressLint("StaticFieldLeak")
    protected static ModelManager mModelManager;

    /**
     * Calling init again replaces the manager, dropping models cached by the old one.
     */
    public static void init(Context context) {
        mModelManager = new ModelManager(context);
    }

    public static IModel get(@Model int model) {
        return mModelManager.get(model);
    }
}
