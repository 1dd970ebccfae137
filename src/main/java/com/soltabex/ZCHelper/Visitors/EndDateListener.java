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
    	activity.endDate.setYear(year);
    	activity.endDate.setMonth(monthOfYear);
    	activity.endDate.setDate(dayOfMonth);
    	activity.refreshDateText();
    }

}
