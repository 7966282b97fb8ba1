package elledor.zsw.irent.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import elledor.zsw.baselibrary.view.SweetAlertDialog.SweetAlertDialog;
import elledor.zsw.irent.entitys.BaseResponse;

/**
 * Loads requests through OkGoRequester for a view: shows the loading dialog for a request that is
 * not silent, hands each parsed answer to onResponse on the main thread while the view lives (an
 * answer that the login has run out, code 401, to the view's reLogin), and a network failure to onFailure.
 */
public abstract class BasePresenter<V extends BaseView, T> implements DataLoader, RequestListener<BaseResponse> {
    protected V view;
    protected V mView;
    private final Requester requester = new OkGoRequester();
    private ApiRequest current;
    private boolean canceled;

    public BasePresenter(V view) {
        this.view = view;
        this.mView = view;
    }

    public abstract void onResponse(BaseResponse response, ApiRequest http);

    /**
     * A request that did not reach the server or got no answer: the loading stops and, unless the
     * request asks for no error, an error dialog tells the message.
     */
    public void onFailure(String message, ApiRequest http) {
        view.disLoading();
        if (http.getShowError()) view.showDialog(SweetAlertDialog.ERROR_TYPE, "网络请求失败", message);
        else view.disDialog();
    }

    @Override
    public void load(ApiRequest httpDto) {
        current = httpDto;
        canceled = false;
        requester.execute(this, httpDto);
    }

    /**
     * Answers that arrive after this are dropped.
     */
    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public void retry() {
        if (current != null) load(current);
    }

    @Override
    public void onStart() {
        view.showDialog();
    }

    @Override
    public void onSuccess(Observable<BaseResponse> response, final ApiRequest request) {
        response.observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (canceled) return;
                        if (((BaseResponse) o).getCode() == 401) view.reLogin();
                        else onResponse((BaseResponse) o, request);
                    }
                });
    }

    @Override
    public void onError(String error, ApiRequest request) {
        if (!canceled) onFailure(error, request);
    }

    @Override
    public void onFinish() {
        if (current != null && current.getFinish()) view.disDialog();
    }

    @Override
    public boolean isSilence() {
        return true;
    }
}
