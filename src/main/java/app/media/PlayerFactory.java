package app.media;

import ads.AdType;

import app.analytics.AnalyticsHub;

public class PlayerFactory {

    /**
     * A null playerType throws NullPointerException.
     */
    public static int getPlayerType(PlayerType playerType) {
        return playerType.getValue();
    }

    /** The same as {@link #getPlayerType}, under the name that VideoPlayerView uses. */
    public static int getTypeCode(PlayerType playerType) {
        return getPlayerType(playerType);
    }

    public static PlayerType createPlayer(AdType adType) {
        PlayerType playerType = PlayerType.ONLINE_PLAYER;
        AnalyticsHub.getInstance().init();
        throw null;
    }
}
