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
		activity.startDate.setYear(year);
		activity.startDate.setMonth(month);
		activity.startDate.setDate(day);

		activity.refreshDateTexts();
	}
}
