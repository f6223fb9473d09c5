/*
 * Shows the count stored under "Coin2" and loads three Audience Network banners, an Audience
 * Network interstitial and three AdMob banners. After an ad interaction, it submits that count to
 * the server. Clicking an Audience Network banner records the click time in coinStore and restarts
 * loginCountdown; its finish calls login(). Opening an AdMob banner records the time too but only
 * shows a toast countdown, and on close adWatchTimer decides from the stored time whether login()
 * runs. login() posts the encrypted username, the count and game counter "12", and on the expected
 * status stores "0" under "Coin2" and updates coinView.
 */
package app.com.mppplay1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.com.mppiplay4.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemActivity2 extends AppCompatActivity {

    private static final String TAG = "RedeemActivity2";

    /**
     * Displays "COIN : " plus the value under "Coin2"; written in onCreate and after a successful
     * login.
     */
    private TextView coinView;
    private com.facebook.ads.AdView fbBanner0;
    private com.facebook.ads.AdView fbBanner1;
    private com.facebook.ads.AdView fbBanner2;
    /**
     * Only the Audience Network click timer is kept, so it can be cancelled by a later click or by
     * onDestroy; the AdMob countdown runs unreferenced.
     */
    private CountDownTimer loginCountdown;
    /**
     * Its own listener calls show() on this field, so the field is set before loading begins.
     */
    private InterstitialAd fbInterstitial;

    /**
     * Source of the count under "Coin2", the click time, the username and the AdMob unit id under
     * "Game1_3".
     */
    private CoinStore coinStore;
    private SettingsStore settingsStore;
    private ProgressDialog progressDialog;
    private Crypto crypto;
    /**
     * Used only in onAdClosed, to judge the click time stored by onAdOpened.
     */
    private AdWatchTimer adWatchTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coinStore = new CoinStore(getApplicationContext());
        settingsStore = new SettingsStore(getApplicationContext());
        crypto = new Crypto();
        adWatchTimer = new AdWatchTimer();

        coinView = findViewById(R.id.coin);
        // Read once at creation; later changes to the text come only from a successful login().
        coinView.setText("COIN : " + coinStore.getValue("Coin2"));

        // Restarts this screen as a new instance, which loads every ad again and rereads the
        // stored count.
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(getApplicationContext(), RedeemActivity2.class));
            }
        });

        // These loaders find their containers in activity_redeem, so setContentView must come
        // first.
        loadFacebookBanners();
        loadInterstitial();
        loadBanners();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation just finishes the activity.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending onFinish from calling login() and opening a dialog on a
        // finished activity.
        if (loginCountdown != null) {
            loginCountdown.cancel();
        }
        super.onDestroy();
    }
    /**
     * All related to facebook audience network ads
     */

    /**
     * Load facebook audience network banners
     */
    public void loadFacebookBanners() {
        // Each banner is built, added to its container, loaded, and then given a listener for
        // errors and clicks.
        fbBanner0 = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer0 = findViewById(R.id.fbanner0);
        adContainer0.addView(fbBanner0);
        fbBanner0.loadAd();
        fbBanner0.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                // On a failed load, the refresh button becomes visible so the user can rebuild the
                // screen.
                findViewById(R.id.refresh).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Saves the click time as epoch milliseconds in text and starts the countdown that
                // leads to login(); no watch-time check applies on this path.
                Date date = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(date.getTime()));
                startLoginCountdown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Same steps as fbBanner0 in container fbanner1; a click here also resets the shared
        // loginCountdown.
        fbBanner1 = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer1 = findViewById(R.id.fbanner1);
        adContainer1.addView(fbBanner1);
        fbBanner1.loadAd();
        fbBanner1.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                findViewById(R.id.refresh).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Date date = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(date.getTime()));
                startLoginCountdown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Same steps in container fbanner2; all three banners write one shared click time.
        fbBanner2 = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = findViewById(R.id.fbanner2);
        adContainer2.addView(fbBanner2);
        fbBanner2.loadAd();
        fbBanner2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                findViewById(R.id.refresh).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Date date = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(date.getTime()));
                startLoginCountdown();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Load facebook audience network interstitial ad
     */
    public void loadInterstitial() {
        // Created and loaded on screen start, so the interstitial needs no user action to appear.
        fbInterstitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + error.getErrorMessage());
            }

            // Because show() is called from the load callback, the ad appears the moment it is
            // ready.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                fbInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        // The listener is set before loading, so the load outcome reaches onAdLoaded or onError.
        fbInterstitial.loadAd();
    }

    /**
     * All related to google admob ads
     */

    /**
     * Load admob banner
     */
    public void loadAdmobBanner(LinearLayout container, String bannerId) {
        // The banner spans the container's width and wraps its height.
        AdView adView = new AdView(RedeemActivity2.this);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        adView.setAdUnitId(bannerId);
        AdRequest adRequest = new AdRequest.Builder().build();

        container.addView(adView, adParams);
        // The unit id and size must both be in place before loadAd runs on the AdMob view.
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            // The time stored when the ad opens is the start point onAdClosed measures from.
            @Override
            public void onAdOpened() {
                Date date = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(date.getTime()));

                // This timer only shows toasts; the submission happens in onAdClosed.
                startCoinCountdown();
            }

            @Override
            public void onAdClosed() {
                // The stored click time goes to isWatchTimeReached as text. If it agrees, the
                // coins are submitted; if not, a toast appears and the count is untouched.
                if (adWatchTimer.isWatchTimeReached(coinStore.getAdClickTime())) {
                    login();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry, Ads Watching Time 15 Seconds", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Load admob banners
     */
    public void loadBanners() {
        // The three banners share one unit id, read from coinStore under "Game1_3".
        loadAdmobBanner(findViewById(R.id.banner0), coinStore.getValue("Game1_3"));
        loadAdmobBanner(findViewById(R.id.banner1), coinStore.getValue("Game1_3"));
        loadAdmobBanner(findViewById(R.id.banner2), coinStore.getValue("Game1_3"));
    }

    /**
     * All related to login
     */

    /**
     * Start coin count down
     */
    private void startCoinCountdown() {
        // Six seconds at one-second steps gives about six toasts; for example, 2950 ms left prints
        // "2" since the division truncates.
        new CountDownTimer(6000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                String timerText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), timerText, Toast.LENGTH_LONG).show();
            }

            public void onFinish() {
                // Only a prompt is shown at the end; this timer sends nothing.
                Toast.makeText(getApplicationContext(), "Press Back Button", Toast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Count down, then submit the coins
     */
    private void startLoginCountdown() {
        // A new tap starts the countdown again, so the coins are submitted once
        if (loginCountdown != null) {
            loginCountdown.cancel();
        }
        // Same 6000/1000 timing as the coin countdown, but stored so it can be cancelled, and
        // finishing in login().
        loginCountdown = new CountDownTimer(6000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                String timerText = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), timerText, Toast.LENGTH_LONG).show();
            }

            public void onFinish() {
                Toast.makeText(getApplicationContext(), "Press Back Button", Toast.LENGTH_LONG).show();
                // Fires about six seconds after the latest banner click, since every click
                // replaces the earlier timer.
                login();
            }
        }.start();
    }

    /**
     * Submit the stored coins; on success the local coin count is reset
     */
    private void login() {
        // This sets the field dialog's message only. The visible dialog comes from the next call,
        // which is indeterminate and cancelable, and both response paths dismiss it.
        progressDialog.setMessage("Login in ...");
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Please wait...", true,
                true);

        // Volley POSTs to ApiConfig.URL_LOGIN using the header and body overrides below; responses
        // arrive on the main thread.
        StringRequest loginReq = new StringRequest(Request.Method.POST,
                ApiConfig.URL_LOGIN, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Login Response: " + response);
                dialog.dismiss();

                try {
                    // If "status" or "message" is missing, JSONException is caught below and a
                    // toast shows it; the count is not changed.
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");

                    // Only this exact status string is success; any other status shows the server
                    // message and leaves the count alone.
                    if (status.equals("succcess")) {

                        // Clearing the count only after the server accepts it stops the same coins
                        // from being submitted twice.
                        coinStore.setValue("Coin2", "0");
                        coinView.setText("COIN : " + coinStore.getValue("Coin2"));

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request just closes the dialog; the count is kept for the next try.
                Log.e(TAG, "Signup Error: " + error.getMessage());
                dialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Credentials from ApiConfig go in headers, apart from the form fields.
                params.put("Login", ApiConfig.API_LOGIN);
                params.put("Password", ApiConfig.API_PASSWORD);

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The username is sent encrypted as hex. Coin is taken when Volley builds the
                // body, so it reflects coinStore at send time.
                params.put("Username", Crypto.toHex(crypto.encrypt(coinStore.getUsername())));
                params.put("Coin", coinStore.getValue("Coin2"));
                // GameCounter is fixed at "12" for this screen.
                params.put("GameCounter", "12");

                return params;
            }

        };

        // Added to the app-wide request queue with tag "req_login".
        AppController.getInstance().addToRequestQueue(loginReq, "req_login");
    }
}
