package app.com.mppplay1;

import android.content.Context;

/** The store the redeem screens open for the settings that HomeActivity keeps in CoinStore. */
public class SettingsStore extends CoinStore {
    public SettingsStore(Context context) {
        super(context);
    }
}
