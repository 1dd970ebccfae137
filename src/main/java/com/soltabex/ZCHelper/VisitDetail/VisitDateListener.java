package com.soltabex.ZCHelper.VisitDetail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class VisitDateListener implements DatePickerDialog.OnDateSetListener{

	final VisitActivity activity;
	
	VisitDateListener(VisitActivity activity) {
		this.activity = activity;
	}

	/**
	 * Writes into the activity's own startDate object, using the zero-based month the picker
	 * passes. The labels are then refreshed.
	 */
	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		activity.startDate.setYear(year);
		activity.startDate.setMonth(month);
		activity.startDate.setDate(day);
		activity.refreshDateLabels();
	}

}
