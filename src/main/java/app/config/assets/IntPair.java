package app.config.assets;

/**
 * Two ints, such as a screen's width and height.
 */
public class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int getWidth() {
        return first;
    }
}
