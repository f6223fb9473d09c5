package app.com.mppplay1;

/** Game 2: the spin-wheel screen on Coin1 and GameDate1; a spin hands over to a new GameActivity1. */
public class GameActivity1 extends GameActivity2_1 {
    {
        coinKey = "Coin1";
        dateKey = "GameDate1";
        redeemScreen = RedeemActivity1.class;
        nextScreen = GameActivity1.class;
    }
}
