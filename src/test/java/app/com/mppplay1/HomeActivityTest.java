/*
 * Robolectric tests of HomeActivity against the test server. They cover storing the settings and
 * profile replies, filling the drawer header, toasting error replies or asking for an update,
 * listing slides, drawer and bottom-bar navigation, the share and rating buttons, and back
 * handling. server.data holds the replies the server builds. A test that changes it restores it in
 * a finally block, so later tests see the default data even after a failure.
 */
package app.com.mppplay1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.com.mppiplay4.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTestBase {

    private static HomeActivity launch() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The drawer header is the NavigationView's first header view, and it holds the Username,
     * Mobile and Email fields.
     */
    private static View header(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * performIdentifierAction runs the menu item as a tap would, so the activity's item-selected
     * handler runs.
     */
    private static void selectDrawerItem(HomeActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /** The screen's class name, or the action and data of an intent for another app. */
    private static String nextStarted(HomeActivity home) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one
        // started. Screens of this app carry a component; intents for other apps have none, so
        // their action and data are returned instead.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void settingsReplyIsStored() {
        launch();
        // I10 being non-empty marks the settings reply as stored. Each "settings." property must
        // then appear under its name minus that 9-character prefix, so "settings.I10" is checked
        // as "I10".
        waitFor(() -> !store.getValue("I10").isEmpty());
        for (String name : server.data.stringPropertyNames()) {
            if (name.startsWith("settings.")) {
                assertEquals(name, server.data.getProperty(name), store.getValue(name.substring(9)));
            }
        }
    }

    @Test
    public void profileFillsDrawerHeaderAndStoresSupportContacts() {
        HomeActivity home = launch();
        // The reply is handled after Volley's thread returns, so the test waits until the header's
        // Username is filled.
        waitFor(() -> !text(header(home), R.id.Username).isEmpty());
        assertEquals(MOBILE, text(header(home), R.id.Mobile));
        assertEquals("asha@mail.example", text(header(home), R.id.Email));
        assertEquals(USERNAME, text(header(home), R.id.Username));
        assertEquals(server.data.getProperty("support.Plan_Support"), store.getValue("Plan_Support"));
        // The server's default version is "1.0", the one that asks for no update, so no dialog may
        // appear.
        assertNull("version 1.0 asks for no update", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void contactScreenShowsTheSupportContactsTheProfileStored() {
        HomeActivity home = launch();
        // The contact screen is built from the intent the drawer item started, and it reads the
        // contacts from the store rather than from the intent.
        waitFor(() -> !store.getValue("MD_Support").isEmpty());
        selectDrawerItem(home, R.id.nav_contact);
        String shown = shownText(Robolectric.buildActivity(ContactActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get());
        for (String key : new String[] {"Plan_Support", "Technical_Support", "Account_Support",
                "Developer_Support", "MD_Support"}) {
            assertTrue(key, shown.contains(server.data.getProperty("support." + key)));
        }
    }

    @Test
    public void profileErrorsToastTheServerMessageOrAskForTheUpdate() {
        // The server has no user with this mobile, so the reply's message is toasted and the
        // header stays empty.
        store.setValue(CoinStore.KEY_MOBILE, "9999999999");
        HomeActivity home = launch();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No user with this mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(header(home), R.id.Username));

        // A server version above the app's makes the profile reply open the update dialog.
        server.data.setProperty("version", "1.1");
        try {
            home = launch();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            server.data.setProperty("version", "1.0");
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming dismisses the dialog and opens the store listing with ACTION_VIEW.
        update.findViewById(R.id.buttonConfirm).performClick();
        assertFalse(update.isShowing());
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=app.com.mppiplay4",
                nextStarted(home));
    }

    @Test
    public void slidesAreListedAndARowOpensItsLinkOrToastsWithoutAnApp() {
        HomeActivity home = launch();
        ListView list = home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // The server returns two slides; row 1 is the second slide, whose id is "2".
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(row, R.id.id));
        row.performClick();
        assertEquals(Intent.ACTION_VIEW + " https://offers.example/refer-and-earn", nextStarted(home));

        // With checkActivities on, a start that no installed app can handle throws, so the second
        // tap toasts instead of opening the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.performClick();
        assertEquals(" unable to find app for this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSlidesToastsTheServerMessage() {
        // Without this property the server replies with no slides, so the message is toasted and
        // no adapter is set.
        String slides = (String) server.data.remove("location.slider");
        try {
            HomeActivity home = launch();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("No slides for slider", ShadowToast.getTextOfLatestToast());
            assertNull(((ListView) home.findViewById(R.id.list)).getAdapter());
        } finally {
            server.data.setProperty("location.slider", slides);
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAfterTheInterstitial() {
        // Values are stored under I1 and I2 before launch so that the interstitial can load; only
        // the first item, nav_game, checks that its dialog is showing.
        store.setValue("I1", "interstitial-1");
        store.setValue("I2", "interstitial-2");
        HomeActivity home = launch();
        // Each row holds a drawer item and the expected nextStarted text; the share intent carries
        // no data, which is why "null" follows its action.
        Object[][] items = {
                {R.id.nav_game, "app.com.mppplay1.GameActivity"},
                {R.id.nav_game1, "app.com.mppplay1.GameActivity1"},
                {R.id.nav_game2, "app.com.mppplay1.GameActivity2"},
                {R.id.nav_recharge_wallet, Intent.ACTION_VIEW + " http://wallet.example/payment"},
                {R.id.nav_advertise, "app.com.mppplay1.AdsActivity"},
                {R.id.nav_website_profile, "app.com.mppplay1.WebsiteProfileActivity"},
                {R.id.nav_payment_request, "app.com.mppplay1.PaymentRequestActivity"},
                {R.id.nav_notification, "app.com.mppplay1.NotificationActivity"},
                {R.id.nav_payment_myrequest, "app.com.mppplay1.MyRequestActivity"},
                {R.id.nav_changepassword, "app.com.mppplay1.ChangePasswordActivity"},
                {R.id.nav_mynetwork, "app.com.mppplay1.LevelActivity"},
                {R.id.nav_send, "app.com.mppplay1.SendQueryActivity"},
                {R.id.nav_products, "app.com.mppplay1.ProductsActivity"},
                {R.id.nav_contact, "app.com.mppplay1.ContactActivity"},
                {R.id.nav_redeemproducts, "app.com.mppplay1.RedeemproductsActivity"},
                {R.id.nav_daily_update, "app.com.mppplay1.NewsActivity"},
                {R.id.nav_share, Intent.ACTION_SEND + " null"},
        };
        for (Object[] item : items) {
            selectDrawerItem(home, (Integer) item[0]);
            assertEquals(item[1], nextStarted(home));
            if (item[0].equals(R.id.nav_game)) {
                assertTrue("the loaded interstitial shows first", ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void gameItemsClearTheDailyKeysOnANewDayOnly() {
        // TaskDate is compared as a yyyy-MM-dd day string, so the expected value is today in that
        // format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // An old TaskDate makes the game item clear Coin1 and GameDate1 and set TaskDate to today.
        // A second game item on the same day then leaves Coin2 untouched.
        store.setValue("TaskDate", "2000-01-01");
        store.setValue("Coin1", "12");
        store.setValue("GameDate1", "946684800000");
        HomeActivity home = launch();
        selectDrawerItem(home, R.id.nav_game1);
        assertEquals(today, store.getValue("TaskDate"));
        assertEquals("", store.getValue("Coin1"));
        assertEquals("", store.getValue("GameDate1"));

        store.setValue("Coin2", "5");
        selectDrawerItem(home, R.id.nav_game2);
        assertEquals("5", store.getValue("Coin2"));
    }

    @Test
    public void bottomBarOpensHomeDailyUpdateAndProducts() {
        HomeActivity home = launch();
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        // setSelectedItemId fires the bottom bar's listener as a tap would; even the home item
        // starts a new HomeActivity.
        bar.setSelectedItemId(R.id.navigation_daily_update);
        assertEquals("app.com.mppplay1.NewsActivity", nextStarted(home));
        bar.setSelectedItemId(R.id.navigation_products);
        assertEquals("app.com.mppplay1.ProductsActivity", nextStarted(home));
        bar.setSelectedItemId(R.id.navigation_home);
        assertEquals("app.com.mppplay1.HomeActivity", nextStarted(home));
    }

    @Test
    public void shareButtonSharesReferCodeMobileAndStoreLink() {
        HomeActivity home = launch();
        home.findViewById(R.id.ShareApp).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // ASHA01 is the refer code that AppTestBase stores, and MOBILE is the signed-in user's
        // number.
        assertTrue(text.contains(": ASHA01\n"));
        assertTrue(text.contains("WhatsApp~ " + MOBILE + "\n"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=app.com.mppiplay4\n"));
    }

    @Test
    public void ratingButtonOpensTheMarketOrToastsWithoutOne() {
        HomeActivity home = launch();
        home.findViewById(R.id.Rating).performClick();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=app.com.mppiplay4", nextStarted(home));

        // As with the slide link, no market app can be found now, so the button toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.Rating).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeTheScreen() {
        HomeActivity home = launch();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // the drawer slides shut as it is drawn
        for (int frame = 0; frame < 60 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            // Each pass advances one 16 ms frame and steps the drawer's scroller, up to 60 frames,
            // until the drawer reports closed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());
        // With the drawer shut, back finishes the screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
