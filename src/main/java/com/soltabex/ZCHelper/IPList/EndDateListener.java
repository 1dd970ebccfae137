package com.soltabex.ZCHelper.IPList;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateListener implements DatePickerDialog.OnDateSetListener{
	final IPListActivity activity;
	EndDateListener(IPListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Changes the end Date in place. The new range is only used by the next list request.
	 */
	public void onDateSet(DatePicker view, int year, int month,
			int day) {
		// Day 1 first: where each setter rolls the date over at once, a day that the picked
		// month lacks would otherwise move it into the next month.
		activity.endDate.setDate(1);
		activity.endDate.setYear(year);
		activity.endDate.setMonth(month);
		activity.endDate.setDate(day);

		activity.refreshDateTexts();
	}
}
