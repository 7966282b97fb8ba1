package elledor.zsw.irent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elledor.zsw.irent.R;

/**
 * A tab or menu button: an icon with a text below it. The layout gives them with app:itIcon,
 * app:itIconSelected (optional) and app:itText. While selected it shows the selected icon and an
 * orange text, otherwise the icon and a grey text.
 */
public class IconText extends LinearLayout {
    private final ImageView icon;
    private final TextView text;
    private Drawable iconNormal, iconSelected;

    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconText);
        iconNormal = a.getDrawable(R.styleable.IconText_itIcon);
        iconSelected = a.getDrawable(R.styleable.IconText_itIconSelected);
        String label = a.getString(R.styleable.IconText_itText);
        a.recycle();
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setText(label);
        text.setTextSize(12);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        show();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (text != null) show();
    }

    public boolean getSelected() {
        return isSelected();
    }

    private void show() {
        boolean selected = isSelected();
        icon.setImageDrawable(selected && iconSelected != null ? iconSelected : iconNormal);
        text.setTextColor(getResources().getColor(selected ? R.color.text_orange : R.color.text_black2));
    }
}
