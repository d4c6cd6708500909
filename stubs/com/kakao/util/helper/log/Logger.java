// Stand-in for the Kakao SDK: error logging to android.util.Log (stubs/, not the real library).
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    private Logger() { }
    public static void e(String msg) { Log.e("KakaoSDK", String.valueOf(msg)); }
}
