// Stand-in for the ad service's banner sizes: no ad network is reached here (see README).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
