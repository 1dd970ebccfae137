package com.soltabex.ZCHelper.Keyword;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Copies the date the user picked into the activity's endDate, with the month counting from zero,
 * and then refreshes the labels.
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final KeywordActivity activity;

    EndDateSetListener(KeywordActivity activity) {
    	this.activity = activity;
    }
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Day 1 first: where each setter rolls the date over at once, a day that the picked
		// month lacks would otherwise move it into the next month.
		this.activity.endDate.setDate(1);
		this.activity.endDate.setYear(year);
		this.activity.endDate.setMonth(monthOfYear);
		this.activity.endDate.setDate(dayOfMonth);
		this.activity.refreshDateLabels();
	}
}
