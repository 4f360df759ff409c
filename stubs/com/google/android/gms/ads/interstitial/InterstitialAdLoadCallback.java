/*
 * Stand-in for the ads SDK (com.google.android.gms:play-services-ads, an ad service that is not
 * served here): only the members this app calls. No ad ever loads ("no fill").
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
