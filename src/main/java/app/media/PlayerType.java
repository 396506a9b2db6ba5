package app.media;

/**
 * The player that plays an ad's video, with the number it is reported under.
 */
public enum PlayerType {
    ANDROID(1), EXO(2), ONLINE_PLAYER(3);

    private final int value;

    PlayerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
