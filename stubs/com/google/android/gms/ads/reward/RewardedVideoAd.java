// Stand-in for the AdMob SDK: a rewarded video that loads at once, plays nothing and grants 1 coin (stubs/, not the real library).
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd() { }
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }
    public boolean isLoaded() { return loaded; }
    /**
     * Unlike the AdMob SDK, which plays a video and takes the reward from the ad unit's settings,
     * this stub calls every callback at once and always grants one "coin".
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l == null) return;
        l.onRewardedVideoAdOpened();
        l.onRewardedVideoStarted();
        l.onRewardedVideoCompleted();
        l.onRewarded(new RewardItem("coin", 1));
        l.onRewardedVideoAdClosed();
    }
    public void resume(Context context) { }
    public void pause(Context context) { }
    public void destroy(Context context) { listener = null; loaded = false; }
}
