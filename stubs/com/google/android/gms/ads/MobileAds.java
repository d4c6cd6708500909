// Stand-in for the AdMob SDK: MobileAds entry point, no ads and no network (stubs/, not the real library).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private MobileAds() { }
    public static void initialize(Context context, String appId) { }
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) { return new RewardedVideoAd(); }
}
