// Stand-in for Firebase Cloud Messaging: base service; a MESSAGING_EVENT start with string extras calls onMessageReceived (stubs/, not the real library).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) { }

    /**
     * The real service gets its messages from Firebase Cloud Messaging; here any MESSAGING_EVENT
     * start becomes a message, and only its String extras are kept.
     */
    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            Map<String, String> data = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) for (String key : extras.keySet()) {
                Object v = extras.get(key);
                if (v instanceof String) data.put(key, (String) v);
            }
            onMessageReceived(new RemoteMessage(data));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
    @Override public IBinder onBind(Intent intent) { return null; }
}
