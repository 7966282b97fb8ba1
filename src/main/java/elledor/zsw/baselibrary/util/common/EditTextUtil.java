package elledor.zsw.baselibrary.util.common;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.Spanned;
import android.text.Editable;
import android.text.TextWatcher;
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

    /**
     * An amount of money: digits with at most two decimals.
     */
    public static void setPricePoint(EditText editText) {
        limitPrice(editText, "(\\d+(\\.\\d{0,2})?)?");
    }

    /**
     * An amount of money below 100,000,000: up to 8 digits with at most two decimals.
     */
    public static void setPriceWith8(EditText editText) {
        limitPrice(editText, "\\d{0,8}(\\.\\d{0,2})?");
    }

    /**
     * Refuses an edit that would leave text not matching the pattern.
     */
    private static void limitPrice(EditText editText, final String pattern) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return result.matches(pattern) ? null : "";
            }
        }});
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
