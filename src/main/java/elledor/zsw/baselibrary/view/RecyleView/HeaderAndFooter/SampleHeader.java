package elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import elledor.zsw.irent.R;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * The header row a list shows when it has no data: R.layout.sample_header at the given size,
 * usually the list's own width and height; when either is 0 it fills its parent.
 */
public class SampleHeader extends RelativeLayout {

    public SampleHeader(Context context, int width, int height) {
        super(context);
        inflate(context, R.layout.sample_header, this);
        if (width == 0 || height == 0) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }
}
