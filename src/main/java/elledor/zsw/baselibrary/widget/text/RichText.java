package elledor.zsw.baselibrary.widget.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows formatted (HTML) text.
 */
public class RichText extends AppCompatTextView {
    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
