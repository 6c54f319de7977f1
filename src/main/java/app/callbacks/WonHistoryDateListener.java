/*
 * Applies date picker choices to the won-history range held on WonHistoryActivity. Mode 0 sets the
 * to date and every other mode sets the from date, and each one is shown through the activity's
 * dateFormat.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

import com.dortania.app.activityclass.WonHistoryActivity;

public final class WonHistoryDateListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final WonHistoryActivity activity;

    public WonHistoryDateListener(WonHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        switch (mode) {
            case 0: {
                // toCalendar is changed before the check, so after a refused pick it holds the
                // rejected date while toDate and its text keep the last accepted one.
                activity.toCalendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based, like Calendar.MONTH, so it is stored without
                // adjustment.
                activity.toCalendar.set(Calendar.MONTH, month);
                activity.toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long fromTime = activity.fromCalendar.getTimeInMillis();
                long toTime = activity.toCalendar.getTimeInMillis();
                // The comparison uses full timestamps, including each calendar's time of day, and
                // an equal value passes.
                if (toTime < fromTime) {
                    Toast.makeText(activity, "To Date can't be smaller then From Date", Toast.LENGTH_SHORT).show();
                } else {
                    activity.toDate = activity.toCalendar.getTime();
                    activity.toDateText.setText(activity.dateFormat.format(activity.toDate));
                }
                return;
            }
            default: {
                // The from date is not compared with the to date, so a from date later than an
                // already chosen to date is accepted.
                activity.fromCalendar.set(Calendar.YEAR, year);
                activity.fromCalendar.set(Calendar.MONTH, month);
                activity.fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                activity.fromDate = activity.fromCalendar.getTime();
                activity.fromDateText.setText(activity.dateFormat.format(activity.fromDate));
            }
        }
    }
}
