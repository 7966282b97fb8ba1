package elledor.zsw.baselibrary.util.common;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.util.Arrays;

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
     * A price field for whole amounts: only the digits 0-9 go in (no decimal point), typed or set.
     */
    public static void setPriceNo0(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = editText.getFilters();
        InputFilter[] withDigits = Arrays.copyOf(filters, filters.length + 1);
        withDigits[filters.length] = DigitsKeyListener.getInstance("0123456789");
        editText.setFilters(withDigits);
    }
}
