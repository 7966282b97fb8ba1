// Stand-in for the OkGo 3 HTTP library (com.lzy.okgo), written for this project from its callers; not the real library.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * A request sent with OkHttp. When the system property irent.server is set (such as
 * http://127.0.0.1:8765), a URL on www.rent-server.example goes to that scheme, host and port
 * instead, path and query kept.
 */
public abstract class Request<T, R extends Request> {
    private static final String SERVER_HOST = "www.rent-server.example";

    protected final String url;
    protected final String method;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private CacheMode cacheMode = CacheMode.DEFAULT;

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /** A key given again replaces its value. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) this.params.putAll(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Kept only: every mode is a network request. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /**
     * onStart on the main thread, then the call on OkHttp's thread, where a 2xx response goes
     * through convertResponse; then onSuccess or onError, and onFinish, on the main thread.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onStart(this);
            send(callback, main);
        } else {
            main.post(() -> {
                callback.onStart(this);
                send(callback, main);
            });
        }
    }

    /** Without a body the params go into the query string. */
    protected RequestBody generateBody(HttpUrl.Builder url) {
        addQuery(url);
        return null;
    }

    protected void addQuery(HttpUrl.Builder url) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    private HttpUrl target() {
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty("irent.server");
        if (server != null && !server.isEmpty() && SERVER_HOST.equals(target.host())) {
            HttpUrl base = HttpUrl.get(server);
            target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        return target;
    }

    private void send(final Callback<T> callback, final Handler main) {
        HttpUrl.Builder target = target().newBuilder();
        RequestBody body = generateBody(target);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(target.build()).method(method, body).tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, main, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T result = callback.convertResponse(response);
                    main.post(() -> {
                        callback.onSuccess(Response.success(result));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    postError(callback, main, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void postError(final Callback<T> callback, Handler main, final Throwable e) {
        main.post(() -> {
            callback.onError(Response.<T>error(e));
            callback.onFinish();
        });
    }
}
