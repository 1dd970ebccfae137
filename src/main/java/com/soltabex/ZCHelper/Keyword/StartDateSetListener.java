package com.soltabex.ZCHelper.Keyword;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Copies the date the user picked into the activity's startDate and then refreshes the labels.
 * monthOfYear counts from zero, as both DatePicker and Date.setMonth expect.
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final KeywordActivity activity;

    StartDateSetListener(KeywordActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Day 1 first: where each setter rolls the date over at once, a day that the picked
		// month lacks would otherwise move it into the next month.
		this.activity.startDate.setDate(1);
		this.activity.startDate.setYear(year);
		this.activity.startDate.setMonth(monthOfYear);
		this.activity.startDate.setDate(dayOfMonth);

		this.activity.refreshDateLabels();
	}
}
