/*
 * Keeps the video size from setVideoSize and turns a view's measure modes and sizes into a width
 * and height pair. Until both video dimensions are above zero, the given sizes come back
 * unchanged.
 */
package app.media;

import android.util.Pair;
import android.view.View.MeasureSpec;

/**
 * Measures a video view so that the video keeps its aspect ratio inside the given specs.
 */
public class MeasureHelper {

    private int videoWidth;
    private int videoHeight;

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public Pair<Integer, Integer> measure(int widthMode, int heightMode, int widthSize, int heightSize) {
        int width = widthSize;
        int height = heightSize;
        if (videoWidth > 0 && videoHeight > 0) {
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // Comparing cross products compares aspect ratios without division: a 1920x1080
                // video in an exact 1000x1000 gives 1920000 < 1080000, false, so height becomes
                // 1000*1080/1920 = 562 and width stays 1000.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthMode == MeasureSpec.EXACTLY || height == 0) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        return new Pair<>(width, height);
    }
}
