// Stand-in for the Facebook SDK: app-event measurement that records nothing (stubs/, not the real library).
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private AppEventsLogger() { }
    public static void activateApp(Context context) { }
}
