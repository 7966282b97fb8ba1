package elledor.zsw.baselibrary.view.SliderLayout.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A slider page: the image filling the page, the description (when not empty) on a dark strip
 * along its bottom.
 */
public class TextSliderView extends BaseSliderView {
    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        FrameLayout page = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(mContext);
        text.setText(getDescription());
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0x77000000);
        int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setVisibility(TextUtils.isEmpty(getDescription()) ? View.GONE : View.VISIBLE);
        page.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindEventAndShow(page, image);
        return page;
    }
}
