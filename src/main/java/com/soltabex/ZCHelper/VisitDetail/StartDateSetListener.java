package com.soltabex.ZCHelper.VisitDetail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Start date picker callback; mirrors EndDateSetListener but writes startDate.
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener{

	final VisitActivity activity;
	
	StartDateSetListener(VisitActivity activity) {
		this.activity = activity;
	}

	/**
	 * Writes into the activity's own startDate object, using the zero-based month the picker
	 * passes. The labels are then refreshed.
	 */
	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		// Day 1 first: where each setter rolls the date over at once, a day that the picked
		// month lacks would otherwise move it into the next month.
		activity.startDate.setDate(1);
		activity.startDate.setYear(year);
		activity.startDate.setMonth(month);
		activity.startDate.setDate(day);
		// Refreshed last, after year, month and day are all set.
		activity.refreshDateLabels();
	}

}
