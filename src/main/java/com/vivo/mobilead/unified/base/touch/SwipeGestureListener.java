/*
 * Detects swipe gestures on a host view and reports a qualifying swipe to an InteractionListener
 * as a slide-triggered click. The constructor registers the instance as the view's touch listener.
 * ACTION_DOWN checks the press against ad-type and area rules, clears state and records the first
 * point. ACTION_MOVE and ACTION_UP add further points through recordPoint, and ACTION_UP then
 * judges the gesture. The points list and the cached maxDistance are shared across these steps, so
 * reset must run at the start of each gesture before any point is recorded.
 */
package com.vivo.mobilead.unified.base.touch;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.VideoAdInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSizeInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.touch.widget.HotAreaView;
import com.vivo.mobilead.unified.base.view.listener.InteractionListener;
import com.vivo.mobilead.util.FloatUtils;
import com.vivo.mobilead.util.NativeLog;

import java.util.ArrayList;
import java.util.List;

public class SwipeGestureListener implements View.OnTouchListener {

    private ViewBase virtualView;
    private VafContext vafContext;
    private View hostView;
    private HotAreaView hotArea;
    private InteractionListener clickListener;
    private int adFlags;
    private AdInfo adModel;
    /**
     * Multiplies the converted material sizes in the area checks. It stays 0 until setScale is
     * called, and at 0 those terms drop out.
     */
    private float scale;
    /**
     * Minimum swipe length in raw screen pixels. It is checked against both the straight
     * press-to-release distance and the largest recorded distance from the first point.
     */
    private double minSwipeDistance = 200d;

    /**
     * Cached result of computeMaxDistance. Zero means not yet computed, and reset sets it back to
     * zero.
     */
    private double maxDistance;
    /**
     * Accepted touch points in raw screen coordinates. The first entry is the press point and is
     * the reference for direction filtering, distance and angle.
     */
    private List<Pair<Float, Float>> points = new ArrayList<>();
    private float downX = 0;
    private float downY = 0;
    /**
     * Largest accepted swipe angle in degrees, compared with the value computeAngle returns.
     */
    private float tolerance = 30;

    public SwipeGestureListener(ViewBase virtualView, View hostView) {
        this.virtualView = virtualView;
        this.hostView = hostView;
        // With a null host view the listener is never attached, and recordPoint ignores every
        // point.
        if (this.hostView != null) {
            this.hostView.setOnTouchListener(this);
        }
    }

