/*
 * Immutable size pair; a non-positive width becomes 5, and toBundle writes width under "width" and
 * height through BundleUtils.
 */
package unnamed;

import android.os.Bundle;

public final class SizeOptions {

  public final int width;
  public final int height;

  public SizeOptions(int width, int height) {
    this.width = width <= 0 ? 5 : width;
    this.height = height;
  }

  public Bundle toBundle(Bundle to) {
    to.putInt("width", width);
    BundleUtils.putHeight(height, to);
    return to;
  }
}
