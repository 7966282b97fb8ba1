package elledor.zsw.baselibrary.view.ExpandableLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A vertical section whose first child is its header and the other children its content, folded
 * at first. A tap on the header unfolds or folds the content; the arrow given to setImageView()
 * shows the collapsed icon while folded and the expanded icon while unfolded.
 */
public class ExpandableLayout extends LinearLayout {
    private ImageView mArrow;
    private int mCollapsedIcon;
    private int mExpandedIcon;
    private boolean mExpanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                show();
            }
        });
        show();
    }

    public void setImageView(ImageView arrow, int collapsedIcon, int expandedIcon) {
        mArrow = arrow;
        mCollapsedIcon = collapsedIcon;
        mExpandedIcon = expandedIcon;
        show();
    }

    private void show() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(mExpanded ? VISIBLE : GONE);
        }
        if (mArrow != null) mArrow.setImageResource(mExpanded ? mExpandedIcon : mCollapsedIcon);
    }
}
