package com.soltabex.ZCHelper.Visitors;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into endDate in place and refreshes the label. It does not reload the
 * list.
 */
class EndDateListener implements DatePickerDialog.OnDateSetListener {
	final VisitorsActivity activity;
	
	EndDateListener(VisitorsActivity act) {
		this.activity = act;
	}
	
	@Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
    	// Day 1 first: where each setter rolls the date over at once, a day that the picked
    	// month lacks would otherwise move it into the next month.
    	activity.endDate.setDate(1);
    	activity.endDate.setYear(year);
    	activity.endDate.setMonth(monthOfYear);
    	activity.endDate.setDate(dayOfMonth);
    	activity.refreshDateText();
    }

}
