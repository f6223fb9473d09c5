// Stand-in for Google AdMob's banner AdView: no ad network, just a plain banner that shows "Ad".
// A banner with an ad unit id loads: its listener hears onAdLoaded() and onAdImpression() on the
// main thread. A tap on a loaded banner opens a plain full-screen stand-in ad (onAdOpened());
// closing it gives onAdClosed().
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinHeight((int) (size.height * density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText("Ad");
                setTextColor(Color.BLACK);
                setBackgroundColor(Color.rgb(0xFF, 0xEB, 0x3B));
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showFullScreen(getContext(), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.onAdClosed();
                            }
                        });
                        listener.onAdOpened();
                    }
                });
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }

    /** The stand-in full-screen ad: a dialog that says "Ad"; closing it calls onClose. */
    static void showFullScreen(Context context, DialogInterface.OnDismissListener onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Ad (press back to close)");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        dialog.setContentView(text);
        dialog.setOnDismissListener(onClose);
        dialog.show();
    }
}
