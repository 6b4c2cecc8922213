package com.example.app.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's host service (PushManager.initialize names it). The push stand-in runs no
 * service of its own, so this one has nothing to do and cannot be bound.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
