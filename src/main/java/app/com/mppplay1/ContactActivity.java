/*
 * Builds the screen's single text block from the five stored support contacts, one line each, such
 * as "Plan Support: " followed by its value.
 */
package app.com.mppplay1;

import android.os.Bundle;

/** Shows the support contacts that HomeActivity.loadProfile stored. */
public class ContactActivity extends TitledActivity {
    private static final String[] SUPPORT_KEYS = {
            "Plan_Support", "Technical_Support", "Account_Support", "Developer_Support", "MD_Support"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoinStore store = new CoinStore(getApplicationContext());
        StringBuilder text = new StringBuilder();
        for (String key : SUPPORT_KEYS) {
            // A contact that was never stored prints as an empty value, because getValue returns
            // "" for a missing key.
            text.append(key.replace('_', ' ')).append(": ").append(store.getValue(key)).append('\n');
        }
        showText(text);
    }
}
