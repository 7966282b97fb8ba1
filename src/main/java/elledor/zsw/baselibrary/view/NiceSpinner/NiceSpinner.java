package elledor.zsw.baselibrary.view.NiceSpinner;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A drop-down choice among the texts given to attachDataSource(); the first is chosen at first.
 */
public class NiceSpinner extends AppCompatSpinner {
    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachDataSource(List<String> data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
    }

    public int getSelectedIndex() {
        return getSelectedItemPosition();
    }

    public void setSelectedIndex(int index) {
        setSelection(index);
    }
}
