// Small working replacement of okhttputils 2.6 (com.zhy.http.okhttp), written for this app from its
// callers: a POST whose body is one string (e.g. JSON).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Gathers a URL, optional media type, headers and a string body, then builds one POST request
 * wrapped in a RequestCall, sending plain UTF-8 text when no media type is set.
 */
public class PostStringBuilder {

    private String url;
    private MediaType mediaType;
    private String content;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        if (content == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        MediaType type = mediaType != null ? mediaType : MediaType.parse("text/plain;charset=utf-8");
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(type, content));
        for (Map.Entry<String, String> h : headers.entrySet()) {
            request.header(h.getKey(), h.getValue());
        }
        return new RequestCall(request.build());
    }
}
