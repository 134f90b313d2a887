/*
 * Gives the reply content either as a raw stream or as text.
 */
package kiwi.framework.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * 响应的内容，只能读取一次
 */
public interface ResponseBody {
    InputStream stream();

    String string() throws IOException;
}
