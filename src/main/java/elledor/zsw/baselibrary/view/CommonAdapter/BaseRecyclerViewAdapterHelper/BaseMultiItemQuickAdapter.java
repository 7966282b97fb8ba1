package elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper;

import android.util.SparseIntArray;

import java.util.List;

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.entity.MultiItemEntity;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A BaseQuickAdapter whose items choose their row layout by getItemType(), each type mapped to a
 * layout with addItemType().
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
