/*
 * Builds an application/x-www-form-urlencoded request body from name/value pairs. The Builder
 * appends each encoded pair to one shared buffer. The body that build() returns computes its
 * length and bytes from that buffer on every call, using the charset of MEDIA_TYPE_FORM.
 */
package kiwi.framework.http;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 表单请求体
 *
 * @see RequestBody
 */
public interface FormBody extends RequestBody {
    MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");

    /**
     * Pairs are joined as name=value with '&' between them, in call order, each name and value
     * url-encoded as UTF-8; e.g. add("a","1").add("b","x y") gives "a=1&b=x%20y".
     */
    class Builder {
        private StringBuilder sb = new StringBuilder();

        public Builder add(String name, String value) {
            if (name == null) throw new NullPointerException("name == null");
            if (name.isEmpty())
                throw new IllegalArgumentException("name can be empty");

            // The separator goes before every pair except the first.
            if (sb.length() > 0)
                sb.append("&");
            sb.append(Uri.encode(name)).append("=").append(Uri.encode(value));
            return this;
        }

        public FormBody build() {
            // The returned body reads the builder's buffer rather than a copy, so pairs added
            // after build() also show up in it.
            return new FormBody() {

                @Override
                public MediaType mediaType() {
                    return MEDIA_TYPE_FORM;
                }

                @Override
                public long contentLength() {
                    return sb.toString().getBytes(MEDIA_TYPE_FORM.charset()).length;
                }

                @Override
                public void write(OutputStream stream) throws IOException {
                    stream.write(sb.toString().getBytes(MEDIA_TYPE_FORM.charset()));
                }
            };
        }
    }
}
