/*
 * Header view that inflates sample_header into itself and sizes itself from the width and height
 * given to its first constructor, or fills its parent when either is zero or not given.
 */
package elledor.zsw.irent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import elledor.zsw.baselibrary.util.klog.KLog;
import elledor.zsw.irent.R;

public class SampleHeaderLock extends RelativeLayout {

    /**
     * Both stay 0 unless the first constructor sets them, and 0 makes init choose MATCH_PARENT.
     */
    private int width;
    private int height;

    /**
     * The fields are assigned before init runs, so init sees the given size.
     */
    public SampleHeaderLock(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        init(context);
    }

    public SampleHeaderLock(Context context) {
        super(context);
        init(context);
    }

    public SampleHeaderLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SampleHeaderLock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Calling init again would inflate the layout a second time into this view and replace its
     * layout params.
     */
    public void init(Context context) {
        inflate(context, R.layout.sample_header, this);
        KLog.d("SampleHeader", "width = " + width + "  ,height = " + height);
        if (width==0||height==0)
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        else {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
    }

}
