/*
 * Robolectric tests of the spin-wheel screens. The first checks each game's coin key, the screen
 * it hands over to and its redeem screen. The second checks that a slice's value is added to the
 * coins, and that reaching the daily limit locks play until GameDate falls on an earlier day.
 */
package app.com.mppplay1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import app.com.mppiplay4.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GameActivityTest extends AppTestBase {

    /**
     * setup() drives the activity through create, start and resume, so its views and click
     * listeners exist when the test touches them.
     */
    private static <T extends Activity> T launch(Class<T> game) {
        return Robolectric.buildActivity(game).setup().get();
    }

    /** Taps play and lets the wheel turn to its end. */
    private static void spin(Activity game) {
        game.findViewById(R.id.play_game).performClick();
        // Advancing the main looper's clock by 5 s lets the wheel animation run out, so its end
        // handler stores the winnings and hands over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void eachGameSpinsOntoItsOwnKeyHandsOverAndOpensItsRedeemScreen() {
        // Each row holds the game screen, its coin key, the screen a spin starts and the redeem
        // screen. The three game-3 screens share Coin2 and start one another in a ring.
        Object[][] games = {
                {GameActivity.class, "Coin", GameActivity.class, RedeemActivity.class},
                {GameActivity1.class, "Coin1", GameActivity1.class, RedeemActivity1.class},
                {GameActivity2.class, "Coin2", GameActivity2_1.class, RedeemActivity2.class},
                {GameActivity2_1.class, "Coin2", GameActivity2_2.class, RedeemActivity2.class},
                {GameActivity2_2.class, "Coin2", GameActivity2.class, RedeemActivity2.class},
        };
        for (Object[] row : games) {
            // Seeding 3 coins keeps the game under the limit of 20 and makes the winnings the
            // stored value minus 3.
            store.setValue((String) row[1], "3");
            @SuppressWarnings("unchecked")
            Activity game = launch((Class<? extends Activity>) row[0]);
            Button play = game.findViewById(R.id.play_game);
            assertTrue("banner loaded, play enabled", play.isEnabled());

            // The play text view opens the redeem screen; the intent is popped before the spin so
            // that the next check sees the hand-over intent.
            game.findViewById(R.id.play).performClick();
            assertEquals(((Class<?>) row[3]).getName(),
                    shadowOf(game).getNextStartedActivity().getComponent().getClassName());

            spin(game);
            int won = Integer.parseInt(store.getValue((String) row[1])) - 3;
            // A wheel slice is worth 1 to 6, so any other difference means the wrong key was
            // written.
            assertTrue(row[0] + " won " + won, won >= 1 && won <= 6);
            assertTrue(game.isFinishing());
            Intent next = shadowOf(game).getNextStartedActivity();
            assertEquals(((Class<?>) row[2]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void sliceValueIsAddedAndTheLimitLocksPlayTillTheNextDay() {
        // 19 coins is one below the limit of 20.
        store.setValue("Coin", String.valueOf(ApiConfig.coinLimit - 1));
        GameActivity game = launch(GameActivity.class);
        game.rotation = 150; // 60-degree slices counted down from 6: the third is worth 4
        game.onAnimationEnd(null);
        // 19 plus the slice's 4 gives 23, which is coinLimit + 3: the whole slice is added even
        // though it passes the limit.
        assertEquals(String.valueOf(ApiConfig.coinLimit + 3), store.getValue("Coin"));
        assertEquals(1, new AdWatchTimer().checkDay(store.getValue("GameDate")));
        assertFalse(game.findViewById(R.id.play_game).isEnabled());

        // A fresh launch reads 23 coins and a GameDate from today, so the play button is disabled
        // and relabelled.
        GameActivity locked = launch(GameActivity.class);
        Button play = locked.findViewById(R.id.play_game);
        assertFalse("locked though the banners loaded", play.isEnabled());
        assertEquals("Now Play Next Day", play.getText().toString());
        assertEquals("Click Here For Redeem Coin", ((TextView) locked.findViewById(R.id.play)).getText().toString());

        // Coin is left at 23. Moving GameDate to yesterday alone is enough to re-enable play.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        store.setValue("GameDate", Long.toString(yesterday.getTimeInMillis()));
        play = launch(GameActivity.class).findViewById(R.id.play_game);
        assertTrue(play.isEnabled());
        assertEquals("Play Now", play.getText().toString());
    }
}
