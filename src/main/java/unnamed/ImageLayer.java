/*
 * Lottie layer that draws a bitmap image looked up by the layer's reference id through the
 * LottieDrawable. Both the reported bounds and the drawn size are the bitmap's pixel size
 * multiplied by PathUtils.getScale(). A color filter can be attached as a value callback. It
 * becomes an animation whose current value is applied to the paint on each draw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class ImageLayer extends LayerModel {

    /**
     * This paint is reused for every draw: alpha is set on it each time, and src and dst are
     * refilled each time instead of being allocated.
     */
    public final Paint paint = new LayerPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect src = new Rect();
    public final Rect dst = new Rect();

    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ImageLayer(LottieDrawable lottieDrawable, LayerData layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Nullable
    private Bitmap loadBitmap() {
        String refId = layerData.getRefId();
        // May return null when no bitmap is available for this id; both getBounds and drawLayer
        // check for that.
        return lottieDrawable.vvu(refId);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            // Replaces the bounds from super with the scaled bitmap size, e.g. a 100x50 bitmap at
            // scale 2 gives 200x100, then maps the result through boundsMatrix.
            outBounds.set(0, 0,
                    bitmap.getWidth() * PathUtils.getScale(),
                    bitmap.getHeight() * PathUtils.getScale());
            boundsMatrix.mapRect(outBounds);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // Only the color-filter property is handled here, and a null callback clears the filter
        // animation.
        if (property == LayerProperties.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>(callback);
            }
        }
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        // A missing or recycled bitmap draws nothing, because Android rejects drawing a recycled
        // bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float density = PathUtils.getScale();

        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // save and restore keep the parent matrix local to this draw, so later layers see the
        // canvas unchanged.
        canvas.save();
        canvas.concat(parentMatrix);
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // dst is truncated to whole pixels, e.g. width 33 at scale 1.5 gives 49.
        dst.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));
        canvas.drawBitmap(bitmap, src, dst, paint);
        canvas.restore();
    }
}
