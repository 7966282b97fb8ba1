/*
 * Runs an ApiRequest and reports its outcome to the given listener.
 */
package elledor.zsw.irent.net;

import elledor.zsw.irent.entitys.BaseResponse;

public interface Requester {
    public void execute(RequestListener<BaseResponse> listener, ApiRequest request);
}
