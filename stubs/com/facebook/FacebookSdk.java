// Stand-in for the Facebook SDK: initialization does nothing (stubs/, not the real library).
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private FacebookSdk() { }
    public static void sdkInitialize(Context applicationContext) { }
}
