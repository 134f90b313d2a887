package kiwi.framework.share.qq;

import android.util.Log;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * Every callback only writes a debug log; nothing is reported back to whoever started the share.
 */
public class BaseUiListener implements b {
    @Override
    public void onComplete(Object response) {
        Log.d("BaseUiListener", "BaseUiListener:onComplete" + response);
    }

    @Override
    public void onError(d e) {
        Log.d("BaseUiListener", "BaseUiListener:onError");
        Log.d("BaseUiListener", e.c);
        Log.d("BaseUiListener", e.b);
    }

    @Override
    public void onCancel() {
        Log.d("BaseUiListener", "BaseUiListener:onCancel");
    }
}
