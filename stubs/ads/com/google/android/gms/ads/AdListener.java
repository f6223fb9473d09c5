// Stand-in for Google AdMob's AdListener: a() loaded, b() shown, c() opened, d() closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
