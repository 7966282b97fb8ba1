package elledor.zsw.baselibrary.view.SliderLayout.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A row of dots, one a slide of the SliderLayout it is given to (setCustomIndicator); the dot of
 * the slide on show is orange, the others grey.
 */
public class PagerIndicator extends LinearLayout {
    private static final int SELECTED = Color.rgb(0xFF, 0x6A, 0x3C);
    private static final int UNSELECTED = Color.rgb(0xCC, 0xCC, 0xCC);

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows count dots with the one at current selected.
     */
    public void show(int count, int current) {
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        while (getChildCount() < count) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setBackgroundColor(i == current ? SELECTED : UNSELECTED);
            getChildAt(i).setSelected(i == current);
        }
    }
}
