package net.obdanor.imperio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Named by ImperioDownloadService as its alarm receiver: when the downloader's alarm fires, the
 * download service is started again.
 */
public class SampleAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Starts the same service that MainActivity starts, with a new intent; the received
		// intent's extras are not passed on.
		context.startService(new Intent(context, ImperioDownloadService.class));
	}
}
