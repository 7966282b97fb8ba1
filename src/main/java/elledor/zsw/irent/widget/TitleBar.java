/*
 * Builds its three children in code rather than from a layout: text() makes each one a white,
 * centred TextView with the same padding, and rule() pins it to the left, the middle or the right.
 * The right button stays GONE until setRightTV gives it a text and a listener, and hideBackButton
 * removes the back button from the row.
 */
package elledor.zsw.irent.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elledor.zsw.irent.R;

/**
 * The bar at the top of a screen: a back button that closes the screen, the title in the middle
 * and an optional text button on the right.
 */
public class TitleBar extends RelativeLayout {
    private final TextView back, title, right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // 12dp turned into pixels by the screen density: on an xhdpi screen (density 2) this gives
        // 24 px on each side of every button.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        back = text("返回", pad);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when the bar's own context is an Activity; with any other
                // context the click does nothing.
                if (getContext() instanceof Activity) ((Activity) getContext()).finish();
            }
        });
        addView(back, rule(ALIGN_PARENT_LEFT));
        title = text("", pad);
        title.setTextSize(18);
        addView(title, rule(CENTER_IN_PARENT));
        right = text("", pad);
        right.setVisibility(GONE);
        addView(right, rule(ALIGN_PARENT_RIGHT));
    }

    private TextView text(String text, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Each child is also centred vertically, so the three buttons line up across the bar's height.
     */
    private LayoutParams rule(int verb) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(verb);
        params.addRule(CENTER_VERTICAL);
        return params;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightTV(String text, OnClickListener listener) {
        right.setText(text);
        right.setOnClickListener(listener);
        right.setVisibility(VISIBLE);
    }

    public void hideBackButton() {
        back.setVisibility(GONE);
    }
}
