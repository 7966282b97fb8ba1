package elledor.zsw.baselibrary.widget.other;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A pager inside a scrolling page that is as tall as the page on show: each page registers its
 * view with setObjectForPosition, and resetHeight(position) makes the pager take that page's
 * height (until then it measures as a plain ViewPager).
 */
public class CustomViewPager extends ViewPager {
    private final Map<Integer, View> pages = new HashMap<>();
    private int current = -1;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(current);
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
