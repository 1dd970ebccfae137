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
		activity.endDate.setYear(year);
		activity.endDate.setMonth(month);
		activity.endDate.setDate(day);

		activity.refreshDateTexts();
	}
}
