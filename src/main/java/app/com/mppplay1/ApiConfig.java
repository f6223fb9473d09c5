package app.com.mppplay1;

/** The app's server and the credentials every request sends as its Login and Password headers. */
public class ApiConfig {
    /** The server stand-in (stubs/server) on this machine. */
    public static final String BASE_URL = "http://127.0.0.1:8089/";

    public static final String URL_SETTINGS = BASE_URL + "settings";
    public static final String URL_PROFILE = BASE_URL + "profile";
    public static final String URL_SLIDER = BASE_URL + "slider";
    public static final String productsUrl = BASE_URL + "products";
    /** Coin submission. */
    public static final String URL_LOGIN = BASE_URL + "coins";

    public static final String API_LOGIN = "mppplay";
    public static final String API_PASSWORD = "spin-2024";

    /** The coins a game can collect in a day. */
    public static final int coinLimit = 20;
}
