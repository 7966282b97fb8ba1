/*
 * Builds a date-picking dialog and reports the choice to a listener. The Builder fills the fields
 * of one SlideDateTimePicker, and show() hands that picker to a new PickerDialog. When the dialog
 * is built, it reads the initial, min and max dates and the indicator colour. Its buttons and the
 * back key read the listener only when pressed, so every setter except setListener has to run
 * before show().
 */
package elledor.zsw.baselibrary.view.SlideDateTimePicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A date picker dialog (a DialogFragment over a DatePicker between the min and max dates):
 * 确定 hands the chosen day, with the initial date's time of day, to the listener's
 * onDateTimeSet; 取消 or going back calls onDateTimeCancel. It picks dates only (the callers
 * here ask for no time) and has one look, whatever the theme; the indicator colour colours its title.
 */
public class SlideDateTimePicker {
    /** The theme the screens ask for. */
    public static final int HOLO_LIGHT = 2;

    /**
     * Where show() adds the dialog; each call adds a new PickerDialog under the same tag, the
     * class name.
     */
    private final FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private Date initialDate;
    private Date minDate;
    private Date maxDate;
    private int theme;
    /**
     * 0, the field's default, counts as no colour set, and the title then keeps its normal text
     * colour.
     */
    private int indicatorColor;
    private boolean showTime;

    private SlideDateTimePicker(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void show() {
        PickerDialog dialog = new PickerDialog();
        dialog.picker = this;
        dialog.show(fragmentManager, SlideDateTimePicker.class.getName());
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build() returns it as it is, so a setter
         * called later on the same Builder still changes the built picker.
         */
        private final SlideDateTimePicker picker;

        public Builder(FragmentManager fragmentManager) {
            picker = new SlideDateTimePicker(fragmentManager);
        }

        public Builder setListener(SlideDateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            picker.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            picker.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            picker.maxDate = maxDate;
            return this;
        }

        public Builder setTheme(int theme) {
            picker.theme = theme;
            return this;
        }

        public Builder setIndicatorColor(int indicatorColor) {
            picker.indicatorColor = indicatorColor;
            return this;
        }

        public Builder setShowTime(boolean showTime) {
            picker.showTime = showTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    /** The dialog itself; shown only through SlideDateTimePicker.show(). */
    public static class PickerDialog extends DialogFragment {
        /**
         * Set only by SlideDateTimePicker.show(), before the dialog is shown; everything the
         * dialog needs is read through it.
         */
        SlideDateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Holds the current moment unless an initial date is given. Its time of day carries
            // into the result, because the 确定 handler resets only year, month and day.
            final Calendar calendar = Calendar.getInstance();
            if (picker.initialDate != null) calendar.setTime(picker.initialDate);
            final DatePicker datePicker = new DatePicker(getActivity());
            if (picker.minDate != null) datePicker.setMinDate(picker.minDate.getTime());
            if (picker.maxDate != null) datePicker.setMaxDate(picker.maxDate.getTime());
            // Calendar and DatePicker both count months from 0, so the fields pass across
            // unchanged.
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            TextView title = new TextView(getActivity());
            title.setText("选择日期");
            title.setGravity(Gravity.CENTER);
            // 24 raw pixels above and below, not scaled by screen density.
            title.setPadding(0, 24, 0, 24);
            if (picker.indicatorColor != 0) title.setTextColor(picker.indicatorColor);
            return new AlertDialog.Builder(getActivity())
                    .setCustomTitle(title)
                    .setView(datePicker)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For example, with an initial time of 14:30 and a day picked on the
                            // wheels, the listener gets that day at 14:30, with the initial
                            // seconds and milliseconds too.
                            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            if (picker.listener != null) picker.listener.onDateTimeSet(calendar.getTime());
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A button press dismisses the dialog without cancelling it, so for
                            // any one close only this handler or onCancel below runs, never both.
                            if (picker.listener != null) picker.listener.onDateTimeCancel();
                        }
                    })
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Reached when the dialog is cancelled, such as by the back key, rather than closed by
            // one of its buttons.
            super.onCancel(dialog);
            if (picker.listener != null) picker.listener.onDateTimeCancel();
        }
    }
}
