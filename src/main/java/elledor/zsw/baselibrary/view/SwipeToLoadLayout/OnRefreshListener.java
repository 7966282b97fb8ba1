package elledor.zsw.baselibrary.view.SwipeToLoadLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Called by SwipeToLoadLayout when a refresh starts.
 */
public interface OnRefreshListener {
    void onRefresh();
}