    public void setVafContext(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    public boolean isDistanceEnough(double distance) {

        return distance >= minSwipeDistance;
    }

    public void setMinSwipeDistance(double minSwipeDistance) {
        this.minSwipeDistance = minSwipeDistance;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTolerance(float tolerance) {
        this.tolerance = tolerance;
    }

    public void setEnabled(boolean enabled) {
        //do nothing
    }

    public void setAdModel(AdInfo adModel) {
        this.adModel = adModel;
    }

    public void setHotArea(HotAreaView hotArea) {
        this.hotArea = hotArea;
    }

    public void setAdFlags(int adFlags) {
        this.adFlags = adFlags;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any Throwable from gesture handling is logged and the event is still reported as
        // consumed, so a failure does not propagate into the view's event dispatch.
        try {
            return handleTouchEvent(v, event);
        } catch (Throwable e) {
            String append = app.crypto.StringDecoderB.decodeAndDecrypt(new byte[] {
            }, 155) + e.getMessage();
            NativeLog.logDebug(
                    app.crypto.StringDecryptor.decodeAndDecrypt(new byte[] {
                    }, 254),
                    append
            );
        }
        return true;
    }

    // 0 表示该广告类型不做滑动角度判断
    private int getSwipeDirection(AdInfo adModel) {
        // Ad types 1, 12, 15 and 19 map to direction 3, and types 2, 13, 16 and 20 map to
        // direction 1. computeAngle measures direction 3 from vertical and direction 1 from
        // horizontal.
        if (adModel == null) {
            return 0;
        }
        switch (adModel.getAdType()) {
            case 1:
            case 12:
            case 15:
            case 19:
                return 3;
            case 2:
            case 13:
            case 16:
            case 20:
                return 1;
            default:
                return 0;
        }
    }

    public double computeAngle(AdInfo adModel) {
        int swipeDirection = getSwipeDirection(adModel);
        // Only the first and last recorded points are used. An empty list, an unmapped type or
        // identical endpoints give 0, which passes any non-negative tolerance.
        if (points.isEmpty() || swipeDirection == 0) {
            return 0d;
        }

        float x1 = points.get(0).first;
        float y1 = points.get(0).second;
        float x2 = points.get(points.size() - 1).first;
        float y2 = points.get(points.size() - 1).second;

        if (x1 == x2 && y1 == y2) {
            return 0d;
        }

        // Absolute deltas give the swipe's angle from the horizontal axis, 0 to 90 degrees, before
        // the direction-specific folding below.
        double angle = Math.atan2(Math.abs(y2 - y1), Math.abs(x2 - x1)) / Math.PI * 180;

        switch (swipeDirection) {
            case 2:
                if (x1 <= x2) {
                    return 180 - angle;
                } else if (x1 > x2) {
                    return angle;
                } else {
                    return 0d;
                }
            case 4:
                if (y1 <= y2) {
                    return 90 - angle;
                } else if (y1 > y2) {
                    return angle + 90;
                } else {
                    return 0d;
                }
            // Direction 3 measures deviation from straight up. From (0,100) to (0,0) the base
            // angle is 90 and the result is 90 - 90 = 0. Any downward swipe gets angle + 90, which
            // is at least 90.
            case 3:
                if (y1 < y2) {
                    return angle + 90;
                } else if (y1 >= y2) {
                    return 90 - angle;
                } else {
                    return 0d;
                }
            // Direction 1 measures deviation from rightward. From (0,0) to (100,100) the result is
            // 45, and the mirrored (0,0) to (-100,100) gives 180 - 45 = 135.
            case 1:
                if (x1 <= x2) {
                    return angle;
                } else if (x1 > x2) {
                    return 180 - angle;
                } else {
                    return 0d;
                }
            default:
                return 0d;
        }
    }

    public View getHostView() {
        return hostView;
    }

    public void setClickListener(InteractionListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean isWithinTolerance(double angle) {
        return angle <= tolerance;
    }

    public void reset() {
        maxDistance = 0d;
        points.clear();
    }

    public void recordPoint(Pair<Float, Float> point) {
        // A point is dropped if the host view, either coordinate or the ad model is missing.
        if (hostView == null) {
            return;
        }
        if (point == null || null == point.first || null == point.second) {
            return;
        }
        AdInfo adModel = this.adModel;
        if (adModel == null) {
            return;
        }

        // After the first point, download-type ads keep only points not below the press (y not
        // greater), and landing-type ads keep only points not left of it (x not less). A swipe
        // that backtracks therefore adds nothing.
        if (!points.isEmpty()) {
            Pair<Float, Float> first = points.get(0);
            if (null != first && null != first.first && null != first.second) {
                if (adModel.isDownloadType()) {
                    if (point.second > first.second) {
                        return;
                    }
                } else if (adModel.isLandingType()) {
                    if (point.first < first.first) {
                        return;
                    }
                }
            }
        }

        AdSizeInfo image = adModel.getImageMaterial();
        AdSizeInfo video = null;
        if (adModel instanceof VideoAdInfo) {
            video = ((VideoAdInfo) adModel).getEndCard();
        } else {
            video = adModel.getVideoMaterial();
        }

        // Both an image material and a video or end-card material must exist, or no point is
        // recorded. The gesture is then left with fewer than two points.
        if (image == null || video == null) {
            return;
        }

        int[] location = new int[2];
        hostView.getLocationOnScreen(location);
        float pointX = point.first;
        float pointY = point.second;

        // The area limit applies only when neither offset equals -1. Otherwise every point passes.
        boolean limitInDynamicArea = !FloatUtils.isEqual(video.getOffsetY(), -1f) && !FloatUtils.isEqual(video.getOffsetX(), -1f);
        // The band height is the smaller of the host height and offsetY, truncated to int. A host
        // height of 800 with offsetY 300 gives 300; a host height of 200 gives 200.
        int viewHeight = hostView.getHeight() > video.getOffsetY() ? (int) video.getOffsetY() : hostView.getHeight();
        // A point is kept only if it lies vertically between the view top plus the converted
        // height times scale and that line plus viewHeight. It must also lie horizontally between
        // the view left plus the converted width times scale and that line plus the converted
        // offsetX times scale. Points on the edges count as inside.
        boolean outsideArea = limitInDynamicArea
                ? pointY < location[1] ||
                pointY < location[1] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getHeight())*scale ||
                pointY > location[1] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getHeight())*scale + viewHeight ||
                pointX < location[0] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getWidth())*scale ||
                pointX > location[0] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getWidth())*scale+com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getOffsetX())*scale
                : false;
        if (outsideArea) {
            return;
        }

        points.add(point);

    }

    public int getPointCount() {
        return points.size();
    }

    public double computeMaxDistance(AdInfo adModel) {
        // A nonzero cached value is returned as is, so only reset clears it. A result of 0 is
        // recomputed on every call.
        if (maxDistance != 0d) {
            return maxDistance;
        }
        if (adModel == null) {
            return maxDistance;
        }
        if (!points.isEmpty()) {
            float x1 = points.get(0).first;
            float y1 = points.get(0).second;
            for (int index = 1; index < points.size(); ++index) {
                float x2 = points.get(index).first;
                float y2 = points.get(index).second;
                // Points that did not move up from the press (download type) or right of it
                // (landing type) are skipped. Each remaining point is measured by straight-line
                // distance from the first point; for example, a press at (0,500) and a point at
                // (0,300) on a download ad give 200.
                if (adModel.isDownloadType()) {
                    if (y2 >= y1) {
                        continue;
                    }
                } else if (adModel.isLandingType()) {
                    if (x2 <= x1) {
                        continue;
                    }
                }
                double distance = Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
            }
        }
        return maxDistance;
    }

    public boolean handleTouchEvent(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            //判断按下位置是否在响应区域内,如果不在直接返回false
            if (adModel != null) {
                // Ad types 3 and 5 never start a swipe. Returning false lets the view fall back to
                // its own touch handling.
                if ((adModel.getAdType() == 3) ||
                        (adModel.getAdType() == 5)) {
                    return false;
                }
                // Coupon ads are limited to the hot area only while it is actually visible. Form
                // ads are limited by isInsideArea.
                if (adModel.isCouponAd()) {
                    if (hotArea != null && hotArea.isRealVisible()) {
                        boolean insideHotArea = hotArea.isInArea(event.getRawX(), event.getRawY());
                        if (!insideHotArea) {
                            return false;
                        }
                    }
                } else if (adModel.isFormAd()) {
                    boolean insideHotArea = isInsideArea(event.getRawX(), event.getRawY());
                    if (!insideHotArea) {
                        return false;
                    }
                }
            }

            // Clearing before recording the press point keeps points and the cached maxDistance
            // from carrying over between gestures.
            reset();
            recordPoint(new Pair<>(downX, downY));
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float upX = event.getRawX();
            float upY = event.getRawY();
            recordPoint(new Pair<>(upX, upY));
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            float upX = event.getRawX();
            float upY = event.getRawY();
            recordPoint(new Pair<>(upX, upY));
            // Straight distance between press and release, computed from the raw event coordinates
            // and not from the filtered recorded points.
            double movedDistance = Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2));
            if (!(movedDistance >= minSwipeDistance)) {
                return true;
            }

            // With a positive minimum this always holds. Only a minimum of zero or less lets a
            // zero-length gesture skip the two-point requirement.
            if (movedDistance > 0) {
                if (points.size() < 2) {// 至少需要记录两个点
                    return true;
                }
            }

            AdInfo adModel = this.adModel;
            boolean isForm = false;
            if (adModel == null) {
                return true;
            }
            // Only when adFlags mark a form type does the gesture reach the listener. Otherwise
            // ACTION_UP just consumes the event.
            if(AdInfo.isFormType(adFlags)){
                isForm = true;
            }


            if (isForm) {
                // The filtered maximum must also reach minSwipeDistance. A long release that
                // recordPoint rejected therefore does not count on its own.
                double maxDistance = computeMaxDistance(adModel);
                if (!isDistanceEnough(maxDistance)) {
                    return true;
                }
                int swipeType = -1;

                // Playable ad types add the angle check and report swipeType 1. All other types
                // report swipeType -1 without an angle check.
                boolean isPlayable = movedDistance > 0 && adModel.isPlayableType(adModel.getAdType());
                if (isPlayable) {

                    boolean isDownloadType = adModel.isDownloadType();
                    if (!isWithinTolerance(computeAngle(adModel))) {
                        return true;
                    }
                    swipeType = 1;
                }
                if (clickListener != null) {
                    // RawX and RawY are screen-based and X and Y are view-relative, both truncated
                    // to int. The click area is sent as a string, and as an empty string when
                    // there is no virtual view.
                    AdConfig config = new AdConfig()
                            .setSwipeType(swipeType)
                            .setDistance(maxDistance)
                            .setTriggerType(((com.vivo.mobilead.constant.Constants.TriggerType) null).SLIDE)
                            .setRawX((int) event.getRawX())
                            .setRawY((int) event.getRawY())
                            .setX((int) event.getX())
                            .setY((int) event.getY())
                            .setAdInfo(adModel)
                            .setActionType(1).setClickArea(virtualView != null ? virtualView.getClickArea() + "" : "")
                            .setView(v);
                    clickListener.onClick(v, config);
                }
            }
        }
        return true;
    }

    /**
     * Uses the same band as recordPoint, but returns true when either offset is -1 and false when
     * there is no ad model or material. Unlike recordPoint, it does not need an image material.
     */
    public boolean isInsideArea(float x, float y) {
        AdInfo adModel = this.adModel;
        if (adModel == null) {
            return false;
        }
        AdSizeInfo video = null;
        if (adModel instanceof VideoAdInfo) {
            video = ((VideoAdInfo) adModel).getEndCard();
        } else {
            video = adModel.getVideoMaterial();
        }

        if (video == null) {
            return false;
        }

        int[] location = new int[2];
        hostView.getLocationOnScreen(location);
        boolean limitInDynamicArea = !FloatUtils.isEqual(video.getOffsetY(), -1f) && !FloatUtils.isEqual(video.getOffsetX(), -1f);
        int viewHeight = hostView.getHeight() > video.getOffsetY() ? (int) video.getOffsetY() : hostView.getHeight();
        return limitInDynamicArea
                ? !(y < location[1] ||
                y < location[1] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getHeight()) * scale ||
                y > location[1] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getHeight()) * scale + viewHeight ||
                x < location[0] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getWidth()) * scale ||
                x > location[0] + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getWidth()) * scale + com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils.rpToPx(vafContext, video.getOffsetX()) * scale)
                : true;
    }
}
