package app.com.mppplay1;

import android.os.Bundle;

/** Shows the product that ProductsActivity stored (P_Id, Amount) before opening this screen. */
public class BuyProductActivity extends TitledActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoinStore store = new CoinStore(getApplicationContext());
        showText("Product: " + store.getValue("P_Id") + "\nAmount: " + store.getValue("Amount"));
    }
}
