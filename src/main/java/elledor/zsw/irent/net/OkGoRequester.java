/*
 * Implements Requester on top of OkGo. It logs the request, builds it, and executes it with an
 * ApiCallback whose onSuccess hands the listener an Observable that parses the body into a
 * BaseResponse.
 */
package elledor.zsw.irent.net;

import com.lzy.okgo.model.Response;

import io.reactivex.Observable;

import elledor.zsw.baselibrary.util.common.JsonUtil;
import elledor.zsw.baselibrary.util.klog.KLog;
import elledor.zsw.irent.entitys.BaseResponse;

/**
 * OkGo框架的请求重新简单封装
 */
public class OkGoRequester implements Requester {

    private BaseResponse response = new BaseResponse();
    private boolean started = false;

    @Override
    public void execute(final RequestListener<BaseResponse> listener, final ApiRequest request) {
        request.logRequest();
        request.build().execute(new ApiCallback(listener, request) {
            @Override
            public void onSuccess(Response<String> response) {
                // The Observable is cold, so the body is parsed only when the listener subscribes,
                // and the map step runs on the io scheduler.
                listener.onSuccess(Observable.just(response.body())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(new io.reactivex.functions.Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                return parse((String) o);
                            }

                            public BaseResponse parse(String s) throws Exception {
                                KLog.json(s);
                                OkGoRequester.this.response = JsonUtil.getObject(s, BaseResponse.class);
                                // If JsonUtil returns null, an empty BaseResponse is used instead,
                                // since an RxJava 2 map must not emit null.
                                if (OkGoRequester.this.response == null) {
                                    OkGoRequester.this.response = new BaseResponse();
                                }
                                // Attaching the request lets the consumer match the response to
                                // its ApiRequest.
                                OkGoRequester.this.response.setHttpDto(request);
                                return OkGoRequester.this.response;
                            }
                        }), request);
            }

        });
    }
}
