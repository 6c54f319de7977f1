package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import com.dortania.app.activityclass.WonHistoryActivity;

/**
 * Date picker callback for won history. Mode 0 sets the To date, and every other mode sets the
 * From date.
 */
public final class WonHistoryDateListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final WonHistoryActivity activity;

    public WonHistoryDateListener(WonHistoryActivity activity, int mode) {
        this.mode = mode;
        WonHistoryActivity activity1 = activity;
        this.activity = activity1;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        switch (mode) {
            case 0: {
                WonHistoryActivity ac = activity;
                // The picker's month is zero-based, matching Calendar, so it is stored without
                // adjustment.
                ac.toCalendar.set(Calendar.YEAR, year);
                ac.toCalendar.set(Calendar.MONTH, month);
                ac.toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long fromTime = ac.fromCalendar.getTimeInMillis();
                long toTime = ac.toCalendar.getTimeInMillis();
                // An equal date is accepted. When refused, toCalendar is already changed, but
                // toDate and its label keep their previous values.
                if (toTime < fromTime) {
                    Toast.makeText(ac, "To Date can't be smaller then From Date", Toast.LENGTH_SHORT).show();
                } else {
                    ac.toDate = ac.toCalendar.getTime();
                    TextView v = ac.toDateText;
                    String format = ac.dateFormat.format(ac.toDate);
                    v.setText(format);
                }
                return;
            }
            default: {
                WonHistoryActivity ac = activity;
                ac.fromCalendar.set(Calendar.YEAR, year);
                ac.fromCalendar.set(Calendar.MONTH, month);
                ac.fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                ac.fromDate = ac.fromCalendar.getTime();
                TextView v = ac.fromDateText;
                String format = ac.dateFormat.format(ac.fromDate);
                v.setText(format);
            }
        }
    }
}
