/*
 * Runs the home screen after sign-in. onCreate sets up the toolbar, the drawer and the bottom
 * navigation, then queues three Volley POST requests (settings, profile, sliders). Their responses
 * arrive later and update CoinStore, the drawer header and the slider ListView. CoinStore holds
 * the shared state: the settings response writes ad unit ids and other keys into it, loadAds reads
 * two of those ids, resetDailyTasks clears the per-day coin and game keys, and shareApp reads the
 * refer code and mobile from it. Drawer and bottom-tab choices show one of two interstitial ads if
 * it has loaded, then start the chosen screen.
 */
package app.com.mppplay1;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.com.mppiplay4.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the drawer's item listener itself; the bottom bar uses the separate
 * bottomNavListener field instead.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "HomeActivity";

    /**
     * These three are filled from the first element of the profile response's data array and shown
     * in the drawer header; they stay null until that response succeeds.
     */
    private String email;
    private String mobile;
    private String username;
    /**
     * Shared key-value store, created in onCreate before any request is queued, because every
     * response listener and loadAds read or write it.
     */
    private CoinStore coinStore;
    /**
     * Receives a SliderListAdapter once the slider response arrives, and shows no rows until then.
     */
    ListView listView;
    private Crypto crypto;
    /**
     * These three lists run in parallel: index i in each describes the same slide. Every
     * successful slider response replaces them with new instances, and the adapters hold these
     * same list objects.
     */
    public ArrayList<String> imageUrls;
    public ArrayList<String> ids;
    public ArrayList<String> links;
    private SliderAdapter sliderAdapter;
    NavigationView navigationView;
    /**
     * The first ad serves the recharge, advertise, game, website profile, payment request and
     * notification drawer items and all three bottom tabs; the second serves the remaining drawer
     * items except share, which shows no ad.
     */
    private InterstitialAd interstitialAd,interstitialAdTwo;
    /**
     * Reassigned each time showUpdateDialog builds a new dialog.
     */
    private AppCompatButton confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        listView = findViewById(R.id.list);
        setSupportActionBar(toolbar);
        // CoinStore and Crypto must exist before the requests below are queued, since their
        // parameters and listeners use both.
        coinStore = new CoinStore(getApplicationContext());
        crypto = new Crypto();
        // navigationView is stored before loadProfile because the profile listener writes into its
        // header view.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Both calls only queue requests; their listeners run after onCreate has returned, so
        // nothing below can rely on their data.
        loadSettings();
        loadProfile();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's home icon to the drawer, and syncState makes the icon
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(bottomNavListener);
        findViewById(R.id.ShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
        findViewById(R.id.Rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket();
            }
        });

        loadSliders();
       // The settings request above is only queued at this point, so loadAds reads whatever I1 and
       // I2 CoinStore already held; values from this launch's settings response reach the ads only
       // when loadAds runs again, as in a new HomeActivity.
       loadAds();
    }


    /**
     * Opens this app's store page through the market scheme, which only a store app handles; with
     * none installed, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    private void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app",
                    Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Creates both interstitials and starts loading them. The navigation handlers show one only
     * when isLoaded reports true, so an ad that is still loading or has failed is skipped and
     * navigation still goes ahead.
     */
    public void loadAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(coinStore.getValue("I1"));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAdTwo = new InterstitialAd(this);
        interstitialAdTwo.setAdUnitId(coinStore.getValue("I2"));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAdTwo.loadAd(adRequest2);
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_recharge_wallet) {
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            // Opens a fixed payment page in whichever app handles the http scheme, not in a screen
            // of this app.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://wallet.example/payment"));
            startActivity(browserIntent);
        }
        else if (id == R.id.nav_advertise) {
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            Intent intent = new Intent(getApplicationContext(), AdsActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_game) {
            // The three game entries reset the daily keys first, so a game screen opened on a new
            // day finds its coin and game-date keys already cleared.
            resetDailyTasks();
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            Intent intent = new Intent(getApplicationContext(), GameActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_game1) {
            resetDailyTasks();
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            Intent intent = new Intent(getApplicationContext(), GameActivity1.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_game2) {
            resetDailyTasks();
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            Intent intent = new Intent(getApplicationContext(), GameActivity2.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_website_profile) {
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            Intent intent = new Intent(getApplicationContext(), WebsiteProfileActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_payment_request) {
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            Intent intent = new Intent(getApplicationContext(), PaymentRequestActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_notification) {
            if(interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_payment_myrequest) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), MyRequestActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_changepassword) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_mynetwork) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), LevelActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_share) {
            // Share goes straight to the send intent, with no interstitial.
            shareApp();

        }
        else if (id == R.id.nav_send) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), SendQueryActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_products) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), ProductsActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_contact) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), ContactActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_redeemproducts) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), RedeemproductsActivity.class);
            startActivity(intent);

        }
        else if (id == R.id.nav_daily_update) {
            if(interstitialAdTwo.isLoaded()){
                interstitialAdTwo.show();
            }
            Intent intent = new Intent(getApplicationContext(), NewsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    // Clears the stored coin and game dates once a new day has started
    public void resetDailyTasks()
    {
        Date myDate = new Date();
        // The yyyy-MM-dd pattern, formatted in the device's default time zone, gives a fixed-width
        // day string. Equal strings therefore mean the same calendar day, and any other day,
        // earlier or later, triggers the reset.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
        String todaysDate = sdFormat.format(myDate);
        String prefDate = coinStore.getValue("TaskDate");
        if(!prefDate.equals(todaysDate))
        {
            // TaskDate is written first, so a second call on the same day matches and leaves the
            // keys alone. For example, opening two game screens in one day clears the keys only on
            // the first.
            coinStore.setValue("TaskDate", todaysDate);
            // The coin and game-date keys are set to empty strings rather than removed.
            coinStore.setValue("Coin","");
            coinStore.setValue("Coin1", "");
            coinStore.setValue("Coin2", "");
            coinStore.setValue("GameDate","");
            coinStore.setValue("GameDate1", "");
            coinStore.setValue("GameDate2", "");
        }
    }
    /**
     * Each tab starts a new activity on the back stack. Choosing home finishes this HomeActivity
     * and starts a new one, which sends its three requests again. Unknown ids return false, so the
     * tab is not shown as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {

                // finish runs before startActivity, so the old home screen is not left on the back
                // stack beneath the new one.
                case R.id.navigation_home:
                    if(interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    finish();
                    startActivity(intent);
                    return true;
                case R.id.navigation_daily_update:
                    if(interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                    Intent intent2 = new Intent(getApplicationContext(), NewsActivity.class);
                    startActivity(intent2);
                    return true;
                case R.id.navigation_products:
                    if(interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                    Intent intent3 = new Intent(getApplicationContext(), ProductsActivity.class);
                    startActivity(intent3);
                    return true;

            }
            return false;
        }
    };
    /**
     * Builds a plain-text ACTION_SEND intent. The fixed message has CoinStore's refer code and
     * mobile and a store link made from getPackageName joined into it, so every call uses the
     * current stored values.
     */
    private void shareApp()
    {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, "\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\ud83c\uddf3\ud83c\uddea\n" +
                "  \ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\ud83d\udcb5\n" +
                " \ud83d\udca5\u0927\u092e\u093e\u0915\u093e\ud83d\udca5 \u0938\u0941\u092a\u0930 \u0921\u0941\u092a\u0930 \u0927\u092e\u093e\u0915\u093e \u092a\u0939\u0932\u0940 \u092c\u093e\u0930 \u0915\u093f\u0938\u0940 \u090f\u092a\u094d\u092a \u092e\u0947\u0902 6000\u20b9 \u092e\u0939\u0940\u0928\u093e \u0938\u0947\u0932\u094d\u092b \u0907\u0928\u0915\u092e \u0930\u094b\u091c\u093e\u0928\u093e 200\u20b9\n" +
                "  \ud83c\udf3e \u092d\u093e\u0930\u0924 \u0915\u0940 No 1 \u090f\u092a\u094d\u092a \u092e\u0947\u0902 \u092a\u093e\u0930\u094d\u091f \u091f\u093e\u0907\u092e \u0915\u093e\u092e \u0915\u0930\u0915\u0947 \u0918\u0930 \u092c\u0948\u0920\u0947 \u092c\u0928\u0947 \u0932\u0916\u092a\u0924\u093f \u092c\u093f\u0928\u093e \u0907\u0928\u094d\u0935\u0947\u0938\u094d\u091f\u092e\u0947\u0902\u091f \u0915\u0947\n" +
                "\ud83c\udf3eCOINWAVE (APP) \u092d\u093e\u0930\u0924 \u092e\u0947\u0902 \u0918\u0930 \u0918\u0930 \u0915\u0940 \u092a\u0939\u0932\u0940 \u092a\u0938\u0902\u0926\ud83c\udf3e\n" +
                "\ud83c\udf3e 100%\u0932\u0940\u0917\u0932 NO1 PLAN 1 \u092e\u0939\u0940\u0928\u0947 \u092e\u0947\u0902 \u0915\u092e\u093e\u092f\u0947 \u0932\u093e\u0916\u094b\u0902\u0964\ud83c\udf3e\n" +
                "\u2666No Risk No investment\n" +
                "\ud83c\udfc3\u200d\u2642\ud83c\udfc3\u200d\u2642Top Leader \u092c\u0928\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0905\u092d\u0940 \u091c\u094d\u0935\u093e\u0907\u0928 \u0915\u0930\u0947\u0902\u0964 \ud83c\udfc3\u200d\u2642:\n" +
                "\ud83d\ude46\u200d\u2642\u0915\u0932 \u0926\u0947\u0930 \u0939\u094b \u091c\u093e\u092f\u0947\u0917\u0940 \u091c\u094b \u0938\u094b\u091a\u0924\u0947 \u0925\u0947 \u0906\u091c \u092a\u091b\u0924\u093e \u0930\u0939\u0947 \u0939\u0948 \u0906\u092a \u092e\u0924 \u0938\u094b\u091a\u094b\u0964\n" +
                "\u200b\u2666 \u0938\u092c\u0938\u0947 \u091c\u094d\u092f\u093e\u0926\u093e \u0906\u0947\u0948\u0930 \u0938\u092c\u0938\u0947  \u0905\u091a\u094d\u091b\u0940 Income \u0926\u0947\u0928\u0947 \u0935\u093e\u0932\u093e Free Earning App... \n" +
                "24 \u0918\u0902\u091f\u0947 \u092e\u0947\u0902 \u0938\u093f\u0930\u094d\u092b 1 \u0918\u0902\u091f\u0947 \u0915\u093e\u092e \u0915\u0930\u0947 \u0914\u0930 \u0907\u0928\u0915\u092e \u0932\u093e\u0916\u094b \u092e\u0947\u0902 \u0939\u0930 \u092e\u0939\u0940\u0928\u0947 \u092c\u0948\u0902\u0915 \u0914\u0930 PAYTM \u092e\u0947\u0902\n" +
                "\ud83d\udc47 Fill your details \ud83d\udc47\n" +
                "\u26661~\u200bName\u200b\n" +
                "\u26662~Mobile no\n" +
                "\u26663~\u200bPassword\u200b\n" +
                "\u26664~ E-mail\u200b\n" +
                "\u26665~ \u200bGender\u200b\n" +
                "\u26666~ \u200bRefer Code\n" +
                "\n" +
                "Refer \ud83c\udd94: "+coinStore.getReferCode()+
                "\n" +
                "WhatsApp~ "+coinStore.getMobile() +
                "\n" +
                "Top Leader~  " +
                "\n\u200b\n" +
                "\u2666\u200b \u0938\u093f\u0930\u094d\u092b 10 \u0932\u094b\u0917\u094b\u0902 \u0915\u094b Refer \u0915\u0930\u0915\u0947 \u091f\u0940\u092e \u092c\u0928\u093e\u0913 \u0913\u0930 \u0932\u093e\u0916\u094b \u0930\u0941\u092a\u092f\u093e  Income \u0939\u0940 Income...\n" +
                "\ud83d\udd386 LEVEL INCOME PLAN \ud83d\udd38\n" +
                "\ud83d\udc47Only 10 joining Example\ud83d\udc47\n" +
                "\u2666You can unlimited join\n" +
                " 1,2,3,4,5,6,7&8 \u090f\u092a\u094d\u092a \u0935\u0930\u094d\u0915(1 \u0938\u0947 20 Game) \u0915\u0947 \u092c\u093e\u0926 THIS MONTH \u0935\u0949\u0932\u0947\u091f \u092e\u0947\u0902 \u091c\u093e\u092f\u0917\u0940 \u0930\u093f\u0921\u0940\u092e \u092a\u0930 \u092e\u0902\u0925 15 to 20 \u0924\u093e\u0930\u0940\u0916 \u0915\u094b\n" +
                "\ud83c\udf3eCOINWAVE LEVEL PLAN\n" +
                "\n" +
                "COINWAVE \u0938\u093f\u0930\u094d\u092b 4 \u0918\u0902\u091f\u0947 \u092e\u0947\u0902 8\u090f\u092a\u094d\u092a \u0935\u0930\u094d\u0915 \u0938\u0947 200\u20b9 \n" +
                "\u091f\u094b\u091f\u0932 \u0938\u0947\u0932\u094d\u092b \u0907\u0928\u0915\u092e \ud83d\udd74200\u20b9\n" +
                "\u091f\u0940\u092e \u0907\u0928\u0915\u092e\ud83d\udc6c \u0917\u0947\u092e \u0913\u0930 \u0935\u0947\u092c \u0938\u0947\n" +
                "\n" +
                " 20\u20b9\u00d7      10  =      200\n" +
                " 10\u20b9\u00d7      100 =     1000\n" +
                " 04\u20b9\u00d7     1000=     4000\n" +
                " 02\u20b9\u00d7    10000= 20000\n" +
                " 02\u20b9\u00d7   100000=200000\n" +
                " 02\u20b9\u00d7 1000000= 2000000\n" +
                "Totel PAR,DAY 2724400\u20b9\n\n\u0928\u094b\u091f\u0903 \u0938\u094d\u092a\u093f\u0928 \u0917\u0947\u092e \u0907\u0928\u0915\u092e \u0913\u0930 \u0921\u093e\u0909\u0928 \u0932\u093e\u0907\u0928 \u0915\u0947 \u0938\u094d\u092a\u093f\u0928 \u0917\u0947\u092e \u0916\u0947\u0932\u0928\u0947 \n" +
                "\u0938\u0947 \u092f\u0939 \u0907\u0928\u0915\u092e \u0939\u094b\u0917\u0940\n" +
                "\n" +
                "\ud83c\udf3e\u092f\u0947 \u092a\u0948\u0938\u0947 6\u0932\u0947\u0935\u0932 \u0924\u0915 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948 \u092e\u0924\u0932\u092c \u0915\u093f \u0906\u092a\u0915\u0947 \u0928\u093f\u091a\u0947 6 \u0932\u0947\u0935\u0932 \u0924\u0915 \u091c\u093f\u0924\u0928\u0947 \u091c\u094d\u092f\u093e\u0926\u093e \u0932\u094b\u0917 \u0909\u0924\u0928\u0940 \u091c\u094d\u092f\u093e\u0926\u093e \u0907\u0928\u0915\u092e\u0964 \ud83c\udf3e\n" +
                " \ud83c\udf3e\u0926\u094b\u0938\u094d\u0924\u094b\u0902 COINWAVE \u090f\u0915 \u092c\u0939\u0941\u0924 \u0939\u0940 Trusted App \u0939\u0948 \u0914\u0930 \u092f\u0947 1\u0938\u093e\u0932 \u0938\u0947 \u092e\u093e\u0930\u094d\u0915\u093f\u091f \u092e\u0947\u0902 \u0915\u093e\u092e \u0915\u0930 \u0930\u0939\u093e \u0939\u0948 \u0914\u0930 Payment \u0926\u0947 \u0930\u0939\u093e \u0939\u0948 \u0932\u0917\u093e\u0924\u093e\u0930\ud83c\udf3e \u2714\n" +
                " APPJoin \u0915\u0930\u0924\u0947 \u0939\u0940 \u20b9 50\u0930\u0941\u092a\u092f\u0947 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948\u0902\n" +
                "\n" +
                " \u200b \u2666Payment redeem\u2666 \n" +
                "\u200b1\u20e3 Bank Transfer\u200b\n" +
                "\u200b2\u20e3 Paytm \n" +
                "\u2666 \u200b\u20b950Sinup Bonus\u200b\n" +
                "\u2666 Redeem\u2666\n" +
                "1nd,1000\u20b9 2nd2000\u20b9 3rd5000\u20b9 4 th10000\n" +
                "2nd Redeem \u0938\u0947 \u0916\u0930\u0940\u0926\u093e\u0930\u0940 \u091c\u0930\u0942\u0930\u0940 \u0939\u0948\ud83d\udc47\ud83d\udc47 App Link \ud83d\udc47\ud83d\udc47\n" +
                "https://play.google.com/store/apps/details?id="+getPackageName()+"\n"  +
                "\ud83c\udf3e COINWAVE \u092e\u0947 \u0915\u093e\u092e \u0915\u0930\u094b \u0907\u0924\u0928\u093e \u0915\u092e\u093e\u0913\u0917\u0947 \u0915\u0940 \u0917\u093f\u0928 \u0928\u0939\u0940 \u092a\u093e\u0913\u0917\u0947 \ud83d\ude31\n" +
                "\ud83c\udfc3\u200d\u2642\ud83c\udfc3\u200d\u2642Top \u0932\u0940\u0921\u0930 \u092c\u0928\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0905\u092d\u0940 \u091c\u094d\u0935\u093e\u0907\u0928 \u0915\u0930\u0947\u0902\u0964 \ud83c\udfc3\u200d\u2642:\n" +
                "\n" +
                "\ud83d\ude4fThanks for joining and support\ud83d\ude4f");
        i.setType("text/plain");
        startActivity(i);
    }
    /**
     * RecyclerView adapter over the three slide lists. The overridden callbacks only delegate to
     * createHolder and bindHolder.
     */
    public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
        ArrayList<String> ids;
        ArrayList<String> links;
        ArrayList<String> imageUrls;
        Context context;

        @Override
        public void onBindViewHolder(SliderViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public SliderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public SliderAdapter(Context context, ArrayList<String> ids, ArrayList<String> links, ArrayList<String> imageUrls) {
            this.ids = ids;
            this.links = links;
            this.imageUrls = imageUrls;
            this.context = context;
        }


        /**
         * Inflates the same row layout as SliderListAdapter. Passing parent with attachToRoot
         * false gives the row its layout params without attaching it, which RecyclerView requires.
         */
        public SliderViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_slider, parent, false);
            SliderViewHolder holder = new SliderViewHolder(view);
            return holder;
        }

        /**
         * Fills the row from the given position in ids and imageUrls, and Picasso loads the image
         * into the ImageView asynchronously. The tap toast reads the amount view's text at tap
         * time, not a value captured at bind time.
         */
        public void bindHolder(SliderViewHolder holder, final int position) {
            holder.title.setText(ids.get(position));
            holder.amount.setText(ids.get(position));
            Picasso.with(context).load(imageUrls.get(position)).into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast toast = Toast.makeText(HomeActivity.this, holder.amount.getText().toString(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return ids.size();
        }

        public class SliderViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public TextView amount;
            public ImageView image;
            public AdView banner;
            public AdRequest adRequest;

            public SliderViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.id);
                amount = itemView.findViewById(R.id.amount);
                image = itemView.findViewById(R.id.image);
                // banner is looked up through the activity's findViewById, not itemView, so each
                // holder that is created sends a new ad request to the same activity-level banner
                // view.
                banner = findViewById(R.id.banner0);
                adRequest = new AdRequest.Builder().build();
                banner.loadAd(adRequest);

            }
        }
    }

    private void loadSliders() {
        // POSTs Location=slider as a form field with the Login and Password headers. Volley
        // delivers onResponse on the main thread, which is why it can set the ListView adapter
        // directly.
        StringRequest sr = new StringRequest(Request.Method.POST,
                ApiConfig.URL_SLIDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // status and message are read before the branch, so a response missing either
                    // key goes to the JSONException handler and shows its toast.
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    // Only this exact status string loads the slides; any other value shows the
                    // server's message as a toast and leaves the list unchanged.
                    if (status.equals("succcess")) {
                        JSONArray data = jObj.getJSONArray("data");
                        // New lists replace the fields, so any adapter built from an earlier
                        // response keeps its old lists.
                        ids = new ArrayList<>();
                        imageUrls = new ArrayList<>();
                        links = new ArrayList<>();
                        // A slide missing id, image_url or link throws mid-loop. The lists then
                        // hold only the earlier slides and no adapter is built. An empty data
                        // array gives an empty list.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject slide = data.getJSONObject(i);
                            ids.add(slide.getString("id"));
                            imageUrls.add(slide.getString("image_url"));
                            links.add(slide.getString("link"));
                        }
                            sliderAdapter = new SliderAdapter(getApplicationContext(), ids, links, imageUrls);
                            // The links fill each row's amount text, which the tap handler later
                            // opens as a URI.
                            SliderListAdapter adapter = new SliderListAdapter(getApplicationContext(), ids, links, imageUrls);
                            // Setting a new adapter replaces any rows shown from an earlier
                            // response.
                            listView.setAdapter(adapter);

                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
                        toast.show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast toast = Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Signup Error: " + error.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Login", ApiConfig.API_LOGIN);
                params.put("Password", ApiConfig.API_PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Location", "slider");
                return params;

            }


        };
        // Queuing returns at once; the listeners above run when the request completes.
        AppController.getInstance().addToRequestQueue(sr, "req_Level");
    }
    /**
     * Fetches the user's profile, stores the support keys, checks the version and fills the drawer
     * header. The request body carries only the encrypted mobile number.
     */
    private void loadProfile() {
        StringRequest sr = new StringRequest(Request.Method.POST,
                ApiConfig.URL_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    // VERSION_NAME_WORK4 is required. Without it the JSON handler runs, and
                    // neither the support keys nor the header are updated.
                    String version=jObj.getString("VERSION_NAME_WORK4");
                    // The five support keys are stored before the version and status checks, so
                    // they are saved even when status is not a success. A missing key stops at
                    // that point, with the keys before it already written.
                    coinStore.setValue("Plan_Support", jObj.getString("Plan_Support"));
                    coinStore.setValue("Technical_Support", jObj.getString("Technical_Support"));
                    coinStore.setValue("Account_Support", jObj.getString("Account_Support"));
                    coinStore.setValue("Developer_Support", jObj.getString("Developer_Support"));
                    coinStore.setValue("MD_Support", jObj.getString("MD_Support"));
                    // Any version other than 1.0 asks the user to update
                    if (!"1.0".equals(version)) {
                        showUpdateDialog();
                    }
                    if (status.equals("succcess")) {
                        JSONArray data = jObj.getJSONArray("data");
                        // Only the first element is used. An empty array throws JSONException,
                        // which ends in the error toast.
                        JSONObject userdata = data.getJSONObject(0);
                        email = userdata.getString("Email");
                        mobile = userdata.getString("Mobile");
                        username = userdata.getString("Username");
                        // Header view 0 is the drawer header, and its three TextViews receive the
                        // profile values.
                        View headerView = navigationView.getHeaderView(0);
                        TextView nav_Mobile = headerView.findViewById(R.id.Mobile);
                        TextView nav_Email= headerView.findViewById(R.id.Email);
                        TextView nav_Username = headerView.findViewById(R.id.Username);
                        nav_Mobile.setText(mobile);
                        nav_Email.setText(email);
                        nav_Username.setText(username);

                    } else {
                        Toast toast = Toast.makeText(HomeActivity.this, message, Toast.LENGTH_LONG);
                        toast.show();
                    }
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                    Toast toast = Toast.makeText(HomeActivity.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Signup Error: " + error.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Login", ApiConfig.API_LOGIN);
                params.put("Password", ApiConfig.API_PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The stored mobile number is encrypted with crypto and hex-encoded before it is
                // sent as the Mobile form field. Volley calls getParams when it builds the body,
                // so the value held at that moment is used.
                params.put("Mobile", Crypto.toHex(crypto.encrypt(coinStore.getMobile())));
                return params;

            }


        };
        AppController.getInstance().addToRequestQueue(sr, "Profile");
    }
    /**
     * Shows a custom dialog whose confirm button dismisses it and opens this package's store page.
     * Every profile response with a version other than 1.0 builds and shows a new dialog.
     */
    private void showUpdateDialog() {
        // Inflated with a null root because the AlertDialog supplies the parent when setView
        // attaches the view.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.new_version, null);
        confirmButton = dialogView.findViewById(R.id.buttonConfirm);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the store page starts, so it is not still showing
                // when the user comes back.
                alertDialog.dismiss();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                startActivity(browserIntent);
            }
        });
    }
    /**
     * POSTs an empty form and copies 26 fixed keys from the response into CoinStore. status and
     * message are read but not checked, so any response that contains all the keys is stored.
     */
    private void loadSettings() {
        StringRequest sr = new StringRequest(Request.Method.POST,
                ApiConfig.URL_SETTINGS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");
                    // Writes happen in order, so a missing key leaves the keys before it updated
                    // and those after it unchanged. A parse failure is only printed and shows no
                    // toast.
                    coinStore.setValue("Login1", jObj.getString("Login1"));
                    coinStore.setValue("Login2", jObj.getString("Login2"));
                    coinStore.setValue("Login3", jObj.getString("Login3"));
                    coinStore.setValue("Reg1", jObj.getString("Reg1"));
                    coinStore.setValue("Reg2", jObj.getString("Reg2"));
                    coinStore.setValue("Reg3", jObj.getString("Reg3"));
                    coinStore.setValue("Game1_1",jObj.getString("Game1_1"));
                    coinStore.setValue("Game1_2",jObj.getString("Game1_2"));
                    coinStore.setValue("Game1_3",jObj.getString("Game1_3"));
                    coinStore.setValue("Game1_4",jObj.getString("Game1_4"));
                    coinStore.setValue("Game1_5",jObj.getString("Game1_5"));
                    coinStore.setValue("Game1_6",jObj.getString("Game1_6"));
                    coinStore.setValue("Game1_7",jObj.getString("Game1_7"));
                    coinStore.setValue("Game1_8",jObj.getString("Game1_8"));
                    coinStore.setValue("Game1_9",jObj.getString("Game1_9"));
                    coinStore.setValue("Game1_10",jObj.getString("Game1_10"));
                    coinStore.setValue("I1",jObj.getString("I1"));
                    coinStore.setValue("I2",jObj.getString("I2"));
                    coinStore.setValue("I3",jObj.getString("I3"));
                    coinStore.setValue("I4",jObj.getString("I4"));
                    coinStore.setValue("I5",jObj.getString("I5"));
                    coinStore.setValue("I6",jObj.getString("I6"));
                    coinStore.setValue("I7",jObj.getString("I7"));
                    coinStore.setValue("I8",jObj.getString("I8"));
                    coinStore.setValue("I9",jObj.getString("I9"));
                    coinStore.setValue("I10",jObj.getString("I10"));
                } catch(JSONException e){
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Signup Error: " + error.getMessage());

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Login", ApiConfig.API_LOGIN);
                params.put("Password", ApiConfig.API_PASSWORD);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // The empty map means the body carries no form fields.
                Map<String, String> params = new HashMap<>();
                return params;

            }


        };
        AppController.getInstance().addToRequestQueue(sr, "Profile");
    }


    /**
     * ListView adapter that shows each slide's id, image and link; tapping a row opens the link
     * that row shows.
     */
    public class SliderListAdapter extends BaseAdapter {
        /**
         * This field is always null. getView passes it as the inflate root, so the row comes back
         * unattached and ListView adds it itself.
         */
        final ViewGroup parent = null;
        ArrayList<String> ids;
        ArrayList<String> links;
        ArrayList<String> imageUrls;
        Context context;
        SliderListAdapter(Context context, ArrayList<String> ids,  ArrayList<String> links, ArrayList<String> imageUrls) {
            this.ids = ids;
            this.links = links;
            this.imageUrls = imageUrls;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The row count follows ids, and links and imageUrls are read at the same positions.
            return ids.size();
        }

        @Override
        public Object getItem(int position) {
            return ids.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position also serves as the row id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is a recycled row when ListView has one, and a new row is inflated only
            // when it is null. In both cases every field and the click listener are set again, so
            // a recycled row shows and opens its new slide.
            View view = convertView;

            if (view == null) {
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = mInflater.inflate(R.layout.listview_slider, this.parent);
            }
            TextView title = view.findViewById(R.id.id);
            TextView linkText = view.findViewById(R.id.amount);
            ImageView imageView = view.findViewById(R.id.image);

            // Picasso cancels any earlier load into the same ImageView, so an image request made
            // for a recycled row's old slide does not land on it.
            Picasso.with(context).load(imageUrls.get(position)).into(imageView);
            title.setText(ids.get(position));
            linkText.setText(links.get(position));
            // The amount field holds the slider's link, which is opened on tap
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads from the clicked row instead of capturing position, so it
                    // always uses the link the row currently shows.
                    TextView linkView = view.findViewById(R.id.amount);
                    // The row's amount text is parsed as the URI to open. An entry that no app can
                    // handle shows a toast instead of crashing.
                    String link = linkView.getText().toString();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    try {
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(HomeActivity.this, " unable to find app for this link",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
            return view;
        }
    }
}
