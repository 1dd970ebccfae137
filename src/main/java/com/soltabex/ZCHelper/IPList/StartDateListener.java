package com.soltabex.ZCHelper.IPList;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateListener implements DatePickerDialog.OnDateSetListener{
	final IPListActivity activity;
	StartDateListener(IPListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Changes the shared Date object in place and only redraws the labels. The list is not asked
	 * for again here.
	 */
	public void onDateSet(DatePicker view, int year, int month,
			int day) {
		// Day 1 first: where each setter rolls the date over at once, a day that the picked
		// month lacks would otherwise move it into the next month.
		activity.startDate.setDate(1);
		activity.startDate.setYear(year);
		activity.startDate.setMonth(month);
		activity.startDate.setDate(day);

		activity.refreshDateTexts();
	}
}
