package com.soltabex.ZCHelper;

import android.content.Context;
import android.view.View;

import com.soltabex.http.HttpCallback;
import com.soltabex.util.AppHelper;

import org.json.JSONObject;

class RetryLongClickCallback extends HttpCallback {
	final IPDetailAddResponseCallback holder;
	private final View view;

	RetryLongClickCallback(IPDetailAddResponseCallback holder, View view) {
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onSuccess(String data) {
		System.out.println(data);
		try {
			holder.owner.parent.activity.progressDialog.hide();
			JSONObject object = new JSONObject(data);
			if (object.getString("stat").equals("ok")) {
				holder.owner.parent.onLongClick(view);
			}
			else if (object.getString("stat").equals("no")) {
				AppHelper.showMessage((Context) holder.owner.parent.activity, holder.owner.parent.activity.getResources().getString(R.string.STR_NO_USER));
			}
		}
		catch (Exception e) {
			holder.owner.parent.activity.progressDialog.hide();
			e.printStackTrace();
			AppHelper.showMessage((Context) holder.owner.parent.activity, holder.owner.parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		holder.owner.parent.activity.progressDialog.hide();
		AppHelper.showMessage((Context) holder.owner.parent.activity, holder.owner.parent.activity.getResources().getString(R.string.STR_LOGIN_FAILED));
	}
}
