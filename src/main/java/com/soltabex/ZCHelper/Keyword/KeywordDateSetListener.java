package com.soltabex.ZCHelper.Keyword;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Forwards the date chosen in the picker to the keyword screen's selected date, then redraws the
 * date labels.
 */
class KeywordDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final KeywordActivity activity;
	KeywordDateSetListener(KeywordActivity activity) {
		this.activity = activity;
	}

	
	/* Callback that receives the date set by the user in the date picker dialog */
	public void onDateSet(final DatePicker view, final int year, final int month,
			final int date) {
		// The month arrives zero-based from the picker and is stored as is.
		// Day 1 first: where each setter rolls the date over at once, a day that the picked
		// month lacks would otherwise move it into the next month.
		activity.selectedDate.setDate(1);
		activity.selectedDate.setYear(year);
		activity.selectedDate.setMonth(month);
		activity.selectedDate.setDate(date);
		activity.refreshDateLabels();
	}
}
