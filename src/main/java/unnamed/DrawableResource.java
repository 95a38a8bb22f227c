/*
 * Wraps a non-null Drawable as a cache resource. get gives each caller a new drawable built from
 * the shared constant state when one exists, and otherwise the wrapped instance itself. reload
 * asks the bitmap, or a GIF's first frame, to prepare for drawing.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements CacheResource<T>, Reloadable {
  public final T drawable;

  public DrawableResource(T drawable) {
    this.drawable = NullChecks.checkNotNull(drawable);
  }

  @Override
  public void reload() {
     T current = drawable;
     if (current instanceof BitmapDrawable) {
       ((BitmapDrawable) current).getBitmap().prepareToDraw();
     } else if (current instanceof GifDrawable) {
       ((GifDrawable) current).getFirstFrame().prepareToDraw();
     }
  }

  @NonNull
  @Override
  public final T get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    if (constantState == null) {
      return drawable;
    } else {
      return (T) constantState.newDrawable();
    }
  }
}
