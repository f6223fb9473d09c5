package app.com.mppplay1;

/** Game 1: the spin-wheel screen on Coin and GameDate; a spin hands over to a new GameActivity. */
public class GameActivity extends GameActivity2_1 {
    {
        coinKey = "Coin";
        dateKey = "GameDate";
        redeemScreen = RedeemActivity.class;
        nextScreen = GameActivity.class;
    }
}
