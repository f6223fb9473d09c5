// Stand-in for Google AdMob's AdSize: the one size the app asks for, a 320 x 50 dp banner.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize e = new AdSize(320, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
