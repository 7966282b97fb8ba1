package elledor.zsw.baselibrary.util.common;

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
}
