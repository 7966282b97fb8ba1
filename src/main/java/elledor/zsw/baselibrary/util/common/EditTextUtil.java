package elledor.zsw.baselibrary.util.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input field helpers.
 */
public class EditTextUtil {
    /**
     * lock true makes the field read-only, false editable again.
     */
    public static void lockEdit(EditText editText, boolean lock) {
        editText.setFocusable(!lock);
        editText.setFocusableInTouchMode(!lock);
        editText.setEnabled(!lock);
    }

    /**
     * Keeps the text a number with at most one digit after the point: a further digit is dropped
     * and a leading point becomes "0.".
     */
    public static void setPricePoint1(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int point = text.indexOf('.');
                if (point == 0) {
                    s.insert(0, "0");
                } else if (point > 0 && text.length() - point - 1 > 1) {
                    s.delete(point + 2, text.length());
                }
            }
        });
    }
}
