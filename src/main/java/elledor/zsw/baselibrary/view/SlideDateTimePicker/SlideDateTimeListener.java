package elledor.zsw.baselibrary.view.SlideDateTimePicker;

import java.util.Date;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * Told what the SlideDateTimePicker's user chose.
 */
public interface SlideDateTimeListener {
    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
