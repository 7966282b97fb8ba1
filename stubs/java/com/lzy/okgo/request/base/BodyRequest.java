// Stand-in for the OkGo 3 HTTP library (com.lzy.okgo), written for this project from its callers; not the real library.
package com.lzy.okgo.request.base;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The body: multipart (params and files) when a file is given; else the text of upString or
 * upJson, the params then going into the query string; else for POST and PUT the params
 * form-encoded, and for DELETE and OPTIONS the params in the query string and no body.
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private final Map<String, File> files = new LinkedHashMap<>();
    private MediaType contentType;
    private String content;

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upString(String string) {
        content = string;
        contentType = MediaType.parse("text/plain;charset=utf-8");
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        content = json;
        contentType = MediaType.parse("application/json;charset=utf-8");
        return (R) this;
    }

    @Override
    protected RequestBody generateBody(HttpUrl.Builder url) {
        if (!files.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                body.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            return body.build();
        }
        if (content != null) {
            addQuery(url);
            return RequestBody.create(contentType, content);
        }
        if (method.equals("POST") || method.equals("PUT")) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            return body.build();
        }
        return super.generateBody(url);
    }
}
