// Small working replacement of okhttputils 2.6 (com.zhy.http.okhttp), written for this app from its
// callers: the request callback. The id is always 0.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful response into the result; runs off the main thread. Throwing makes it an error. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** On the main thread: a network failure, a non-2xx status or a parse failure. */
    public abstract void onError(Call call, Exception e, int id);

    /** On the main thread: the parsed result. */
    public abstract void onResponse(T response, int id);
}
