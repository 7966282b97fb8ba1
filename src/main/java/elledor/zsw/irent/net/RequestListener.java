/*
 * Receives ApiCallback's events: start, a result Observable, an error text with its request, and
 * finish; isSilence gates onStart.
 */
package elledor.zsw.irent.net;

import io.reactivex.Observable;

public interface RequestListener<T> {

    public void onStart();

    public void onSuccess(Observable<T> response, ApiRequest request);

    public void onError(String error, ApiRequest request);

    public void onFinish();

    public boolean isSilence();
}
