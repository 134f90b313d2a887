/*
 * Logs how a Tencent share request ended: completion with its response, an error with its detail
 * and message, or cancellation. Each share class passes a new instance to the Tencent share call,
 * and nothing beyond logging happens.
 */
package kiwi.framework.share.qq;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
        Log.d("BaseUiListener", "BaseUiListener:onComplete" + response);
    }

    @Override
    public void onError(UiError e) {
        Log.d("BaseUiListener", "BaseUiListener:onError");
        Log.d("BaseUiListener", e.errorDetail);
        Log.d("BaseUiListener", e.errorMessage);
    }

    @Override
    public void onCancel() {
        Log.d("BaseUiListener", "BaseUiListener:onCancel");
    }
}
