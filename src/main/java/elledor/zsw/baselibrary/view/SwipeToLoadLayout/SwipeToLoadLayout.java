package elledor.zsw.baselibrary.view.SwipeToLoadLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * The layout that holds a list (its child, by the screens' convention swipe_target) and keeps
 * the refresh and load-more states. setRefreshing(true) and setLoadingMore(true) start a load:
 * when that action is enabled, not already running (and, for load-more, no refresh is running)
 * and a listener is set, the state turns on and the listener is called; the screen turns the state off with setRefreshing(false) and
 * setLoadingMore(false) when the answer has come (disLoading()). A drag down on the list at its top
 * starts a refresh, a drag up at its end a load-more.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            float dy = ev.getY() - mDownY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            View target = getChildAt(0);
            if (dy > slop && !target.canScrollVertically(-1)) setRefreshing(true);
            else if (dy < -slop && !target.canScrollVertically(1)) setLoadingMore(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mLoadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean enable) {
        this.mRefreshEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            mRefreshing = false;
            return;
        }
        if (mRefreshEnabled && !mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            mRefreshListener.onRefresh();
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadingMore) {
            mLoadingMore = false;
            return;
        }
        if (mLoadMoreEnabled && !mLoadingMore && !mRefreshing && mLoadMoreListener != null) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
