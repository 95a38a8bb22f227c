/*
 * A named, optionally hidden list of AnimationFactory children that is itself an AnimationFactory,
 * so groups can nest. create builds a ShapeGroupContent for the given drawable and layer, passing
 * this group along.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements AnimationFactory{
    public final String name;
    public final List<AnimationFactory> shapes;
    public final boolean hidden;

    public ShapeGroup(String name, List<AnimationFactory> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override public String toString() {
        return "ShapeGroup{" +
                "name='" + name + '\'' +
                " Shapes: " + Arrays.toString(shapes.toArray()) +
                '}';
    }

    @Override
    public LayerAnimator create(LottieDrawable drawable, LayerModel layerModel) {
        return new ShapeGroupContent(drawable, layerModel, this);
    }

    public List<AnimationFactory> getShapes() {
        return shapes;
    }

    public String getName() {
        return name;
    }

    public boolean isHidden() {
        return hidden;
    }
}
