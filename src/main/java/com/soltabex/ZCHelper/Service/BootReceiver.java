package com.soltabex.ZCHelper.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NewsService.currentContext = context;
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource("sdcard/music/a.MP3");
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
		}
		Intent i = new Intent(context, NewsService.class);
		context.startService(i);
	}
}
