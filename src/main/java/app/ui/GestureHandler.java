package app.ui;

/**
 * A view of the ad engine that follows a touch: start, moves, scroll, fling and the end.
 */
public interface GestureHandler {
    void finish();

    boolean onTouch(float x, float y);

    void onStart(float x, float y);

    void onMove(float x, float y);

    void onScroll(float x, float y);

    void onFling(float velocityX, float velocityY);

    boolean canFling();
}
