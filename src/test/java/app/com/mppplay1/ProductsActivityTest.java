/*
 * Robolectric tests of ProductsActivity against the test server. A loaded list's row stores its
 * product id and amount and opens BuyProductActivity, which shows them back from the store. A
 * username the server does not know gets its message toasted and leaves the list empty.
 */
package app.com.mppplay1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.com.mppiplay4.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProductsActivityTest extends AppTestBase {

    @Test
    public void productsAreListedAndARowOpensTheBuyScreenWithIt() {
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        ListView list = products.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the server's second product, with id "102" and amount "499".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("102", ((TextView) row.findViewById(R.id.id)).getText().toString());
        row.performClick();
        assertEquals("102", store.getValue("P_Id"));
        assertEquals("499", store.getValue("Amount"));

        Intent buy = shadowOf(products).getNextStartedActivity();
        assertEquals(BuyProductActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen reads P_Id and Amount from the store rather than from the intent, so
        // building it from the started intent is enough.
        String shown = shownText(Robolectric.buildActivity(BuyProductActivity.class, buy).setup().get());
        assertTrue(shown, shown.contains("102") && shown.contains("499"));
    }

    @Test
    public void unknownUserToastsTheServerMessage() {
        // The server knows no user named "nobody", so the products reply carries its error
        // message.
        store.setValue(CoinStore.KEY_USERNAME, "nobody");
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unknown user", ShadowToast.getTextOfLatestToast());
        // No adapter is set when the reply is an error.
        assertNull(((ListView) products.findViewById(R.id.list)).getAdapter());
    }
}
