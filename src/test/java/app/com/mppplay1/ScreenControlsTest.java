package app.com.mppplay1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.com.mppiplay4.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreenControlsTest extends AppTestBase {

    private static Activity launch(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void refreshRecreatesAndUpClosesTheGameAndRedeemScreens() {
        Class<?>[] screens = {GameActivity.class, GameActivity1.class, GameActivity2.class,
                GameActivity2_1.class, GameActivity2_2.class,
                RedeemActivity.class, RedeemActivity1.class, RedeemActivity2.class};
        for (Class<?> screen : screens) {
            Activity activity = launch(screen.asSubclass(Activity.class));
            activity.findViewById(R.id.refresh).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            activity = launch(screen.asSubclass(Activity.class));
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void drawerScreensOpenWithTheirTitleAndUpCloses() {
        Object[][] screens = {
                {ProductsActivity.class, "Products"}, {AdsActivity.class, "Advertise"},
                {WebsiteProfileActivity.class, "Website Profile"}, {PaymentRequestActivity.class, "Payment Request"},
                {NotificationActivity.class, "Notifications"}, {MyRequestActivity.class, "My Requests"},
                {ChangePasswordActivity.class, "Change Password"}, {LevelActivity.class, "My Network"},
                {SendQueryActivity.class, "Send Query"}, {RedeemproductsActivity.class, "Redeem Products"},
                {NewsActivity.class, "Daily Update"}, {ContactActivity.class, "Contact Us"},
        };
        for (Object[] screen : screens) {
            Activity activity = launch(((Class<?>) screen[0]).asSubclass(Activity.class));
            assertEquals(screen[1], activity.getTitle().toString());
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }
}
