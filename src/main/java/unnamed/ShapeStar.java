/*
 * Immutable description of a star or polygon shape layer. It holds the name, type, hidden flag and
 * animatable values for the points, position, rotation, inner and outer radius, and inner and
 * outer roundedness. create turns this description into a ShapeStarAnimator for a given drawable
 * and layer, and getters expose each value.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

public class ShapeStar implements AnimationFactory {
    public final String name;
    public final Type2 type;

    public final AnimatableValue points;
    public final KeyframeSource<PointF, PointF> position;
    public final AnimatableValue rotation;
    public final AnimatableValue innerRadius;
    public final AnimatableValue outerRadius;
    public final AnimatableValue innerRoundedness;
    public final AnimatableValue outerRoundedness;
    public final boolean hidden;

    public ShapeStar(String name, Type2 type, AnimatableValue points, KeyframeSource<PointF, PointF> position,
              AnimatableValue rotation, AnimatableValue innerRadius, AnimatableValue outerRadius,
              AnimatableValue innerRoundedness, AnimatableValue outerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.innerRadius = innerRadius;
        this.outerRadius = outerRadius;
        this.innerRoundedness = innerRoundedness;
        this.outerRoundedness = outerRoundedness;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public AnimatableValue getInnerRadius() {
        return innerRadius;
    }

    public AnimatableValue getInnerRoundedness() {
        return innerRoundedness;
    }

    public AnimatableValue getOuterRadius() {
        return outerRadius;
    }

    public AnimatableValue getOuterRoundedness() {
        return outerRoundedness;
    }

    public AnimatableValue getPoints() {
        return points;
    }

    public KeyframeSource<PointF, PointF> getPosition() {
        return position;
    }

    public AnimatableValue getRotation() {
        return rotation;
    }

    public Type2 getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Each call builds a new animator that is handed this description as its source of shape
     * values.
     */
    @Override
    public LayerAnimator create(LottieDrawable LottieDrawable, LayerModel layerModel) {
        return new ShapeStarAnimator(LottieDrawable, layerModel, this);
    }

    public enum Type2 {
        STAR(1),
        POLYGON(2);

        public final int value;

        Type2(int value) {
            this.value = value;
        }

        /**
         * Finds the constant by a linear scan of its numeric code: 1 gives STAR, 2 gives POLYGON,
         * and any other value, such as 3, gives null.
         */
        public static Type2 fromValue(int value) {
            for (Type2 type : Type2.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
