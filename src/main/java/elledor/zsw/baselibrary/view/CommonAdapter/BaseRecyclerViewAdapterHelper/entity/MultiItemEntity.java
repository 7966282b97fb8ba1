package elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.entity;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
