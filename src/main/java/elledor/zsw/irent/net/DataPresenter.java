/*
 * A generic presenter whose onResponse passes each BaseResponse unchanged to the view's bindData.
 * Because the class is not abstract, DataLoader's load, cancel and retry must be implemented in
 * BasePresenter.
 */
package elledor.zsw.irent.net;

import org.jetbrains.annotations.NotNull;

import elledor.zsw.irent.entitys.BaseResponse;

/**
 * 暂存的数据加载
 */
public class DataPresenter extends BasePresenter<DataView, BaseResponse> implements DataLoader {

    public DataPresenter(DataView view) {
        super(view);
    }

    @Override public void onResponse( @NotNull BaseResponse response, @NotNull ApiRequest httpDto) {
        view.bindData(response);
    }
}
