package elledor.zsw.baselibrary.view.SliderLayout.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * The dots under a SliderLayout: one a page, the current page's dot orange, the others grey.
 * The SliderLayout it is given to (setCustomIndicator) keeps it up to date.
 */
public class PagerIndicator extends LinearLayout {
    private static final int SELECTED = 0xFFFF8A00;
    private static final int UNSELECTED = 0xFFCCCCCC;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(UNSELECTED);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? SELECTED : UNSELECTED);
            getChildAt(i).setSelected(i == position);
        }
    }
}
