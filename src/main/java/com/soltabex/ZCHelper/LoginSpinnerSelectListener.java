/*
 * Writes the selected spinner position into the shared static AppHelper.baseIndex and asks the
 * activity to persist it through writeBaseIndex. When nothing is selected, both are left
 * unchanged.
 */
package com.soltabex.ZCHelper;

import android.view.View;
import android.widget.AdapterView;

import com.soltabex.common.AppHelper;

class LoginSpinnerSelectListener implements AdapterView.OnItemSelectedListener
{
	LoginSpinnerSelectListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
		long id)
	{
		AppHelper.baseIndex = position;
		activity.writeBaseIndex();
	}
	
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
	
	final LoginActivity activity;
}
