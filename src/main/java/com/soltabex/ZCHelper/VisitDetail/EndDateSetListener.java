package com.soltabex.ZCHelper.VisitDetail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into endDate, then refreshes the date labels.
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final VisitActivity activity;

    EndDateSetListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // Day 1 first: where each setter rolls the date over at once, a day that the picked
        // month lacks would otherwise move it into the next month.
        this.activity.endDate.setDate(1);
        this.activity.endDate.setYear(i);
        // The picker's month is zero-based, the same as Date.setMonth, so no shift is needed.
        this.activity.endDate.setMonth(i2);
        // Example: with day 31 still set, moving to a 30-day month would land on day 1 of the
        // month after.
        this.activity.endDate.setDate(i3);
        // Refreshed after all setters, so the labels never show a half-set date.
        this.activity.refreshDateLabels();
    }
}
