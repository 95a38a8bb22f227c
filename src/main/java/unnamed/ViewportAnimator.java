package unnamed;

import lecho.lib.hellocharts.model.Viewport;

public interface ViewportAnimator {
	/**
	 * In milliseconds, the same unit as the duration passed to animate. Changing it changes every
	 * caller that passes this constant.
	 */
	public static final int ANIMATION_DURATION_MS = 300;

	/**
	 * Set viewport change listener.
	 */
	public void setListener(ViewportListener listener);

	/**
	 * Cancel current animation.
	 */
	public void cancelAnimation();

	/**
	 * Check is animator is currently animating viewport.
	 */
	public boolean isAnimating();

	/**
	 * Set start and target viewports of the animation.
	 * 
	 * @param animationStartViewport
	 *            starting point for animation
	 * @param targetViewport
	 *            final viewport values
	 */
	public void setViewports(Viewport animationStartViewport, Viewport targetViewport);

	/**
	 * Start viewport animation.
	 *
	 * @param animationStartViewport
	 *            starting point for animation
	 * @param targetViewport
	 *            final viewport values
	 * @param duration
	 *            animation duration in ms
	 */
	public void animate(Viewport animationStartViewport, Viewport targetViewport, long duration);

}
