package com.syrazo.update.business;

import com.syrazo.update.model.Update;
import com.syrazo.update.model.UpdateParser;

/**
 * Asks the update service for the latest version. Subclasses do the request; UpdateBuilder calls
 * {@link #fetch} and {@link #isNewer} on its worker thread.
 */
public abstract class UpdateWorker {

    /** Blocking request to url; returns the raw answer for the parser. */
    protected abstract String check(String url) throws Exception;

    /** Whether the update is newer than the installed app. */
    protected abstract boolean isNewVersion(Update update);

    public final Update fetch(String url, UpdateParser parser) throws Exception {
        return parser.parse(check(url));
    }

    public final boolean isNewer(Update update) {
        return isNewVersion(update);
    }
}
