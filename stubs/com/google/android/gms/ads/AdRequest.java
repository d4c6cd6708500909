// Stand-in for the AdMob SDK: an empty ad request (stubs/, not the real library).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() { }
    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
