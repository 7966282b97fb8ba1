package elledor.zsw.baselibrary.widget.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * The page dots of a guide pager: setCount() dots in a centred row, the current page's dot
 * orange and the others grey.
 */
public class PageControlView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrentPage;

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        float x = getWidth() / 2f - step * (mCount - 1) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrentPage ? 0xFFFF8A00 : 0xFFCCCCCC);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, mPaint);
        }
    }
}
