/*
 * Adapts a factory of Drawable transitions to resources of type R. create asks the wrapped
 * drawableEncoder for its transition and wraps it in a BitmapDrawableResource. When that
 * transition runs, the subclass's toBitmap turns the resource into a Bitmap, which is wrapped in a
 * BitmapDrawable built with the target view's Resources and passed to the wrapped transition,
 * whose boolean result is returned unchanged.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public abstract class BitmapDrawableTranscoder<R> implements ResultFactory<R> {
    public final ResultFactory<Drawable> drawableEncoder;

    public BitmapDrawableTranscoder(ResultFactory<Drawable> drawableEncoder) {
        this.drawableEncoder = drawableEncoder;
    }

    @Override
    public Transition<R> create(DataSource dataSource, boolean b) {
        Transition<Drawable> original = drawableEncoder.create(dataSource, b);
        return new BitmapDrawableResource(original);
    }

    public abstract Bitmap toBitmap(R resource);

    public final class BitmapDrawableResource implements Transition<R> {
        public final Transition<Drawable> wrappedResource;

        public BitmapDrawableResource(Transition<Drawable> resource) {
            this.wrappedResource = resource;
        }

        @Override
        public boolean transition(R data, Transition.ViewAdapter transitionContext) {
            Resources resources = transitionContext.getView().getResources();
            BitmapDrawable drawable = new BitmapDrawable(resources, toBitmap(data));
            return wrappedResource.transition(drawable, transitionContext);
        }
    }
}
