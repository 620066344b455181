/*
 * Each onStartCommand builds an AppInfo from the intent extras, takes a new notification id and
 * hands both to UpdateDownloadTask on a new thread. That task calls showDownloading, then
 * showSuccess or cancelNotification, then stopSelf with the start id. Both notifications of one
 * download share the id, so the success notice replaces the ongoing one.
 */
package com.sylelin.ads.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.ea.racketsrivalseurope.game.v1940.R;
import com.lormevo.QuickSelectGame;
import com.sylelin.app.model.AppInfo;

/**
 * Downloads one game per start (extras as PluginInstaller puts them) on a background thread,
 * with a notification while it runs and one that opens the game list when it is done.
 */
public class UpdateService extends Service {
	/**
	 * On API 26+ the channel is created before every build; creating an existing channel again
	 * only updates it.
	 */
	static final String CHANNEL_ID = "downloads";
	/**
	 * Bumped only in onStartCommand, which runs on the main thread, so parallel downloads get
	 * separate notification ids.
	 */
	static int nextId = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppInfo item = new AppInfo();
		item.setId(intent.getStringExtra("id"));
		item.setTitle(intent.getStringExtra("title"));
		item.setIcon(intent.getStringExtra("icon"));
		item.setDetailUrl(intent.getStringExtra("detail"));
		item.setExtension(intent.getStringExtra("extension"));
		item.setPath(intent.getStringExtra("path"));
		// With no path extra the archive goes to appsDir/<id>/<id><extension>, the layout fromPath
		// reads back.
		if (item.getPath() == null) {
			item.setPath(AppInfo.buildPath(item));
		}
		new Thread(new UpdateDownloadTask(this, item, nextId++, startId)).start();
		// Not sticky, so a killed process is not restarted with a null intent.
		return START_NOT_STICKY;
	}

	final NotificationManager getManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	final Notification.Builder newBuilder(AppInfo item) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			getManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.strDownload), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		return builder.setSmallIcon(R.drawable.icon).setContentTitle(item.getTitle());
	}

	final void showDownloading(AppInfo item, int nid) {
		// Ongoing, so the user cannot swipe it away while the download runs.
		getManager().notify(nid, newBuilder(item)
				.setContentText(getString(R.string.strStartDownloading))
				.setOngoing(true)
				.build());
	}

	/**
	 * Replaces the downloading notification; tapping it opens the game list with extra nid.
	 */
	final void showSuccess(AppInfo item, int nid) {
		Intent intent = new Intent(this, QuickSelectGame.class);
		intent.putExtra("nid", String.valueOf(nid));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// nid as the request code keeps each download's PendingIntent distinct; UPDATE_CURRENT
		// refreshes the extras if a code recurs.
		PendingIntent pi = PendingIntent.getActivity(this, nid, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		getManager().notify(nid, newBuilder(item)
				.setContentText(getString(R.string.strDownloadSuccess))
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build());
	}

	final void cancelNotification(int nid) {
		getManager().cancel(nid);
	}
}
