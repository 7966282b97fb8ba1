package elledor.zsw.baselibrary.view.RecyleView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A vertical LinearLayoutManager for lists that sit inside a scrolling page; the support
 * library's LinearLayoutManager already measures all rows when the list wraps its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
