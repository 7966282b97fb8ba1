package elledor.zsw.baselibrary.view.SliderLayout.SliderTypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A slide with its image and, at the bottom, its description (hidden when empty).
 */
public class TextSliderView extends BaseSliderView {
    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    protected View createView() {
        FrameLayout layout = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        layout.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(mContext);
        text.setTextColor(Color.WHITE);
        text.setText(getDescription());
        text.setVisibility(getDescription() == null || getDescription().isEmpty() ? View.GONE : View.VISIBLE);
        layout.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindImage(image);
        return layout;
    }
}
