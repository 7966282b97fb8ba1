// Stand-in for the OkGo 3 HTTP library (com.lzy.okgo), written for this project from its callers; not the real library.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    /** Main thread, before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Background thread: turns the 2xx OkHttp response into the body. */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
