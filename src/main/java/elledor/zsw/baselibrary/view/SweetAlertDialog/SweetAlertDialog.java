/*
 * Builds a small alert dialog in code from values set through chained setters. onCreate reads
 * those values once, when the dialog is first shown, so setters called later do not change it. One
 * vertical layout stacks the type mark, the title and content texts, and a row of buttons. A
 * button press goes to that button's OnSweetClickListener, or dismisses the dialog when none is
 * set.
 */
package elledor.zsw.baselibrary.view.SweetAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A message dialog: a coloured mark for its type (red error, green success, orange warning, or a
 * spinner while loading), a title, a text and up to two buttons.
 */
public class SweetAlertDialog extends Dialog {
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final int type;
    /**
     * All null until set. A null title or content adds no text, and a null confirmText adds no
     * confirm button.
     */
    private String title, content, confirmText, cancelText;
    private OnSweetClickListener confirmListener, cancelListener;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public SweetAlertDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    public SweetAlertDialog setContentText(String content) {
        this.content = content;
        return this;
    }

    public SweetAlertDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public SweetAlertDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels; at density 2 this is 32 px, making the mark 96 px square and the
        // padding 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        if (type == PROGRESS_TYPE) {
            root.addView(new ProgressBar(context));
        } else {
            View mark = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Any type that is not error, success or progress, WARNING_TYPE included, gets the
            // third colour.
            circle.setColor(type == ERROR_TYPE ? 0xFFF27474 : type == SUCCESS_TYPE ? 0xFFA5DC86 : 0xFFF8BB86);
            mark.setBackground(circle);
            root.addView(mark, new LinearLayout.LayoutParams(3 * pad, 3 * pad));
        }
        addText(root, title, 18);
        addText(root, content, 14);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        // Cancel is added first so it sits to the left of confirm. It needs non-empty text, while
        // confirm appears whenever its text is non-null, even when that text is empty.
        if (cancelText != null && !cancelText.isEmpty()) buttons.addView(button(cancelText, 0xFFAAAAAA, cancelListener));
        if (confirmText != null) buttons.addView(button(confirmText, 0xFF3F8CEB, confirmListener));
        root.addView(buttons);
        setContentView(root);
    }

    private void addText(LinearLayout root, String text, int sp) {
        // Null or empty text adds no view, so a dialog with neither title nor content holds only
        // the mark and the buttons.
        if (text == null || text.isEmpty()) return;
        TextView view = new TextView(getContext());
        view.setText(text);
        // The size is in sp, since setTextSize(float) uses scaled pixels.
        view.setTextSize(sp);
        view.setTextColor(0xFF575757);
        view.setGravity(Gravity.CENTER);
        root.addView(view);
    }

    private Button button(String text, int color, final OnSweetClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the dismiss, so the dialog stays open unless the
                // listener closes it.
                if (listener != null) listener.onClick(SweetAlertDialog.this);
                else dismiss();
            }
        });
        return button;
    }
}
