/*
 * Fluent builder for a Progress: set a context and a message, then build it with a cancelable
 * flag.
 */
package kiwi.framework.progress;

import android.content.Context;
import android.support.annotation.StringRes;

public interface ProgressFactory {

    ProgressFactory with(Context context);

    ProgressFactory message(String message);

    ProgressFactory message(@StringRes int messageId);

    Progress build(boolean cancelable);

}
