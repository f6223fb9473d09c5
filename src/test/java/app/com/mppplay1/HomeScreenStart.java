/*
 * Asserts nothing: it waits until the header's username and the slide list are filled, or until
 * any toast appears. It then prints the title, the header's username, mobile and email, any toast,
 * and each slide's id and amount.
 */
package app.com.mppplay1;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.com.mppiplay4.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): with the server stand-in up and the user signed in as the login screen
 * leaves it, launches HomeActivity under Robolectric and prints what the home screen shows.
 */
public class HomeScreenStart extends AppTestBase {

    @Test
    public void start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View header = ((android.support.design.widget.NavigationView) home.findViewById(R.id.nav_view))
                .getHeaderView(0);
        TextView username = header.findViewById(R.id.Username);
        ListView slides = home.findViewById(R.id.list);
        // Because a toast also ends the wait, an error reply from the server is printed instead of
        // failing with a timeout.
        waitFor(() -> username.getText().length() > 0 && slides.getAdapter() != null
                || ShadowToast.getLatestToast() != null);
        System.out.println("== " + home.getTitle() + " ==");
        System.out.println("Drawer header: " + username.getText() + " | "
                + ((TextView) header.findViewById(R.id.Mobile)).getText() + " | "
                + ((TextView) header.findViewById(R.id.Email)).getText());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The loop checks the adapter for null, so when no slides arrived it prints no rows.
        for (int i = 0; slides.getAdapter() != null && i < slides.getAdapter().getCount(); i++) {
            View row = slides.getAdapter().getView(i, null, slides);
            System.out.println("Slide " + ((TextView) row.findViewById(R.id.id)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.amount)).getText());
        }
    }
}
