package date;

import android.content.Context;

/**
 * Opens a date picker. The month is zero-based, as in Calendar.MONTH, both going in and coming
 * back through the listener; maxDate is the latest date that can be picked, in milliseconds.
 */
public interface IDateTimePickerHelper {
    void showDatePicker(Context context, int year, int monthOfYear, int dayOfMonth, long maxDate,
                        XDatePickerDialog.OnDateSetListener listener);
}
