package app.com.mppplay1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. The login screen (not part of this app) leaves the signed-in user's
 * mobile, username and refer code under the keys below.
 */
public class CoinStore {
    public static final String KEY_MOBILE = "Mobile";
    public static final String KEY_USERNAME = "Username";
    public static final String KEY_REFER_CODE = "ReferCode";
    private static final String KEY_AD_CLICK_TIME = "AdClickTime";

    private final SharedPreferences prefs;

    public CoinStore(Context context) {
        prefs = context.getSharedPreferences("CoinStore", Context.MODE_PRIVATE);
    }

    /**
     * "" for a key never stored. Interned, because callers test for "" with != and the stored
     * strings are read back from disk as new objects.
     */
    public String getValue(String key) {
        return prefs.getString(key, "").intern();
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getMobile() {
        return getValue(KEY_MOBILE);
    }

    public String getUsername() {
        return getValue(KEY_USERNAME);
    }

    public String getReferCode() {
        return getValue(KEY_REFER_CODE);
    }

    public String getAdClickTime() {
        return getValue(KEY_AD_CLICK_TIME);
    }

    public void setAdClickTime(String time) {
        setValue(KEY_AD_CLICK_TIME, time);
    }
}
