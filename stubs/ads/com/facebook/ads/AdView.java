// Stand-in for Facebook Audience Network's banner AdView: no ad network, just a plain banner that
// shows "Ad". loadAd(): with a placement id its listener hears onAdLoaded() then
// onLoggingImpression() on the main thread, without one onError(). A tap on a loaded banner is a
// click: onAdClicked().
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setMinHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    if (listener != null) {
                        listener.onError(AdView.this, new AdError("No placement id"));
                    }
                    return;
                }
                setText("Ad");
                setTextColor(Color.WHITE);
                setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
                if (listener != null) {
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onAdClicked(AdView.this);
                        }
                    });
                    listener.onAdLoaded(AdView.this);
                    listener.onLoggingImpression(AdView.this);
                }
            }
        });
    }
}
