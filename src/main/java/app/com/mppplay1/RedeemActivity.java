/*
 * Shows the stored coin balance, surrounded by Facebook and Google banners and a Facebook
 * interstitial that displays as soon as it loads. Coins are submitted by login(), which posts the
 * encrypted username, the stored coin value and a fixed GameCounter; a "succcess" reply resets the
 * stored balance to "0". Clicking a Facebook banner records the time and starts a six-second
 * countdown that ends by calling login(). Opening a Google banner also records the time, and
 * closing it calls login() only if AdWatchTimer accepts the stored time. The refresh button
 * appears when a Facebook banner fails, and it restarts the activity.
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
import com.facebook.ads.AdError;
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

public class RedeemActivity extends AppCompatActivity {

    private CoinStore coinStore;
    private SettingsStore settingsStore;
    private ProgressDialog progressDialog;
    private Crypto crypto;
    private TextView coinView;
    private AdWatchTimer adWatchTimer;
    private InterstitialAd fbInterstitial;
    private com.facebook.ads.AdView fbBanner0, fbBanner1, fbBanner2;
    /**
     * Holds the pending login countdown so that a new click or onDestroy can cancel it.
     */
    private CountDownTimer loginCountdown;

    //Log Cat Class Name
    private static final String TAG = RedeemActivity.class.getSimpleName();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        //Progress Dialog init
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        //Shared Preferences
        coinStore = new CoinStore(this.getApplicationContext());
        settingsStore = new SettingsStore(this.getApplicationContext());

        //Ads Timer init
        crypto = new Crypto();
        adWatchTimer = new AdWatchTimer();

        coinView = findViewById(R.id.coin);

        // The balance is read as a string from the "Coin" key and shown once here; afterwards only
        // a successful login() updates the view.
        coinView.setText("COIN : " + coinStore.getValue("Coin"));

        //Refresh Button Listner
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                //Finish the activity.
                finish();
                // Ending this instance and starting a new one rebuilds every banner and the
                // interstitial from scratch.
                startActivity( new Intent( getApplicationContext() , RedeemActivity.class));
            }
        });

        //Facebook Ads
        setupFbBanners();
        // The interstitial shows itself from its onAdLoaded callback, so it can appear over the
        // page without any user action.
        loadFbInterstitial();
        loadAdBanners();

        //Action Bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem) {
        // Without braces only finish() is conditional; the call to super runs for every item.
        if(menuItem.getItemId() == android.R.id.home)
        finish();

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a pending countdown's onFinish from calling login() after the
        // activity is gone.
        if (loginCountdown != null) {
            loginCountdown.cancel();
        }
        super.onDestroy();
    }

    //Facebook Ads
    public void setupFbBanners(){

        //Banner 0
        fbBanner0 = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The three Facebook banners are built the same way: each is added to its container,
        // loaded, and given the same listener logic.
        LinearLayout adContainer = findViewById(R.id.fbanner0);
        adContainer.addView(fbBanner0);
        fbBanner0.loadAd();
        // onError only reveals the refresh button. onAdClicked stores the current epoch
        // milliseconds as a string, then restarts the login countdown.
        fbBanner0.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                findViewById(R.id.refresh).setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                Date currentTime = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(currentTime.getTime()));
                startCountdownThenLogin();
            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        //Banner 1
        fbBanner1 = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer1 = findViewById(R.id.fbanner1);
        adContainer1.addView(fbBanner1);
        fbBanner1.loadAd();
        fbBanner1.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                findViewById(R.id.refresh).setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                Date currentTime = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(currentTime.getTime()));
                startCountdownThenLogin();
            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        //Banner 2
        fbBanner2 = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = findViewById(R.id.fbanner2);
        adContainer2.addView(fbBanner2);
        fbBanner2.loadAd();
        fbBanner2.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                findViewById(R.id.refresh).setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                Date currentTime = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(currentTime.getTime()));
                startCountdownThenLogin();
            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    public void loadFbInterstitial() {

        // Instantiate an InterstitialAd object.
        fbInterstitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

        // Set listeners for the Interstitial Ad
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }
            // A load failure is only logged, and nothing retries it.
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad once it's loaded
                fbInterstitial.show();
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        // The listener is set before loading starts, so the load callbacks reach it.
        fbInterstitial.loadAd();
    }

    /**
     * Creates a Google banner in code, sized BANNER, full width and wrap height, and adds it to
     * the given container before loading. The container must be a LinearLayout.
     */
    public void loadBannerAd(final LinearLayout container, String adUnitId) {

        final AdView mAdView = new AdView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mAdView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        container.addView(mAdView, layoutParams);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            // Opening only records the time and starts the plain countdown; submission waits for
            // onAdClosed.
            @Override
            public void onAdOpened() {
                Date currentTime = Calendar.getInstance().getTime();
                coinStore.setAdClickTime(Long.toString(currentTime.getTime()));
                startCountdown();

            }

            @Override
            public void onAdClosed() {
                // Only redeem once enough time has passed since the stored ad time
                if (adWatchTimer.isWatchTimeReached(coinStore.getAdClickTime())) {
                    login();

                } else {
                    // When the check fails, only a toast appears; the coins stay stored and are
                    // not sent.
                    Toast.makeText(getApplicationContext(), "Sorry, Ads Watching Time 15 Seconds", Toast.LENGTH_LONG).show();
                }
            }

        });

    }

    /**
     * All three slots use the same "Game1_1" unit id read from coinStore.
     */
    public void loadAdBanners(){

        //Game1_1
        loadBannerAd(findViewById(R.id.banner0), coinStore.getValue("Game1_1"));
        loadBannerAd(findViewById(R.id.banner1), coinStore.getValue("Game1_1"));
        loadBannerAd(findViewById(R.id.banner2), coinStore.getValue("Game1_1"));

    }

    private void startCountdown() {

        // A 6000 ms timer with 1000 ms ticks that toasts whole seconds left; for example, 5400 ms
        // left shows "5". It is not stored, so it cannot be cancelled, and each ad open starts
        // another.
        new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), seconds, Toast.LENGTH_LONG).show();
            }
            public void onFinish() {
                // finished

                Toast.makeText(getApplicationContext(), "Press Back Button", Toast.LENGTH_LONG).show();

            }
        }.start();

    }

    private void startCountdownThenLogin() {

        // A new tap starts the countdown again, so the coins are submitted once
        if (loginCountdown != null) {
            loginCountdown.cancel();
        }
        // Kept in loginCountdown so onDestroy and later clicks can cancel it. Its onFinish submits
        // the coins about six seconds after the latest click.
        loginCountdown = new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                Toast.makeText(getApplicationContext(), seconds, Toast.LENGTH_LONG).show();
            }
            public void onFinish() {
                // finished

                Toast.makeText(getApplicationContext(), "Press Back Button", Toast.LENGTH_LONG).show();
                login();
            }
        }.start();
    }

    private void login() {

        progressDialog.setMessage("Login in ...");
        // This dialog is cancelable, and cancelling it does not stop the request already queued
        // below.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "Please wait...", true, true);

        StringRequest strReq = new StringRequest(Request.Method.POST, ApiConfig.URL_LOGIN, new Response.Listener < String > () {

            @Override
            public void onResponse(String response) {

                Log.d(TAG, "Login Response: " + response);
                dialog.dismiss();

                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");

                    // Only the exact "succcess" literal clears the stored balance to "0" and
                    // refreshes the view. Any other status shows the server's message and keeps
                    // the balance.
                    if (status.equals("succcess")) {
                        //On Success
                        coinStore.setValue("Coin","0");
                        coinView.setText("COIN : " + coinStore.getValue("Coin"));
                        Toast.makeText(getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();

                    } else {

                        Toast.makeText(getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the balance is untouched, so a later call sends the same
                // coins again.
                Log.e(TAG, "Signup Error: " + error.getMessage());
                dialog.dismiss();

            }

        }) {

            @Override
            public Map < String, String > getHeaders() {
                Map < String, String > headers = new HashMap<String, String>();
                headers.put("Login", ApiConfig.API_LOGIN);
                headers.put("Password", ApiConfig.API_PASSWORD);
                return headers;

            }

            @Override
            protected Map < String, String > getParams() {
                // Posting parameters to post url
                Map < String, String > params = new HashMap<String, String>();

                // The coin value is sent as the stored string, and GameCounter is always "10".
                params.put("Username", Crypto.toHex(crypto.encrypt(coinStore.getUsername())));
                params.put("Coin", coinStore.getValue("Coin"));
                params.put("GameCounter", "10");

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");

    }
}
