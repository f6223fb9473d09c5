/*
 * Fetches a product list from the server and shows it so the user can pick a product to buy.
 * onCreate sets up the stores, the list view and two interstitial ads, then calls loadProducts.
 * loadProducts posts the encrypted username through the shared Volley queue. On a "succcess"
 * status it splits the reply's data array into three parallel lists that ProductAdapter renders by
 * position. Tapping a row saves its id and amount in CoinStore and opens BuyProductActivity.
 */
package app.com.mppplay1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsActivity extends AppCompatActivity {

    private CoinStore coinStore;
    private ProgressDialog progressDialog;
    private Crypto crypto;
    private InterstitialAd interstitialAd,backupInterstitialAd;
    /**
     * Parallel lists, where index i of each describes the same product. They stay null until the
     * first successful load and are replaced by new lists on every later one.
     */
    public ArrayList<String> productIds, productImages, productAmounts;
    ListView productList;

    //Log Cat Class Name
    private static final String TAG = ProductsActivity.class.getSimpleName();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        //Progress Dialog init
        progressDialog = new ProgressDialog(getApplicationContext());
        progressDialog.setCancelable(false);

        //Crypto init
        crypto = new Crypto();

        //Shared Preferences
        coinStore = new CoinStore(this.getApplicationContext());

        //ListView Setup
        productList = findViewById(R.id.list);

        //Init All
        initViews();
        // Both ad unit ids are read from coinStore, so it must already exist here. The ads start
        // loading before loadProducts, and the backup ad is shown when the product reply arrives.
        loadInterstitialAds();

        //Action Bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        loadProducts();

    }

    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem) {
        // The interstitial is shown only for the home item and only if it has finished loading;
        // otherwise the activity closes without an ad.
        if(menuItem.getItemId() == android.R.id.home){
            if(interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        // finish() runs for every selected menu item, not just home.
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds two independent interstitials from the stored "I1" and "I2" unit ids. Loading is
     * asynchronous, so callers check isLoaded before showing either one.
     */
    public void loadInterstitialAds(){


        //Load Interstitial Ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(coinStore.getValue("I1"));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        backupInterstitialAd = new InterstitialAd(this);
        backupInterstitialAd.setAdUnitId(coinStore.getValue("I2"));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        backupInterstitialAd.loadAd(adRequest2);
    }

    private void loadProducts() {
        progressDialog.setMessage("Level in ...");
        // This local dialog is the one the user sees. It is not cancelable, so both the response
        // and the error callbacks must dismiss it.
        final ProgressDialog dialog = ProgressDialog.show(this, "Loading Products", "Please wait...", false,false);
        StringRequest strReq = new StringRequest(Request.Method.POST, ApiConfig.productsUrl, new Response.Listener < String > () {

            @Override
            public void onResponse(String response) {
                dialog.dismiss();

                // The backup interstitial is shown as soon as any reply arrives, before parsing
                // and whatever the status is.
                if (backupInterstitialAd.isLoaded()) {
                    backupInterstitialAd.show();
                }
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status = jObj.getString("status");
                    String message = jObj.getString("message");

                    // Only the exact literal "succcess" counts as success; any other status shows
                    // the server's message and leaves the list unchanged. A reply missing "status"
                    // or "message" throws and lands in the catch block.
                    if (status.equals("succcess")) {
                        JSONArray productData = jObj.getJSONArray("data");
                        // Each success builds new lists from this reply alone. For example, data
                        // [{"id":"7","image":"u","amount":"50"}] yields ids ["7"], images ["u"]
                        // and amounts ["50"]. A product missing any of the keys throws mid-loop,
                        // and no adapter is set.
                        productIds = new ArrayList<>();
                        productImages = new ArrayList<>();
                        productAmounts = new ArrayList<>();
                        for(int i = 0; i < productData.length(); i++) {
                            JSONObject product = productData.getJSONObject(i);
                            productIds.add(product.getString("id"));
                            productImages.add(product.getString("image"));
                            productAmounts.add(product.getString("amount"));
                        }

                        // The arguments go in constructor order: ids, amounts, images.
                        final ProductAdapter adapter = new ProductAdapter(getApplicationContext(), productIds, productAmounts, productImages);
                        productList.setAdapter(adapter);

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
                dialog.dismiss();
                // A network failure is only logged; apart from the dialog closing, the user sees
                // nothing.
                Log.e(TAG, "Signup Error: " + error.getMessage());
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

                // The only posted field is the username, encrypted by Crypto and then hex-encoded.
                params.put("Username", Crypto.toHex(crypto.encrypt(coinStore.getUsername())));

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_Level");
    }

    public void initViews() {

    }

    /**
     * Serves rows by position from the three parallel lists. The row count comes from productIds,
     * so the other two lists must be at least that long.
     */
    public class ProductAdapter extends BaseAdapter {

        ArrayList<String> productIds;
        ArrayList<String> productAmounts;
        ArrayList<String> productImages;
        Context context;
        /**
         * Used as the inflate root; being null, new rows are returned without being attached to
         * any parent.
         */
        final ViewGroup parent = null;

        ProductAdapter(Context context, ArrayList<String> productIds, ArrayList<String> productAmounts,  ArrayList<String> productImages) {
            this.productIds = productIds;
            this.productAmounts = productAmounts;
            this.productImages = productImages;
            this.context = context;
        }

        @Override
        public int getCount() {
            return productIds.size();
        }

        @Override
        public Object getItem(int position) {
            return productIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View listViewItem = convertView;

            // A recycled row is reused and inflation happens only when convertView is null. Even
            // so, the image and all three banners are reloaded on every call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                listViewItem = inflater.inflate(R.layout.listview_products, this.parent);
            }
            TextView id = listViewItem.findViewById(R.id.id);
            TextView amount = listViewItem.findViewById(R.id.amount);

            ImageView productImage = listViewItem.findViewById(R.id.image);

                // Picasso loads the image URL asynchronously into this row's ImageView.
                Picasso.with(context).load(productImages.get(position)).into(productImage);
                id.setText(productIds.get(position));
                amount.setText(productAmounts.get(position));

                //Banner 0
                AdView mAdView = listViewItem.findViewById(R.id.banner0);
                // Each row holds three banners, and each one gets a new request on every getView
                // call, so scrolling triggers new ad loads.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                //Banner 1
                AdView mAdView2 = listViewItem.findViewById(R.id.banner1);
                AdRequest adRequest2 = new AdRequest.Builder().build();
                mAdView2.loadAd(adRequest2);

                //Banner 2
                AdView mAdView3 = listViewItem.findViewById(R.id.banner2);
                AdRequest adRequest3 = new AdRequest.Builder().build();
                mAdView3.loadAd(adRequest3);

            // The click reads id and amount back from the row's own TextViews rather than from
            // position. They are stored under "P_Id" and "Amount" before BuyProductActivity
            // starts.
            listViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView id = view.findViewById(R.id.id);
                    TextView amount = view.findViewById(R.id.amount);

                    coinStore.setValue("P_Id",id.getText().toString());
                    coinStore.setValue("Amount",amount.getText().toString());
                    startActivity(new Intent(getApplicationContext(), BuyProductActivity.class));
                }
            });

            return listViewItem;
        }
    }
}
