package com.soltabex.ZCHelper.Visitors;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the activity's startDate in place and refreshes the label. It does
 * not reload the list.
 */
class StartDateListener implements DatePickerDialog.OnDateSetListener {
	final VisitorsActivity activity;
	
	StartDateListener(VisitorsActivity act) {
		this.activity = act;
	}
	
	
	@Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
    	// Day 1 first: where each setter rolls the date over at once, a day that the picked
    	// month lacks would otherwise move it into the next month.
    	activity.startDate.setDate(1);
    	activity.startDate.setYear(year);
    	activity.startDate.setMonth(monthOfYear);
    	activity.startDate.setDate(dayOfMonth);
    	activity.refreshDateText();
    }
	
}
