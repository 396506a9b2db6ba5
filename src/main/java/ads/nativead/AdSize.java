/*
 * A mutable width and height pair that NativeAdLoader passes to the factory. The constructor takes
 * width before height.
 */
package ads.nativead;

public class AdSize {
    public int height;
    public int width;

    public AdSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
