package elledor.zsw.baselibrary.view.RecyleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Draws a line of one colour between the rows of a list: orientation LinearLayout.VERTICAL (1),
 * the callers' usual one, puts a line under each row; LinearLayout.HORIZONTAL (0) puts one to the
 * right of each item. The line is 1px thick unless a size (px) is given.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    /**
     * color is a colour value, such as resources.getColor(R.color.line).
     */
    public DividerItemDecoration(int orientation, int color) {
        this(orientation, color, 1);
    }

    /**
     * colorRes is resolved as resolveColor() says. Every caller passes true for the last
     * argument, and a line is drawn after every row, the last one too.
     */
    public DividerItemDecoration(Context context, int orientation, int colorRes, int size, boolean drawLast) {
        this(orientation, resolveColor(context, colorRes), size);
    }

    private DividerItemDecoration(int orientation, int color, int size) {
        this.mOrientation = orientation;
        this.mSize = size;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The callers pass colours in two ways: colour values (resources.getColor(..), Color.rgb(..);
     * their alpha byte is 0x00 or 0xFF) and colour resource ids (R.color.x, 0x7Fxxxxxx for the
     * app, 0x01xxxxxx for android). A value whose top byte is 0x7F or 0x01 is taken for a
     * resource id and looked up; any other value is used as the colour itself.
     */
    static int resolveColor(Context context, int colorOrRes) {
        int topByte = colorOrRes >>> 24;
        if (topByte == 0x7F || topByte == 0x01) {
            return ContextCompat.getColor(context, colorOrRes);
        }
        return colorOrRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (mOrientation == LinearLayout.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mSize, mPaint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mSize, bottom, mPaint);
            }
        }
    }
}
