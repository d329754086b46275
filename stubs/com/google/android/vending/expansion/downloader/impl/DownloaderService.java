/*
 * Plain stand-in for Google Play's expansion file DownloaderService (not served by any registry,
 * and Google Play is not rebuilt here). Its licence check stands for Google Play's licence server
 * and always refuses, so nothing is ever downloaded; the service stops itself.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.w("DownloaderService", "Licence check refused: no expansion file is downloaded");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Nobody can bind; Google's service returns its messenger's binder.
        return null;
    }
}
