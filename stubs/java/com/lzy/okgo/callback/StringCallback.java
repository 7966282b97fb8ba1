// Stand-in for the OkGo 3 HTTP library (com.lzy.okgo), written for this project from its callers; not the real library.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
