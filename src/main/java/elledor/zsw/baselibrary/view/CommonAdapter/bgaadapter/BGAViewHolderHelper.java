package elledor.zsw.baselibrary.view.CommonAdapter.bgaadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Sets the views of one row of a BGA adapter by id; setters return the helper so calls chain.
 */
public class BGAViewHolderHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public BGAViewHolderHelper(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BGAViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BGAViewHolderHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }
}
