package date;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * The platform date picker dialog, reporting through this package's OnDateSetListener. The
 * listener runs on the UI thread when the positive button is pressed, with a zero-based month.
 */
public class XDatePickerDialog extends DatePickerDialog {

    public XDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, toPlatformListener(listener), year, monthOfYear, dayOfMonth);
    }

    private static DatePickerDialog.OnDateSetListener toPlatformListener(final OnDateSetListener listener) {
        if (listener == null) {
            return null;
        }
        return new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                listener.onDateSet(view, year, month, dayOfMonth);
            }
        };
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
