// Small working replacement of okhttputils 2.6 (com.zhy.http.okhttp), written for this app from its
// callers, on okhttp3: the entry points of the request builders.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

public class OkHttpUtils {

    /** A form POST (multipart once a file is added). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A POST whose body is one string of a given media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
