/*
 * Draws 27 index labels, A to Z then #, in equal-height slots down the view, and turns a touch's
 * vertical position into a slot index. The listener hears a letter only when the touched slot
 * changes. Lifting or cancelling the touch clears the remembered slot, so the next gesture reports
 * its first letter again.
 */
package elledor.zsw.baselibrary.widget.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A column of the letters A to Z and #, top to bottom; touching or sliding over it tells the
 * listener each letter reached.
 */
public class WaveSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the slot last reported, or -1 while no gesture is under way.
     */
    private int touched = -1;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline of slot i sits (itemHeight - textSize) / 2 above the slot's bottom
            // edge: with itemHeight 20 and text size 12, slot 0's baseline is at 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            return true;
        }
        // Maps y proportionally onto the 27 slots: in a 540-px view, y = 100 gives index 5, the
        // letter F. The clamp keeps a slide above or below the view at A or #.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != touched) {
            touched = index;
            if (listener != null) listener.onLetterChange(LETTERS[index]);
        }
        // Returning true for every event, the first touch included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
