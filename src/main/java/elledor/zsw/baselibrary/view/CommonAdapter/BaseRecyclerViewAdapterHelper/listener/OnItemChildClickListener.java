/*
 * A GestureDetector is built on the first intercepted event and then fed every event. A single tap
 * runs a hit test: find the row under the finger, then check that row holder's registered child
 * ids, in the order they were added, against the tap point in screen coordinates. The first
 * visible child that contains the point gets the callback, and the tap is never consumed.
 */
package elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseQuickAdapter;
import elledor.zsw.baselibrary.view.CommonAdapter.BaseRecyclerViewAdapterHelper.BaseViewHolder;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Added to a RecyclerView with addOnItemTouchListener: a tap on a child view that the row
 * registered with BaseViewHolder.addOnClickListener(id) calls onSimpleItemChildClick with the
 * adapter, that view and the data position of the row. It only watches the touches; the views
 * still get them.
 */
public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The RecyclerView is only known once an event arrives, and the first one seen is kept, so
        // one instance serves one list.
        if (gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    onTap(e);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the touch with the RecyclerView and its child views.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void onTap(MotionEvent e) {
        // The event coordinates are relative to the RecyclerView, which is what findChildViewUnder
        // expects.
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A tap in a gap between rows, or on a list with another adapter type, is ignored.
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int[] listOnScreen = new int[2];
        recyclerView.getLocationOnScreen(listOnScreen);
        // Screen coordinates let children nested deep in the row be compared directly, without
        // adding up parent offsets: a list at screen (0,200) tapped at (30,40) gives (30,240).
        float x = listOnScreen[0] + e.getX();
        float y = listOnScreen[1] + e.getY();
        // Ids come in the order they were added, so when registered children overlap, the one
        // added first wins.
        for (Integer id : baseHolder.getChildClickViewIds()) {
            View child = baseHolder.getView(id);
            // A null child is an id not present in this row. isShown skips views that are hidden
            // themselves or under a hidden parent.
            if (child != null && child.isShown() && contains(child, x, y)) {
                // One header row shifts positions by one, so layout position 3 gives data position
                // 2.
                onSimpleItemChildClick(adapter, child, baseHolder.getLayoutPosition() - adapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    private static boolean contains(View view, float x, float y) {
        int[] onScreen = new int[2];
        view.getLocationOnScreen(onScreen);
        // The bounds include the left and top edges and exclude the right and bottom: a view at x
        // 100 with width 50 covers 100 up to, but not including, 150.
        return x >= onScreen[0] && x < onScreen[0] + view.getWidth()
                && y >= onScreen[1] && y < onScreen[1] + view.getHeight();
    }
}
