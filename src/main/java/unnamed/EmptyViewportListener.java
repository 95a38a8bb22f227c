package unnamed;

import lecho.lib.hellocharts.model.Viewport;

/**
 * Viewport listener that ignores all viewport changes.
 */
public class EmptyViewportListener implements qo6 {

	/**
	 * Intentionally empty; every viewport change is ignored.
	 */
	@Override
	public void vva(Viewport newViewport) {
		// do nothing
	}

}
