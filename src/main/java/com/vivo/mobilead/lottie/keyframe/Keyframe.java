/*
 * Describes one keyframe of an animated value: its start and end values, an optional interpolator,
 * and a frame span that it converts to normalized progress within the composition. The progress
 * bounds and the unboxed numeric values are computed on first use and cached in fields whose
 * initial sentinel values mean "not yet computed". The single-value constructor makes a static
 * keyframe with no composition, which covers progress 0 to 1 and has no interpolator.
 */
package com.vivo.mobilead.lottie.keyframe;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.LottieComposition;

public class Keyframe<T>
{


   public  PointF controlPointIn;

   public  PointF controlPointOut;

   public final float startFrame;

   private final LottieComposition composition;


   public final T startValue;


   public  T endValue;

   /**
    * A null end frame makes the keyframe run to the end of the composition, at progress 1.
    */
   public Float endFrame;

   /**
    * Float.MIN_VALUE marks an unset progress value; it is the smallest positive float, not a
    * negative number.
    */
   private float startProgress;

   private float endProgress;


   public final Interpolator interpolator;


   /**
    * The float and int sentinels mark values not yet unboxed; a real value equal to a sentinel is
    * simply unboxed again on each call.
    */
   private float cachedEndFloat;

   private float cachedStartFloat;

   private int cachedEndInt;

   private int cachedStartInt;

   public Keyframe(LottieComposition lottieComposition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      controlPointIn = null;
      controlPointOut = null;
      cachedEndFloat = -3987645.8f;
      cachedStartFloat = -3987645.8f;
      cachedEndInt = 784923401;
      cachedStartInt = 784923401;
      startProgress = Float.MIN_VALUE;
      endProgress = Float.MIN_VALUE;
      composition = lottieComposition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   public Keyframe(T value) {
      controlPointIn = null;
      controlPointOut = null;
      cachedEndFloat = -3987645.8f;
      cachedStartFloat = -3987645.8f;
      cachedEndInt = 784923401;
      cachedStartInt = 784923401;
      startProgress = Float.MIN_VALUE;
      endProgress = Float.MIN_VALUE;
      composition = null;
      startValue = value;
      endValue = value;
      interpolator = null;
      // These frame bounds are not used for progress, because a null composition makes the
      // progress getters return 0 and 1.
      startFrame = Float.MIN_VALUE;
      endFrame = Float.MAX_VALUE;
   }

   public boolean isInRange(float progress) {
      // Start is inclusive and end exclusive, so two adjacent keyframes never both match the
      // progress at their shared boundary.
      return progress >= getStartProgress() && progress < getEndProgress();
   }

   public float getStartProgress() {
      LottieComposition lottieComposition = composition;
      if (lottieComposition == null) {
         return 0.0f;
      }
      if (startProgress == Float.MIN_VALUE) {
         // Example: composition start frame 0, 100 duration frames, startFrame 25 gives 0.25.
         startProgress = (startFrame - lottieComposition.getStartFrame()) / composition.getDurationFrames();
      }
      return startProgress;
   }

   public float getEndProgress() {
      if (composition == null) {
         return 1.0f;
      }
      if (endProgress == Float.MIN_VALUE) {
         if (endFrame == null) {
            endProgress = 1.0f;
         } else {
            // Continuing the example, endFrame 75 gives 0.25 + (75 - 25) / 100 = 0.75.
            endProgress = getStartProgress() + ((endFrame.floatValue() - startFrame) / composition.getDurationFrames());
         }
      }
      return endProgress;
   }

   public boolean hasNoInterpolator() {
      return interpolator == null;
   }


   public float getStartFloat() {
      if (cachedStartFloat == -3987645.8f) {
         // Throws ClassCastException unless startValue is a Float; the integer getters likewise
         // require Integer values.
         cachedStartFloat = ((Float) startValue).floatValue();
      }
      return cachedStartFloat;
   }


   public float getEndFloat() {
      if (cachedEndFloat == -3987645.8f) {
         cachedEndFloat = ((Float) endValue).floatValue();
      }
      return cachedEndFloat;
   }


   public int getStartInt() {
      if (cachedStartInt == 784923401) {
         cachedStartInt = (int) ((Integer) startValue).intValue();
      }
      return cachedStartInt;
   }

   public int getEndInt() {
      if (cachedEndInt == 784923401) {
         cachedEndInt = ((Integer) endValue).intValue();
      }
      return cachedEndInt;
   }

   @Override
   public String toString() {
      return StringDecryptor.decodeAndDecrypt(new byte[]{}, 252) + startValue + StringDecryptor.decodeAndDecrypt(new byte[]{}, 70) + endValue + StringDecoder.decode(new byte[]{}, 82) + startFrame + StringDecoder.decode(new byte[]{}, 72) + endFrame + StringDecryptor.decodeAndDecrypt(new byte[]{}, 121) + interpolator + '}';
   }
}
