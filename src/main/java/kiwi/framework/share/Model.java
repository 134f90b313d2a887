package kiwi.framework.share;

import android.support.annotation.IntDef;

/**
 * 分享平台，自定义分享平台
 */
@IntDef({Share.WEIXIN, Share.QQ, Share.WEIBO})
public @interface Model {

}
