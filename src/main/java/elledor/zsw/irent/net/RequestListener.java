package elledor.zsw.irent.net;

import io.reactivex.k;

/**
 * Callbacks that ApiCallback and OkGoRequester invoke during a request.
 */
public interface RequestListener<T> {

    public void onStart();

    public void onSuccess(k<T> response, ApiRequest request);

    public void onError(String error, ApiRequest request);

    public void onFinish();

    /**
     * ApiCallback.onStart checks this together with ApiRequest.getSilence.
     */
    public boolean isSilence();
}
