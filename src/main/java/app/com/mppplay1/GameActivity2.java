package app.com.mppplay1;

/**
 * Game 3's first screen, on Coin2 and GameDate2 like GameActivity2_1 and GameActivity2_2: a spin
 * hands over to GameActivity2_1, which closes the ring GameActivity2 -> 2_1 -> 2_2 -> 2.
 */
public class GameActivity2 extends GameActivity2_1 {
    {
        nextScreen = GameActivity2_1.class;
    }
}
