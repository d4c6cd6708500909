// Stand-in for Firebase Instance ID: a local per-install token; a new token starts the app's INSTANCE_ID_EVENT service (stubs/, not the real library).
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;
import com.google.firebase.provider.FirebaseInitProvider;
import java.util.List;
import java.util.UUID;

public class FirebaseInstanceId {
    static final String ACTION = "com.google.firebase.INSTANCE_ID_EVENT";
    private static FirebaseInstanceId instance;
    private final Context context;

    private FirebaseInstanceId(Context context) { this.context = context; }

    public static synchronized FirebaseInstanceId getInstance() {
        Context c = FirebaseInitProvider.getAppContext();
        if (c == null) throw new IllegalStateException("FirebaseInitProvider has not run: declare it in the manifest");
        if (instance == null || instance.context != c) instance = new FirebaseInstanceId(c);
        return instance;
    }

    /**
     * The real getToken can return null until Firebase issues a token; this stub always returns a
     * random UUID kept in local preferences and starts the refresh service only when it creates
     * one.
     */
    public String getToken() {
        String token;
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = context.getSharedPreferences("firebase_stub", Context.MODE_PRIVATE);
            token = prefs.getString("token", null);
            if (token != null) return token;
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        startRefreshService();
        return token;
    }

    private void startRefreshService() {
        String pkg = context.getPackageName();
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(new Intent(ACTION).setPackage(pkg), 0);
        if (found == null || found.isEmpty() || found.get(0).serviceInfo == null) { Log.w("FirebaseInstanceId", "no service for " + ACTION); return; }
        try {
            context.startService(new Intent(ACTION).setClassName(pkg, found.get(0).serviceInfo.name));
        } catch (RuntimeException e) {
            Log.w("FirebaseInstanceId", "could not start " + found.get(0).serviceInfo.name, e);
        }
    }
}
