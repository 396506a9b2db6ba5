/*
 * Parses up to four edge limits, in top, bottom, left, right order, from a JSON array and converts
 * them into offsets relative to a view's current place in its parent. Missing or null entries keep
 * the fill value, which is -1 in reverse mode and 0 otherwise.
 */
package app.gesture;

import android.view.View;

import value.ConfigParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 四边（上、下、左、右）边界配置的解析与换算。
 */
public class OverScrollBounds
{

    public final float[] bounds;
    public final boolean reverse;
    public final float fillValue;

    /**
     * @param array   包含边界值的 JSON 数组，最多读取前 4 项，null 项保持默认值
     * @param reverse 为 {@code true} 时缺失值填充为 {@code -1}，为 {@code false} 时填充为 {@code 0}
     */
    public OverScrollBounds(JSONArray array, boolean reverse)
    {
        this.reverse = reverse;
        this.fillValue = reverse ? -1f : 0f;
        bounds = new float[]{fillValue, fillValue, fillValue, fillValue};

        if (array != null)
        {
            int length = array.length();
            if (length > 0)
            {
                int limit = length > bounds.length ? bounds.length : length;

                for (int i = 0; i < limit; i++)
                {
                    Object raw = array.opt(i);
                    if (!JSONObject.NULL.equals(raw))
                    {
                        bounds[i] = ConfigParser.parse(raw).asFloat();
                    }
                }
            }
        }
    }

    /** 上边界值（从 JSON 数组位置 0 读取） */
    public float getTop()
    {
        return bounds[0];
    }

    /** 下边界值（从 JSON 数组位置 1 读取） */
    public float getBottom()
    {
        return bounds[1];
    }

    /** 左边界值（从 JSON 数组位置 2 读取） */
    public float getLeft()
    {
        return bounds[2];
    }

    /** 右边界值（从 JSON 数组位置 3 读取） */
    public float getRight()
    {
        return bounds[3];
    }

    /**
     * 根据视图在父视图中的位置，将已设置的边界换算为相对视图当前位置的偏移；
     * 未设置的边取默认值。
     */
    public void clampToParent(View overScroll)
    {
        // The parent must be a non-null View, and bounds are overwritten in place with the
        // converted offsets.
        View parent = (View) overScroll.getParent();
        final int parentWidth = parent.getWidth() - overScroll.getRight();
        final int parentHeight = parent.getHeight() - overScroll.getBottom();

        float topDefault = reverse ? -2147483648f : -overScroll.getTop();
        float bottomDefault = reverse ? 2147483648f : parentHeight;

        // A bound counts as set only when it is above fillValue, so without reverse a bound of 0
        // is unset. Example: view top 100 and bound 40 give min(0, 40 - 100) = -60, while an unset
        // top gives -100.
        bounds[0] = bounds[0] > fillValue ? Math.min(0, bounds[0] - overScroll.getTop()) : topDefault;
        // parentHeight is the gap below the view: parent height 1000 and view bottom 800 give 200,
        // so bound 50 becomes max(0, 200 - 50) = 150.
        bounds[1] = bounds[1] > fillValue ? Math.max(0, parentHeight - bounds[1]) : bottomDefault;

        float leftDefault = !reverse ? -overScroll.getLeft() : -2147483648f;
        float rightDefault = !reverse ? parentWidth : 2147483648f;

        bounds[2] = bounds[2] > fillValue ? Math.min(0, bounds[2] - overScroll.getLeft()) : leftDefault;
        bounds[3] = bounds[3] > fillValue ? Math.max(0, parentWidth - bounds[3]) : rightDefault;
    }
}
