/*
 * Measuring and layout contract that a helper implements for one view.
 */
package layout;

public interface LayoutItem {
    int getHeight();
    void layout(int left, int top, int right, int bottom);
    void applyLayout();
    int getWidth();
    void measure(int widthSpec, int heightSpec);
}
