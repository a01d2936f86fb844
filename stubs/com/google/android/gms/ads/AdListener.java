// Stand-in for the ad service's AdListener: the stand-in never loads an ad, so onAdLoaded is not called.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
