package app.com.mppplay1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server stand-in once, and stores the signed-in user as the login screen (not part of
 * this app) leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String MOBILE = "9876500001";
    static final String USERNAME = "asha";
    static ApiServer server;
    CoinStore store;

    @Before
    public void signIn() throws IOException {
        if (server == null) {
            server = new ApiServer(Paths.get("stubs", "server"), ApiServer.PORT);
        }
        store = new CoinStore(RuntimeEnvironment.getApplication());
        store.setValue(CoinStore.KEY_MOBILE, MOBILE);
        store.setValue(CoinStore.KEY_USERNAME, USERNAME);
        store.setValue(CoinStore.KEY_REFER_CODE, "ASHA01");
    }

    /** The text of a screen whose content is one TextView. */
    static String shownText(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** Runs the main looper until the condition holds: the server's replies come from Volley's threads. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
