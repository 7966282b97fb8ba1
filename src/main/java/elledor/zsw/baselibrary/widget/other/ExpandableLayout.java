package elledor.zsw.baselibrary.widget.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A vertical layout whose first child is a header: a tap on it shows or hides the other children,
 * and the arrow given to setImageView shows which (collapsed icon, expanded icon). It starts
 * collapsed.
 */
public class ExpandableLayout extends LinearLayout {
    private ImageView arrow;
    private int collapsedIcon;
    private int expandedIcon;
    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setImageView(ImageView arrow, int collapsedIcon, int expandedIcon) {
        this.arrow = arrow;
        this.collapsedIcon = collapsedIcon;
        this.expandedIcon = expandedIcon;
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
        arrow.setImageResource(expanded ? expandedIcon : collapsedIcon);
    }
}
