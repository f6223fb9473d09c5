package app.com.mppplay1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.com.mppiplay4.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RedeemActivityTest extends AppTestBase {
    /** Each redeem screen and the key of its game's coins. */
    private static final Object[][] SCREENS = {
            {RedeemActivity.class, "Coin"}, {RedeemActivity1.class, "Coin1"}, {RedeemActivity2.class, "Coin2"}};

    private static Activity launch(Object screen) {
        return Robolectric.buildActivity(((Class<?>) screen).asSubclass(Activity.class)).setup().get();
    }

    /** The ad placed in a banner container once it loaded. */
    private static View banner(Activity redeem, int container) {
        return ((ViewGroup) redeem.findViewById(container)).getChildAt(0);
    }

    private int balance() {
        return Integer.parseInt(server.data.getProperty("user.1.coins"));
    }

    /** What HomeActivity's settings reply leaves for the AdMob banners. */
    private void storeBannerIds() {
        for (int i = 1; i <= 3; i++) {
            store.setValue("Game1_" + i, "banner-game-" + i);
        }
    }

    @Test
    public void facebookBannerTapSubmitsTheCoinsAfterTheCountdown() {
        for (Object[] screen : SCREENS) {
            String key = (String) screen[1];
            store.setValue(key, "7");
            int before = balance();
            Activity redeem = launch(screen[0]);
            assertEquals("COIN : 7", ((TextView) redeem.findViewById(R.id.coin)).getText().toString());

            banner(redeem, R.id.fbanner0).performClick();
            assertFalse(store.getAdClickTime().isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            waitFor(() -> store.getValue(key).equals("0"));
            assertEquals(before + 7, balance());
            assertEquals("7 coins added, balance " + balance(), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void leavingDuringTheCountdownSubmitsNothing() {
        for (Object[] screen : SCREENS) {
            store.setValue((String) screen[1], "4");
            ActivityController<?> controller =
                    Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup();
            banner(controller.get(), R.id.fbanner0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertNull("no submission from the closed screen", ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void admobBannerClosedAfter15SecondsSubmitsTheCoins() {
        storeBannerIds();
        for (Object[] screen : SCREENS) {
            String key = (String) screen[1];
            store.setValue(key, "5");
            int before = balance();
            Activity redeem = launch(screen[0]);
            banner(redeem, R.id.banner1).performClick();
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(ad.isShowing());
            store.setAdClickTime(Long.toString(Calendar.getInstance().getTimeInMillis() - 15000)); // watched 15 s
            ad.dismiss();
            waitFor(() -> store.getValue(key).equals("0"));
            assertEquals(before + 5, balance());
        }
    }

    @Test
    public void admobBannerClosedBefore15SecondsSubmitsNothing() {
        storeBannerIds();
        for (Object[] screen : SCREENS) {
            String key = (String) screen[1];
            store.setValue(key, "5");
            Activity redeem = launch(screen[0]);
            banner(redeem, R.id.banner2).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Sorry, Ads Watching Time 15 Seconds", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("5", store.getValue(key));
        }
    }

    @Test
    public void serverRefusesAnUnknownUserAndACoinCountThatIsNoNumber() {
        store.setValue(CoinStore.KEY_USERNAME, "nobody");
        store.setValue("Coin", "5");
        banner(launch(RedeemActivity.class), R.id.fbanner0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", store.getValue("Coin"));

        store.setValue(CoinStore.KEY_USERNAME, USERNAME);
        store.setValue("Coin", "");
        int before = balance();
        banner(launch(RedeemActivity.class), R.id.fbanner0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> "Not a coin count: ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, balance());
    }
}
