/*
 * An abstract view component that buffers some style attributes and sends others to hooks that
 * subclasses implement. Attribute "91" stores a value, and "94" and "95" store a delay or a
 * transform array; each of these three raises the pending flag. The next notifyDataChanged then
 * runs the superclass first and afterwards passes the stored value to applyPendingData. Attribute
 * "93" goes straight to setRepeatCount, "96" may reach applyTransform as four floats, and any
 * other field falls through to the superclass.
 */
package com.qq.e.dl.image;

import ui.dynamic.ViewComponent;

import value.EventArgs;

import org.json.JSONArray;

public abstract class AnimatedComponent extends ViewComponent {
    public Object pendingData;
    public JSONArray transform;
    public int repeatCount;
    public int delay;
    public boolean dataPending;

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        // Clearing the flag first means a batch of buffered attributes triggers applyPendingData
        // once per notify, using whatever "91" last stored, or null if "91" was never set.
        if (dataPending) {
            dataPending = false;
            applyPendingData(pendingData);
        }
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public abstract void applyPendingData(Object value);

    public abstract void setRepeatCount(int value);

    public abstract void applyTransform(float[] values);

    @Override
    public boolean applyStyleAttribute(String field, EventArgs value) {
        switch (field) {
            case "91":
                pendingData = value.getValue();
                dataPending = true;
                break;
            case "93":
                repeatCount = value.getInt();
                setRepeatCount(repeatCount);
                break;
            case "94":
                delay = value.getInt();
                dataPending = true;
                break;
            case "95":
                transform = (JSONArray) value.getValue();
                dataPending = true;
                break;
            case "96":
                if (!(value.getValue() instanceof JSONArray)) {
                    return true;
                }
                JSONArray matrix = (JSONArray) value.getValue();
                if (matrix.length() == 0) {
                    return true;
                }
                // Missing entries default to 0, 0, 1, 1. For example, [0.5] becomes {0.5, 0, 1,
                // 1}. That passes every filter below and so reaches applyTransform.
                float[] array = new float[4];
                array[0] = (float) matrix.optDouble(0, 0);
                array[1] = (float) matrix.optDouble(1, 0);
                array[2] = (float) matrix.optDouble(2, 1);
                array[3] = (float) matrix.optDouble(3, 1);
                // 过滤不合理的数据
                if (array[0] == 1 || array[1] == 1) {
                    // do nothing
                } else if (array[2] == 0 || array[3] == 0) {
                    // do nothing
                } else if (array[0] == 0 && array[1] == 0 && array[2] == 1
                        && array[3] == 1) {
                    // do nothing
                } else {
                    // Reached only when neither of the first two entries is 1, neither of the last
                    // two is 0, and the array is not exactly {0, 0, 1, 1}.
                    applyTransform(array);
                }
                break;
            default:
                return super.applyStyleAttribute(field, value);
        }

        // Every handled field returns true, including the early exits for a "96" value that is not
        // an array or is empty, which have no effect.
        return true;
    }
}
