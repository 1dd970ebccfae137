/*
 * An activity that turns the back key into an exit confirmation. Pressing back opens an alert, and
 * only its OK button continues. The OK button hands off to ExitConfirmOkListener, which sends a
 * logout request. The activity stays open until ExitConfirmResponseCallback finishes it. The
 * options menu gets a single settings item with no selection handling of its own.
 */
package com.soltabex.ZCHelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public class ExitConfirmActivity extends Activity
{
	/**
	 * Shared with the listener and callback. It stays null until the OK button creates the
	 * spinner, and the response callback dismisses it.
	 */
	ProgressDialog progressDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(getResources().getString(R.string.action_settings));
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Only the back key is intercepted. Every other key falls through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
            ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
            // The message is the confirm string followed by the app name and a question mark.
            // Cancel has no listener, so it just closes the alert.
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                                         .setTitle(getResources().getString(R.string.app_name))
                                         .setMessage(getResources().getString(R.string.STR_CONFIRM_EXIT) + getResources().getString(R.string.app_name) + "?")
                                         .setPositiveButton
                                         (
                                           getResources().getString(R.string.STR_OK), 
                                           new ExitConfirmOkListener(this)
                                          )
                                         .setNegativeButton(getResources().getString(R.string.STR_CANCEL), null).show();            
            // Returning true consumes the back press, so the default behaviour of closing the
            // activity never runs here. Closing happens only after logout answers.
            return true;
        }
		return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		return super.onPrepareOptionsMenu(menu);
	}

}
