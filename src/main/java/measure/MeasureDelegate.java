package measure;

import android.util.Pair;

/**
 * Adjusts a view's measure specs to its component's ratio (LayoutHelper).
 */
public interface MeasureDelegate {

    Pair<Integer, Integer> applyRatio(int widthSpec, int heightSpec);

    Pair<Integer, Integer> computeRatioSpecs(int widthSpec, int heightSpec);
}
