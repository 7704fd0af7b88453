// Stand-in for the Facebook Audience Network SDK: it never fills an ad and never uses the network.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
