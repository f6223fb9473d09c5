/*
 * Runs a single spin of a prize wheel that adds coins to a stored total, then hands over to the
 * next screen, with banner and interstitial ads around it. onCreate shows the total saved under
 * coinKey and checks the dateKey stamp with AdWatchTimer. It then builds the ads and leaves the
 * play button disabled until a banner's onAdLoaded callback enables it. onClickButtonRotation
 * starts a RotateAnimation whose listener is this activity: onAnimationStart blocks further spins,
 * and onAnimationEnd turns the resting angle into coins, stamps the date once ApiConfig.coinLimit
 * is reached, then finishes and starts nextScreen.
 */
package app.com.mppplay1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.com.mppiplay4.R;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class GameActivity2_1 extends AppCompatActivity implements Animation.AnimationListener {
    /**
     * Log tag is HomeActivity's simple name, so log lines from this screen carry that name.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();




    /**
     * Cleared by onAnimationStart and never set back in this class, so an instance spins only once
     * before onAnimationEnd finishes it.
     */
    boolean canSpin = true;
    /**
     * Count of equal wheel slices; onCreate replaces the default 6 with the "INT NUMBER"
     * preference, and onAnimationEnd divides 360 by it.
     */
    int wheelSlices = 6;
    /**
     * Resting angle of the wheel in degrees, kept in [0, 360) after each spin and used as the
     * start angle of the next RotateAnimation.
     */
    long rotation = 0;
    ImageView selectedImage, rouletteImage;
    private ProgressDialog progressDialog;
    private CoinStore coinStore;
    private Button playGameButton;
    private TextView coinText;
    /**
     * Callers treat a nonzero checkDay result on a stored millisecond stamp as the day's play
     * being used up.
     */
    private AdWatchTimer dayChecker;
    /**
     * Shown, if loaded, at the end of a spin.
     */
    private InterstitialAd adMobInterstitial;
    /**
     * Shown, if loaded, only when the Up button is pressed.
     */
    private InterstitialAd exitInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private com.facebook.ads.AdView fbBanner0, fbBanner1,fbBanner2;
    private Crypto crypto;
    SharedPreferences preferences;
    /** The game's coin and date keys, its redeem screen and the screen a spin hands over to. */
    String coinKey = "Coin2";
    String dateKey = "GameDate2";
    Class<?> redeemScreen = RedeemActivity2.class;
    Class<?> nextScreen = GameActivity2_2.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        progressDialog = new ProgressDialog(GameActivity2_1.this);
        progressDialog.setCancelable(false);
        coinStore = new CoinStore(getApplicationContext());
        crypto = new Crypto();
        dayChecker = new AdWatchTimer();

        playGameButton = findViewById(R.id.play_game);
        coinText = findViewById(R.id.play);


        if (coinStore.getValue(coinKey) != "") {
            coinText.setText(coinStore.getValue(coinKey));
        }

        // With a stored date stamp, a nonzero checkDay result turns the label into a redeem prompt
        // unless the total is "0" and disables the button; with no stamp nothing changes here.
        if (coinStore.getValue(dateKey) != "") {
            if (dayChecker.checkDay(coinStore.getValue(dateKey)) != 0) {
                if (!coinStore.getValue(coinKey).equals("0")) {
                    coinText.setText("Click Here For Redeem" + " Coin");
                }
                playGameButton.setText("Now Play Next Day");
                playGameButton.setEnabled(false);
            } else {
                playGameButton.setText("Play Now");

            }
        }
        // The coin label also opens redeemScreen, whatever text it shows.
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), redeemScreen));
            }
        });

        // Whatever the date check above chose, the button starts disabled here; only the
        // onAdLoaded callbacks of fbBanner0 and the banner2 AdMob view enable it again, so play
        // waits for one of those banners to load.
        findViewById(R.id.play_game).setEnabled(false);

        selectedImage = findViewById(R.id.imageselected);
        rouletteImage = findViewById(R.id.rouletteimage);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        wheelSlices = preferences.getInt("INT NUMBER", 6);

        // Finishing and starting the same class gives a fresh instance that requests every ad
        // again; this view is shown when fbBanner0 fails and hidden on a banner2 impression.
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(getApplicationContext(), GameActivity2_1.this.getClass()));
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The AdMob unit IDs are read from coinStore, so these calls must come after it is built.
        loadFacebookInterstitial();
        loadFacebookBanners();
        loadBanners();
        loadAdMobInterstitials();


    }


    @Override
    public void onAnimationStart(Animation animation) {
        // Blocks a second tap from starting another spin while this one runs.
        canSpin = false;
        playGameButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    @Override
    public void onAnimationEnd(Animation animation) {

        // the slice where the wheel stopped gives the coins won
        double degrees = rotation % 360;
        // rotation already lies in [0, 360); with 6 slices each spans 60 degrees, so a rest at 150
        // gives index floor(150 / 60) = 2 and value 6 - 2 = 4. The index runs from 0 to
        // wheelSlices - 1, so the value runs from wheelSlices down to 1.
        int sliceIndex = (int) Math.floor(degrees / (360.0 / wheelSlices));
        int sliceValue = wheelSlices - sliceIndex;
        // Each call builds a new Facebook interstitial and overwrites fbInterstitial; each
        // instance's own listener shows it once it loads.
        loadFacebookInterstitial();
        loadFacebookInterstitial();
        // The stored total must parse as an int or parseInt throws; with no stored entry the win
        // alone becomes the total.
        int totalCoins = coinStore.getValue(coinKey) != "" ? Integer.parseInt(coinStore.getValue(coinKey)) + sliceValue : sliceValue;
        // Reaching the limit stamps the current time under dateKey, and the day check on that
        // fresh stamp sets the button state; the total is still saved below either way.
        if (totalCoins >= ApiConfig.coinLimit) {
            Date now = Calendar.getInstance().getTime();
            coinStore.setValue(dateKey, Long.toString(now.getTime()));
            if (dayChecker.checkDay(coinStore.getValue(dateKey)) != 0) {
                coinText.setText("Click Here For Redeem" + " Coin");
                playGameButton.setText("Now Play Next Day");
                playGameButton.setEnabled(false);
            } else {
                playGameButton.setText("Play Now");
                playGameButton.setEnabled(true);
            }
        }
        coinStore.setValue(coinKey, String.valueOf(totalCoins));
        // Set after the limit branch, so the plain total replaces any redeem prompt written above.
        coinText.setText(String.valueOf(totalCoins));

        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
        // The screen closes right after the payout and nextScreen takes over, which is why canSpin
        // is never reset.
        finish();
        startActivity(new Intent(getApplicationContext(), nextScreen));


    }


    public void onClickButtonRotation(View view) {
        if (canSpin) {
            //get a random degrees number to spin
            Random random = new Random();
            // Gives 3600 to 3959 degrees, so at least ten full turns plus a random offset; e.g.
            // 3750 from a rest at 0 ends at 3750 % 360 = 150.
            int degrees = random.nextInt(360) + 3600;

            long rotate = degrees;

            //Do the rotation
            RotateAnimation rotateAnimation = new RotateAnimation(rotation, (rotation + rotate), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            //accumulate rotations
            rotation = ((rotation + rotate) % 360);

            // The duration in milliseconds equals the degree count, so a spin lasts about 3.6 to 4
            // seconds.
            rotateAnimation.setDuration(rotate);
            // Keeps the wheel drawn at its end angle instead of snapping back when the animation
            // stops.
            rotateAnimation.setFillAfter(true);

            rotateAnimation.setInterpolator(new DecelerateInterpolator());
            // This activity's onAnimationStart and onAnimationEnd drive the spin lock and the
            // payout.
            rotateAnimation.setAnimationListener(this);
            rouletteImage.setAnimation(rotateAnimation);
            rouletteImage.startAnimation(rotateAnimation);
        }

    }

    /**
     * Adds three Facebook banners to fbanner0 through fbanner2. Only fbBanner0 gets a listener: on
     * error it shows the refresh view, and on load it sets the play button by the stored date.
     */
    public void loadFacebookBanners(){
        fbBanner0 = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.fbanner0)).addView(fbBanner0);
        fbBanner0.loadAd();
        fbBanner0.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                findViewById(R.id.refresh).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // No date stamp, or a zero checkDay result, means play is allowed today.
                if (coinStore.getValue(dateKey) != "") {
                    if (dayChecker.checkDay(coinStore.getValue(dateKey)) != 0) {
                        playGameButton.setText("Now Play Next Day");
                        playGameButton.setEnabled(false);
                    } else {
                        playGameButton.setText("Play Now");
                        playGameButton.setEnabled(true);
                    }
                } else {
                    playGameButton.setText("Play Now");
                    playGameButton.setEnabled(true);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbBanner1 = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.fbanner1)).addView(fbBanner1);
        fbBanner1.loadAd();

        fbBanner2 = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.fbanner2)).addView(fbBanner2);
        fbBanner2.loadAd();
    }

    /**
     * Runs from onCreate and twice at each spin end; the ad is shown the moment it loads rather
     * than at a chosen point.
     */
    public void loadFacebookInterstitial() {
        //Facebook Full

        fbInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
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
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                // Shows the instance that loaded, not whichever one the field holds by now.
                ((com.facebook.ads.InterstitialAd) ad).show();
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
        fbInterstitial.loadAd();
    }

    /**
     * Like addAdMobBanner but with a listener: on load it applies the date rule to the play
     * button, and on impression it hides the refresh view.
     */
    public void loadAdMobBanner(LinearLayout layout, String adUnitId) {
        AdView mAdView = new AdView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mAdView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        layout.addView(mAdView, params);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (coinStore.getValue(dateKey) != "") {
                    if (dayChecker.checkDay(coinStore.getValue(dateKey)) != 0) {
                        playGameButton.setText("Now Play Next Day");
                        playGameButton.setEnabled(false);
                    } else {
                        playGameButton.setText("Play Now");
                        playGameButton.setEnabled(true);
                    }
                } else {
                    playGameButton.setText("Play Now");
                    playGameButton.setEnabled(true);
                }

            }

            @Override
            public void onAdImpression() {
                findViewById(R.id.refresh).setVisibility(View.INVISIBLE);
            }


        });
    }

    /**
     * Adds a BANNER-size AdMob view with no listener, matching the layout's width.
     */
    private void addAdMobBanner(LinearLayout layout, String adUnitId) {
        AdView mAdView = new AdView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mAdView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        layout.addView(mAdView, params);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.loadAd(adRequest);


    }

    /**
     * banner0 and banner1 are plain, and only banner2 can enable the play button; unit IDs come
     * from coinStore under the keys shown.
     */
    public void loadBanners() {
        addAdMobBanner(findViewById(R.id.banner0), coinStore.getValue("Game1_1"));
        addAdMobBanner(findViewById(R.id.banner1), coinStore.getValue("Game1_2"));
        loadAdMobBanner(findViewById(R.id.banner2), coinStore.getValue("Game1_3"));
    }

    /**
     * Each interstitial is requested once per screen instance, so each can be shown only if this
     * single load has finished by the time it is needed.
     */
    public void loadAdMobInterstitials() {

        //AdMob Full

        adMobInterstitial = new InterstitialAd(GameActivity2_1.this);
        adMobInterstitial.setAdUnitId(coinStore.getValue("I1"));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        exitInterstitial = new InterstitialAd(GameActivity2_1.this);
        exitInterstitial.setAdUnitId(coinStore.getValue("I2"));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        exitInterstitial.loadAd(adRequest2);

    }


    /**
     * Any menu item finishes the screen; the Up button first shows the exit interstitial if it has
     * loaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (exitInterstitial.isLoaded()) {
                exitInterstitial.show();
            }
        }
        finish();
        return super.onOptionsItemSelected(item);
    }

}
