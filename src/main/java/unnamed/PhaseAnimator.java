/*
 * Runs a timed animation of a phase value from 0 to 1 for a view-bound task. Construction builds
 * the ObjectAnimator and registers this object as its listener, run starts it, and subclasses read
 * phase and the start and end offsets while it runs. When the animation ends or is cancelled,
 * onPhaseFinished is called so the subclass can react.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public abstract class PhaseAnimator extends ViewRunnable implements ValueAnimator.AnimatorUpdateListener,
    Animator.AnimatorListener {
  public float phase;
  public float startOffset;
  public float endOffset;

  public ObjectAnimator animator;

  public PhaseAnimator(ViewportRect rectF, float x, float y, ScaleMatrix matrixWithScale, View view,
      float startOffset, float endOffset, long phaseDuration) {
    super(rectF, x, y, matrixWithScale, view);
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    // animates the "phase" property through setPhase(float)
    animator = ObjectAnimator.ofFloat(this, "phase", new float[] {0.0f, 1.0f});
    // phaseDuration is in milliseconds, as ObjectAnimator.setDuration expects.
    animator.setDuration(phaseDuration);
    animator.addUpdateListener(this);
    animator.addListener(this);
  }

  @Override
  @SuppressLint("NewApi")
  public void run() {
    animator.start();
  }

  public void setPhase(float phase) {
    this.phase = phase;
  }

  public float getPhase() {
    return phase;
  }

  public float getStartOffset() {
    return startOffset;
  }

  public float getEndOffset() {
    return endOffset;
  }

  /**
   * Listeners are detached while reverse() is called and reattached afterward, so the reversed run
   * still reports its end to onPhaseFinished.
   */
  public void reverseAnimation() {
    animator.removeAllListeners();
    animator.removeAllUpdateListeners();
    animator.reverse();
    animator.addUpdateListener(this);
    animator.addListener(this);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
  }

  @Override
  public void onAnimationStart(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // An IllegalArgumentException from onPhaseFinished is swallowed so it does not propagate out
    // of the animator callback.
    try {
      onPhaseFinished();
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    try {
      onPhaseFinished();
    } catch (IllegalArgumentException e) {
    }
  }

  /**
   * Called when the animation ends or is cancelled.
   */
  public abstract void onPhaseFinished();
}
