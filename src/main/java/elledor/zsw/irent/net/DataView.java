/*
 * A BaseView that also accepts a parsed BaseResponse through bindData, as DataPresenter calls it.
 */
package elledor.zsw.irent.net;

import elledor.zsw.irent.entitys.BaseResponse;

public interface DataView extends BaseView {

    void bindData(BaseResponse response);
}
