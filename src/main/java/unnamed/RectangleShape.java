/*
 * Holds a Lottie rectangle's name, position keyframes, size, and hidden and reversed flags, all
 * set once in the constructor and read back by getters. create turns it into a RectangleContent
 * for a given drawable and layer, passing this shape as the content's model.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class RectangleShape implements AnimationFactory {
    public final String name;
    public final KeyframeSource<PointF, PointF> position;
    public final AnimatableSizeValue size;
    public final boolean hidden;
    public final boolean reversed;

    public RectangleShape(String name, KeyframeSource<PointF, PointF> position,
                          AnimatableSizeValue size, boolean hidden, boolean reversed) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
        this.reversed = reversed;
    }

    @Override
    public LayerAnimator create(LottieDrawable lottieDrawable, LayerModel layerModel) {
        // A new RectangleContent is built on each call, tied to the given drawable and layer.
        return new RectangleContent(lottieDrawable, layerModel, this);
    }

    public String getName() {
        return name;
    }

    public KeyframeSource<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableSizeValue getSize() {
        return size;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isHidden() {
        return hidden;
    }
}
