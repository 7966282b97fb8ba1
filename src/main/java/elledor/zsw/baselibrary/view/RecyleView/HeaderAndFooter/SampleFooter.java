package elledor.zsw.baselibrary.view.RecyleView.HeaderAndFooter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import elledor.zsw.irent.R;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * The footer row a list shows when the last page has come: R.layout.sample_footer, a line of
 * text across the list.
 */
public class SampleFooter extends RelativeLayout {

    public SampleFooter(Context context) {
        super(context);
        inflate(context, R.layout.sample_footer, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
