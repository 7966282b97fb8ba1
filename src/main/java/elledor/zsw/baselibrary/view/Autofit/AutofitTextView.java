package elledor.zsw.baselibrary.view.Autofit;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A one-line text that shrinks its text size (from the size the layout gives, down to 8sp) until
 * the text fits its width.
 */
public class AutofitTextView extends AppCompatTextView {
    private float mMaxSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    private void refit() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mMaxSize == 0 || width <= 0) return;
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxSize;
        paint.setTextSize(size);
        String text = getText().toString();
        while (size > min && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
