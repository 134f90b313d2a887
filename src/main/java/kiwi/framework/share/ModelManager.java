/*
 * Creates and caches one IModel per platform constant, keyed in a SparseArray and built from the
 * context given at construction.
 */
package kiwi.framework.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import kiwi.framework.share.qq.QQModel;
import kiwi.framework.share.weibo.WeiBoModel;
import kiwi.framework.share.weixin.WeiXinModel;

class ModelManager {

    private Context mContext;
    private SparseArray<IModel> mModels = new SparseArray<>();

    ModelManager(Context context) {
        mContext = context;
        // Weibo is created at once; Weixin and QQ are built on their first get.
        initModel(Share.WEIBO);
    }

    @NonNull
    IModel initModel(@Model int model) {
        IModel wrapper = null;
        switch (model) {
            case Share.WEIXIN:
                wrapper = new WeiXinModel(mContext);
                break;
            case Share.QQ:
                wrapper = new QQModel(mContext);
                break;
            case Share.WEIBO:
                wrapper = new WeiBoModel(mContext);
                break;
        }

        if (wrapper == null) {
            throw new RuntimeException(model + " is not init!");
        }

        mModels.put(model, wrapper);
        return wrapper;
    }

    /**
     * Returns the cached model, building and caching it on the first request for that constant.
     */
    IModel get(@Model int model) {
        IModel wrapper = mModels.get(model);

        if (wrapper == null) {
            wrapper = initModel(model);
        }

        return wrapper;
    }
}
