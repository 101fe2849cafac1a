/*
 * Stand-in for Play services' GcmListenerService, which no registry serves. It is a plain Service:
 * each intent that starts it is taken as one incoming push, and its extras are handed to
 * onMessageReceived(from, data), where "from" is the extra of that name. Nothing here talks to a
 * push server.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        // Every start becomes one onMessageReceived call here; Play services routes
        // deleted-message and send events elsewhere.
        onMessageReceived(data.getString("from"), data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
