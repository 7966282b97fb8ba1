package elledor.zsw.baselibrary.view.SwipeToLoadLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Called by SwipeToLoadLayout when loading the next page starts.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
