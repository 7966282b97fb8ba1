package elledor.zsw.baselibrary.view.NiceSpinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A spinner over a list of texts, chosen by index.
 */
public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachDataSource(List<String> data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        // Selects the first entry now, so that a listener set afterwards is told only of the user's choices.
        setSelection(0, false);
    }

    public int getSelectedIndex() {
        return getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }

    /**
     * The text at the selected index, or "" when there is none.
     */
    public String getSelectedString() {
        Object item = getSelectedItem();
        return item == null ? "" : item.toString();
    }
}
