package app.com.mppplay1;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import app.com.mppiplay4.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void profileFillsDrawerHeader() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView mobile = home.findViewById(R.id.Mobile);
        waitFor(() -> mobile.getText().length() > 0);
        assertEquals(MOBILE, mobile.getText().toString());
        ListView list = home.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
    }
}
