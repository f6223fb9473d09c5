// Stand-in for Facebook Audience Network's InterstitialAdListener: d() displayed, e() dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
