/*
 * Defines a request body as a media type, a byte length and a write to a stream, with a Factory
 * that makes fixed text bodies. The text is encoded once, when the body is created, with the
 * charset of its media type. The same bytes then serve both the length and every write.
 */
package kiwi.framework.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 请求体
 * <p>提供一个请求的内容</p>
 */
public interface RequestBody {
    public static class Factory {
        public RequestBody create(MediaType mediaType, String text) {
            return new DefaultRequestBody(mediaType, text);
        }

        private class DefaultRequestBody implements RequestBody {

            public MediaType mediaType;
            public byte[] content;

            public DefaultRequestBody(MediaType mediaType, String text) {
                this.mediaType = mediaType;
                // A null text or media type fails here with a NullPointerException, before any
                // request is made.
                content = text.getBytes(mediaType.charset());
            }

            @Override
            public MediaType mediaType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void write(OutputStream stream) throws IOException {
                stream.write(content);
            }
        }
    }

    /**
     * 返回当前数据类型
     */
    MediaType mediaType();

    /**
     * 内容的长度
     *
     * @return 未知的时候返回-1
     */
    long contentLength();

    /**
     * Writes the content of this request to {@code out}.
     *
     * @param stream
     * @throws IOException
     */
    void write(OutputStream stream) throws IOException;

}
