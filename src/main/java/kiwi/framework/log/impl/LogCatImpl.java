/*
 * Writes through android.util.Log, taking the tag and the stack-frame count from LogCatConfig.
 * tag() and methodCount() store temporary values in that shared config, so they must be chained
 * just before the message call on the same instance. Each level method and json funnel into log,
 * which reads the config, returns early when disabled, appends the caller's frames and any
 * throwable's trace, and prints everything in one Log.println call.
 */
package kiwi.framework.log.impl;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kiwi.framework.dollar.$;
import kiwi.framework.log.LogCat;

/**
 * LogCat over android.util.Log. Nothing is written unless enabled; each message is followed by
 * methodCount frames of its caller's stack.
 */
public class LogCatImpl implements LogCat {
    /**
     * Shared by all calls; it holds both the default settings and the temporary overrides.
     */
    private final LogCatConfig config = new LogCatConfig();

    public void setTag(String tag) {
        config.setTag(tag);
    }

    public void setMethodCount(int methodCount) {
        config.setMethodCount(methodCount);
    }

    public void setEnable(boolean enable) {
        config.setEnable(enable);
    }

    @Override
    public LogCat tag(String tag) {
        config.setTempTag(tag);
        return this;
    }

    @Override
    public LogCat methodCount(int methodCount) {
        config.setTempMethodCount(methodCount);
        return this;
    }

    private void log(int priority, String message, Throwable throwable) {
        // The one-shot tag and count are consumed even when disabled, so they never leak onward.
        String tag = config.getTag();
        int methodCount = config.getMethodCount();
        if (!config.isEnable())
            return;
        // String.valueOf turns a null message into "null" instead of failing.
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        // A new Throwable captures the current stack. Frames of LogCatImpl itself (log, the level
        // method, json) are skipped, so the first frame kept belongs to the caller.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int i = 0;
        while (i < trace.length && trace[i].getClassName().equals(LogCatImpl.class.getName()))
            i++;
        // Appends at most methodCount frames, fewer if the stack runs out. For example, with
        // methodCount 2 and the caller at index 3, frames 3 and 4 are shown; a count of 0 or less
        // adds none.
        for (int n = 0; n < methodCount && i < trace.length; n++, i++)
            sb.append("\n\tat ").append(trace[i]);
        // The throwable's full trace follows the caller frames.
        if (throwable != null)
            sb.append('\n').append(Log.getStackTraceString(throwable));
        Log.println(priority, tag, sb.toString());
    }

    @Override
    public void v(String message) {
        log(Log.VERBOSE, message, null);
    }

    @Override
    public void v(String message, Object... args) {
        // String.format runs before log checks whether logging is enabled, so the formatting cost
        // is paid even when disabled, and a bad pattern throws either way.
        log(Log.VERBOSE, String.format(message, args), null);
    }

    @Override
    public void v(String message, Throwable throwable) {
        log(Log.VERBOSE, message, throwable);
    }

    @Override
    public void d(String message) {
        log(Log.DEBUG, message, null);
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, String.format(message, args), null);
    }

    @Override
    public void d(String message, Throwable throwable) {
        log(Log.DEBUG, message, throwable);
    }

    @Override
    public void i(String message) {
        log(Log.INFO, message, null);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, String.format(message, args), null);
    }

    @Override
    public void i(String message, Throwable throwable) {
        log(Log.INFO, message, throwable);
    }

    @Override
    public void w(String message) {
        log(Log.WARN, message, null);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, String.format(message, args), null);
    }

    @Override
    public void w(String message, Throwable throwable) {
        log(Log.WARN, message, throwable);
    }

    @Override
    public void e(String message) {
        log(Log.ERROR, message, null);
    }

    @Override
    public void e(String message, Object... args) {
        log(Log.ERROR, String.format(message, args), null);
    }

    @Override
    public void e(String message, Throwable throwable) {
        log(Log.ERROR, message, throwable);
    }

    /**
     * Pretty-prints a JSON object or array with an indent of 2; other text is logged as it is.
     */
    @Override
    public void json(String json) {
        String text = json;
        try {
            // Null becomes empty text so the prefix checks can run; it matches neither bracket,
            // and log later prints it as "null".
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{"))
                text = new JSONObject(trimmed).toString(2);
            else if (trimmed.startsWith("["))
                text = new JSONArray(trimmed).toString(2);
        } catch (JSONException e) {
            // Malformed JSON falls back to the original, untrimmed text.
            text = json;
        }
        log(Log.DEBUG, text, null);
    }

    @Override
    public void json(Object object) {
        // Serializes with $.json() first, then goes through the string path, so the output is
        // re-indented with 2 spaces.
        json($.json().toJson(object));
    }
}
