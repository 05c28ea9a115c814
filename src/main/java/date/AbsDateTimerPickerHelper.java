package date;

import android.content.Context;

/**
 * Shows an XDatePickerDialog at the given date, with nothing after maxDate selectable.
 */
public class AbsDateTimerPickerHelper implements IDateTimePickerHelper {

    @Override
    public void showDatePicker(Context context, int year, int monthOfYear, int dayOfMonth, long maxDate,
                               XDatePickerDialog.OnDateSetListener listener) {
        XDatePickerDialog dialog = new XDatePickerDialog(context, listener, year, monthOfYear, dayOfMonth);
        // A start date after maxDate is moved back to maxDate by the picker.
        dialog.getDatePicker().setMaxDate(maxDate);
        dialog.show();
    }
}
