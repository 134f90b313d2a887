/*
 * Collects a context and a message, as text or a string resource, and builds a ProgressImpl from
 * them.
 */
package kiwi.framework.progress.progressimpl;

import android.content.Context;
import android.support.annotation.StringRes;

import kiwi.framework.progress.Progress;
import kiwi.framework.progress.ProgressFactory;

public class ProgressFactoryImpl implements ProgressFactory {

    private Context mContext;
    private String mMessage;
    /**
     * Zero means no resource was set.
     */
    private int messageId;

    @Override
    public ProgressFactory with(Context context) {
        mContext = context;
        return this;
    }

    @Override
    public ProgressFactory message(String message) {
        mMessage = message;
        return this;
    }

    @Override
    public ProgressFactory message(@StringRes int messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public Progress build(boolean cancelable) {

        // A nonzero resource id wins over text from message(String), whatever the call order;
        // with() must be called first, or getString runs on a null context.
        if (messageId != 0) {
            mMessage = mContext.getString(messageId);
        }

        return new ProgressImpl(mContext).message(mMessage).cancelable(cancelable);
    }
}
