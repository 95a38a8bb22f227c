/*
 * Turns a list of keyframes into a value at the current progress, and subclasses supply
 * interpolateValue for one keyframe and a fraction through it. setProgress clamps the incoming
 * progress to the span the keyframes cover and stores it. It then asks the wrapper whether the
 * value may have changed, and only then tells the update listeners. getValue asks the wrapper for
 * the active keyframe, maps progress to a local fraction, passes that through the keyframe's
 * interpolator, and reuses the last value when the wrapper reports the same keyframe and fraction.
 * The wrapper is chosen once, at construction, by whether there are zero, one or many keyframes.
 */
package unnamed;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
   public final List<AnimationListener> listeners;
   public boolean finished;
   public float progress;
   public final KeyframeWrapper<K> keyframesWrapper;
   /**
    * Both cached bounds use -1 to mean "not fetched yet". After the first read, the wrapper's
    * value is kept and never fetched again.
    */
   public float cachedStartProgress;
   public float cachedEndProgress;
   @Nullable
   public ValueCallback<A> valueCallback;
   @Nullable
   public A cachedValue;

   public BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
      this.listeners = new ArrayList<>(1);
      this.finished = false;
      this.progress = 0.0F;
      this.cachedValue = null;
      this.cachedStartProgress = -1.0F;
      this.cachedEndProgress = -1.0F;
      this.keyframesWrapper = wrapKeyframes(keyframes);
   }

   /**
    * Picks the wrapper by list size. An empty list gives EmptyKeyframeWrapper, whose keyframe
    * access throws IllegalStateException, so getValue on an empty animation throws. One keyframe
    * gives SingleKeyframeWrapper, and two or more give MultiKeyframeWrapper.
    */
   public static <T> BaseKeyframeAnimation.KeyframeWrapper<T> wrapKeyframes(List<? extends Keyframe<T>> keyframes) {
      if (keyframes.isEmpty()) {
         return new BaseKeyframeAnimation.EmptyKeyframeWrapper<T>();
      } else {
         return keyframes.size() == 1 ? new BaseKeyframeAnimation.SingleKeyframeWrapper<T>(keyframes) : new BaseKeyframeAnimation.MultiKeyframeWrapper<T>(keyframes);
      }
   }

   @FloatRange(
      from = 0.0D,
      to = 1.0D
   )
   private float getStartProgress() {
      if (this.cachedStartProgress == -1.0F) {
         this.cachedStartProgress = this.keyframesWrapper.getStartProgress();
      }

      return this.cachedStartProgress;
   }

   public void addUpdateListener(AnimationListener listener) {
      this.listeners.add(listener);
   }

   public Keyframe<K> getCurrentKeyframe() {
      SectionTracer.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
      Keyframe<K> keyframe = this.keyframesWrapper.getCurrentKeyframe();
      SectionTracer.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
      return keyframe;
   }

   @FloatRange(
      from = 0.0D,
      to = 1.0D
   )
   public float getEndProgress() {
      if (this.cachedEndProgress == -1.0F) {
         this.cachedEndProgress = this.keyframesWrapper.getEndProgress();
      }

      return this.cachedEndProgress;
   }

   public float getInterpolatedProgress() {
      Keyframe<K> keyframe = this.getCurrentKeyframe();
      // A static keyframe always yields 0. Otherwise the keyframe's local linear fraction is
      // reshaped by that keyframe's interpolator.
      return keyframe.isStatic() ? 0.0F : keyframe.interpolator.getInterpolation(this.getLinearProgress());
   }

   public float getLinearProgress() {
      // Once markFinished has been called, linear progress stays 0 whatever the stored progress
      // is.
      if (this.finished) {
         return 0.0F;
      } else {
         Keyframe<K> keyframe = this.getCurrentKeyframe();
         // Rescales global progress into the keyframe's own span. Example: for a keyframe spanning
         // 0.2 to 0.6 at progress 0.5, the result is (0.5 - 0.2) / (0.6 - 0.2) = 0.75.
         return keyframe.isStatic() ? 0.0F : (this.progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
      }
   }

   public abstract A interpolateValue(Keyframe<K> keyframe, float keyframeProgress);

   public float getProgress() {
      return this.progress;
   }

   public A getValue() {
      float interpolatedProgress = this.getInterpolatedProgress();
      // The cache is bypassed whenever a value callback is set. On a miss, isCachedAt records the
      // new keyframe and fraction, and the lines below store the matching value, so the recorded
      // pair and cachedValue stay in step.
      if (this.valueCallback == null && this.keyframesWrapper.isCachedAt(interpolatedProgress)) {
         return this.cachedValue;
      } else {
         A value = this.interpolateValue(this.getCurrentKeyframe(), interpolatedProgress);
         this.cachedValue = value;
         return value;
      }
   }

   public void notifyListeners() {
      for(int i = 0; i < this.listeners.size(); ++i) {
         this.listeners.get(i).onValueChanged();
      }

   }

   public void markFinished() {
      this.finished = true;
   }

   public void setProgress(@FloatRange(from = 0.0D,to = 1.0D) float newProgress) {
      // With no keyframes, progress is left unchanged and no listener is notified.
      if (!this.keyframesWrapper.isEmpty()) {
         float clampedProgress;
         // Clamps to the keyframes' overall span. Example: if the keyframes cover 0.1 to 0.9, then
         // 0.95 becomes 0.9 and 0.05 becomes 0.1.
         if (newProgress < this.getStartProgress()) {
            clampedProgress = this.getStartProgress();
         } else {
            clampedProgress = newProgress;
            if (newProgress > this.getEndProgress()) {
               clampedProgress = this.getEndProgress();
            }
         }

         // If the clamped progress equals the stored one, the wrapper is not consulted and no
         // listener fires.
         if (clampedProgress != this.progress) {
            this.progress = clampedProgress;
            // For many keyframes, shouldUpdate may also move the current keyframe to the one
            // containing the new progress. This is why it runs on every real progress change, even
            // when it returns false.
            if (this.keyframesWrapper.shouldUpdate(clampedProgress)) {
               this.notifyListeners();
            }

         }
      }
   }

   public void setValueCallback(@Nullable ValueCallback<A> callback) {
      // Detaches the previous callback from this animation before the new one is attached. Passing
      // null just removes the old callback.
      if (this.valueCallback != null) {
         this.valueCallback.setAnimation(null);
      }

      this.valueCallback = callback;
      if (callback != null) {
         callback.setAnimation(this);
      }

   }

   /**
    * Stands in for an empty keyframe list. It reports a span of 0 to 1 and never asks for an
    * update, and its keyframe and cache queries throw.
    */
   public static final class EmptyKeyframeWrapper<T> implements BaseKeyframeAnimation.KeyframeWrapper<T> {
      @Override
      public boolean isCachedAt(float interpolatedProgress) {
         throw new IllegalStateException("not implemented");
      }

      @Override
      public Keyframe<T> getCurrentKeyframe() {
         throw new IllegalStateException("not implemented");
      }

      @Override
      public float getEndProgress() {
         return 1.0F;
      }

      @Override
      public float getStartProgress() {
         return 0.0F;
      }

      @Override
      public boolean isEmpty() {
         return true;
      }

      @Override
      public boolean shouldUpdate(float progress) {
         return false;
      }
   }

   public interface AnimationListener {
      void onValueChanged();
   }

   /**
    * Tracks the active keyframe among several. The active keyframe is only moved inside
    * shouldUpdate, so getCurrentKeyframe reflects the last progress passed there.
    */
   public static final class MultiKeyframeWrapper<T> implements BaseKeyframeAnimation.KeyframeWrapper<T> {
      public final List<? extends Keyframe<T>> keyframes;
      @NonNull
      public Keyframe<T> currentKeyframe;
      public Keyframe<T> cachedCurrentKeyframe = null;
      public float cachedInterpolatedProgress = -1.0F;

      public MultiKeyframeWrapper(List<? extends Keyframe<T>> keyframes) {
         this.keyframes = keyframes;
         // Starts on the keyframe found for progress 0. currentKeyframe is still null during this
         // call, so the search skips no keyframe.
         this.currentKeyframe = this.findKeyframe(0.0F);
      }

      private Keyframe<T> findKeyframe(float progress) {
         // Tests the last keyframe by its start alone, so any progress at or past its start maps
         // to it. Middle keyframes are scanned backwards, skipping the current one; anything else
         // falls back to the first. Example: with spans 0–0.3, 0.3–0.7 and 0.7–1, progress 0.5
         // returns the middle keyframe and 0.1 returns the first.
         Keyframe<T> keyframe = this.keyframes.get(this.keyframes.size() - 1);
         if (progress >= keyframe.getStartProgress()) {
            return keyframe;
         } else {
            for(int i = this.keyframes.size() - 2; i >= 1; --i) {
               keyframe = this.keyframes.get(i);
               if (this.currentKeyframe != keyframe && keyframe.containsProgress(progress)) {
                  return keyframe;
               }
            }

            return this.keyframes.get(0);
         }
      }

      @Override
      public boolean isCachedAt(float interpolatedProgress) {
         // A hit needs both the same keyframe instance and an identical fraction. On a miss, both
         // are recorded for the next call.
         if (this.cachedCurrentKeyframe == this.currentKeyframe && this.cachedInterpolatedProgress == interpolatedProgress) {
            return true;
         } else {
            this.cachedCurrentKeyframe = this.currentKeyframe;
            this.cachedInterpolatedProgress = interpolatedProgress;
            return false;
         }
      }

      @Override
      @NonNull
      public Keyframe<T> getCurrentKeyframe() {
         return this.currentKeyframe;
      }

      @Override
      public float getEndProgress() {
         return this.keyframes.get(this.keyframes.size() - 1).getEndProgress();
      }

      @Override
      public float getStartProgress() {
         return this.keyframes.get(0).getStartProgress();
      }

      @Override
      public boolean isEmpty() {
         return false;
      }

      @Override
      public boolean shouldUpdate(float progress) {
         // While progress stays inside the current keyframe, an update is needed only if that
         // keyframe is not static. Leaving it always switches keyframes and reports an update.
         if (this.currentKeyframe.containsProgress(progress)) {
            return !this.currentKeyframe.isStatic();
         } else {
            this.currentKeyframe = this.findKeyframe(progress);
            return true;
         }
      }
   }

   /**
    * Hides how many keyframes there are, so the animation can query span, active keyframe, cache
    * state and update need the same way in every case.
    */
   public interface KeyframeWrapper<T> {
      boolean isCachedAt(float interpolatedProgress);

      Keyframe<T> getCurrentKeyframe();

      @FloatRange(
         from = 0.0D,
         to = 1.0D
      )
      float getEndProgress();

      @FloatRange(
         from = 0.0D,
         to = 1.0D
      )
      float getStartProgress();

      boolean isEmpty();

      boolean shouldUpdate(float progress);
   }

   /**
    * Serves a single keyframe. Its cache is keyed only by the interpolated fraction, since the
    * keyframe never changes.
    */
   public static final class SingleKeyframeWrapper<T> implements BaseKeyframeAnimation.KeyframeWrapper<T> {
      @NonNull
      public final Keyframe<T> keyframe;
      public float cachedInterpolatedProgress = -1.0F;

      public SingleKeyframeWrapper(List<? extends Keyframe<T>> keyframes) {
         this.keyframe = keyframes.get(0);
      }

      @Override
      public boolean isCachedAt(float interpolatedProgress) {
         if (this.cachedInterpolatedProgress == interpolatedProgress) {
            return true;
         } else {
            this.cachedInterpolatedProgress = interpolatedProgress;
            return false;
         }
      }

      @Override
      public Keyframe<T> getCurrentKeyframe() {
         return this.keyframe;
      }

      @Override
      public float getEndProgress() {
         return this.keyframe.getEndProgress();
      }

      @Override
      public float getStartProgress() {
         return this.keyframe.getStartProgress();
      }

      @Override
      public boolean isEmpty() {
         return false;
      }

      @Override
      public boolean shouldUpdate(float progress) {
         // Any progress change on a non-static keyframe counts as an update, and a static one
         // never does.
         return !this.keyframe.isStatic();
      }
   }
}
