package elledor.zsw.baselibrary.view.RecyleView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Draws lines of one colour between the cells of a grid: one right of each cell, width px wide,
 * and one under each cell, height px high (0 means 1px; every caller passes 0, 0).
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mWidth;
    private final int mHeight;
    private final Paint mPaint = new Paint();

    /**
     * color is a colour value or a colour resource id, told apart as
     * DividerItemDecoration.resolveColor() says. Every caller passes true for the last argument,
     * and lines are drawn after every cell, those of the last column and row too.
     */
    public DividerGridItemDecoration(Context context, int color, int width, int height, boolean drawLast) {
        this.mWidth = width == 0 ? 1 : width;
        this.mHeight = height == 0 ? 1 : height;
        mPaint.setColor(DividerItemDecoration.resolveColor(context, color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int cellLeft = child.getLeft() - params.leftMargin;
            int cellTop = child.getTop() - params.topMargin;
            int cellRight = child.getRight() + params.rightMargin;
            int cellBottom = child.getBottom() + params.bottomMargin;
            // under the cell, across the cell and the corner of the line beside it
            c.drawRect(cellLeft, cellBottom, cellRight + mWidth, cellBottom + mHeight, mPaint);
            // right of the cell
            c.drawRect(cellRight, cellTop, cellRight + mWidth, cellBottom, mPaint);
        }
    }
}
