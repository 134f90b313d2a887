package kiwi.framework.log;

import kiwi.framework.common.Singleton;

/**
 * The logger is chainable. tag and methodCount return it, so a one-off override can be placed in
 * front of a v/d/i/w/e call.
 */
@SuppressWarnings("unused")
@Singleton
public interface LogCat {

    /**
     * invoke method before v/d/i/w/e; applies to the next log call only
     */
    LogCat tag(String tag);

    /**
     * Like tag, this applies to the next log call only, and the configured default is used again
     * after that.
     */
    LogCat methodCount(int methodCount);


    void v(String message);//more about 'verbose'

    void v(String message, Object ... args);

    void v(String message, Throwable throwable);//with throwable



    void d(String message);//more about 'debug'

    void d(String message, Object ... args);

    void d(String message, Throwable throwable);//with throwable



    void i(String message);//more about 'information'

    void i(String message, Object ... args);

    void i(String message, Throwable throwable);//with throwable



    void w(String message);//more about 'warning'

    void w(String message, Object ... args);

    void w(String message, Throwable throwable);//with throwable



    void e(String message);//more about 'error'

    void e(String message, Object ... args);

    void e(String message, Throwable throwable);//with throwable



    void json(final String json);//usage: the caller already has the json to format
    void json(Object object);//usage: an object to be converted to json and formatted
}
