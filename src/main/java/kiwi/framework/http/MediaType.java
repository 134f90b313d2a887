/*
 * Wraps a Content-Type string together with the charset parsed from its parameters at
 * construction. toString returns the text unchanged, so the header value goes out exactly as it
 * was given.
 */
package kiwi.framework.http;

import java.nio.charset.Charset;

/**
 * 请求体的数据类型，即 Content-Type 头部的值
 * <p>没有 charset 参数时按 UTF-8 编码</p>
 */
public final class MediaType {
    private final String mediaType;
    private final Charset charset;

    private MediaType(String mediaType, Charset charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    /**
     * @param mediaType 例如 "application/json; charset=utf-8"
     */
    public static MediaType parse(String mediaType) {
        // Each ';' piece is split at its first '=' only. For example, application/json;
        // charset="utf-8" yields the pair charset and utf-8 once the quotes are stripped. A later
        // charset parameter overrides an earlier one, and an unknown name makes Charset.forName
        // throw.
        Charset charset = Charset.forName("UTF-8");
        for (String param : mediaType.split(";")) {
            String[] pair = param.trim().split("=", 2);
            if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset"))
                charset = Charset.forName(pair[1].trim().replace("\"", ""));
        }
        return new MediaType(mediaType, charset);
    }

    public Charset charset() {
        return charset;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
