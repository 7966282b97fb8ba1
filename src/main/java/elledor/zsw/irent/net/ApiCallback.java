/*
 * Bridges OkGo callback events to a RequestListener and adds a 40-second timeout of its own.
 * onStart arms a Handler message that reports failure unless a later event removes it. Body
 * reading, errors, cache hits, download progress and finish all remove that message. The body is
 * kept as an unparsed string, so a subclass's onSuccess decides what to deliver.
 */
package elledor.zsw.irent.net;

import android.os.Handler;
import android.os.Message;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

import elledor.zsw.baselibrary.util.klog.KLog;
import elledor.zsw.irent.entitys.BaseResponse;

/**
 *  OkGo框架自定义网络请求类，请求结果重新写了一下
 */
public class ApiCallback extends AbsCallback<String> {
    private Handler timeoutHandler;
    private ApiRequest request;
    private RequestListener<BaseResponse> listener;
    //自定义草网络超时
    public ApiCallback(RequestListener<BaseResponse> listener, ApiRequest request) {
        this.listener = listener;
        this.request = request;
        // new Handler() uses the creating thread's Looper, so the callback must be built on a
        // Looper thread, and the timeout report runs on that thread.
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                timeoutHandler.removeMessages(0);
                ApiCallback.this.listener.onError("网络请求失败", request);
            }
        };
    }

    @Override
    public void onStart(Request request) {
        KLog.v("OkGo", "onStart");
        if (!this.request.getSilence() && listener.isSilence()) {
            listener.onStart();
        }
        // Removing first keeps a single pending timeout, so a restart resets the 40-second window
        // instead of adding a second message.
        timeoutHandler.removeMessages(0);
        timeoutHandler.sendEmptyMessageDelayed(0, 40 * 1000);
        super.onStart(request);
    }

    @Override
    public void onSuccess(Response<String> response) {
        KLog.v("OkGo", "onSuccess");
        timeoutHandler.removeMessages(0);
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        KLog.v("OkGo", "onCacheSuccess");
        // This goes through the possibly overridden onSuccess, so cached responses take the same
        // delivery path as network ones.
        onSuccess(response);
        timeoutHandler.removeMessages(0);
        super.onCacheSuccess(response);
    }

    @Override
    public void onError(final Response<String> response) {
        KLog.v("OkGo", "onError");
        // Switches to the Android main thread before calling the listener, which may update views.
        Observable.just(response.getException())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                listener.onError(throwable.getLocalizedMessage() + "网络请求失败" + throwable, request);
            }
        });
        timeoutHandler.removeMessages(0);
        super.onError(response);
    }

    @Override
    public void onFinish() {
        KLog.v("OkGo", "onFinish");
        listener.onFinish();
        timeoutHandler.removeMessages(0);
        super.onFinish();
    }

    @Override
    public void uploadProgress(Progress progress) {
        KLog.v("OkGo", "uploadProgress");
        super.uploadProgress(progress);
    }

    @Override
    public void downloadProgress(Progress progress) {
        KLog.v("OkGo", "downloadProgress");
        // Once bytes arrive the timeout is dropped, so a slow but progressing download is not cut
        // off.
        timeoutHandler.removeMessages(0);
        super.downloadProgress(progress);
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return readBody(response);//不做数据解析，解析过程迁移至线程处理
    }

    public String readBody(okhttp3.Response response) throws Throwable {
        KLog.v("OkGo", "convertResponse");
        timeoutHandler.removeMessages(0);
        // OkHttp's string() consumes the body, so it can be read only once per response.
        return response.body().string();
    }
}
