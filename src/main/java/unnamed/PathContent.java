/*
 * Supplies a shape layer's path to the drawable and rebuilds it from the keyframe animation only
 * after the animation reports a change. The hidden field marks the stored path as current: getPath
 * sets it after building, and invalidate clears it and redraws. SIMULTANEOUSLY trim paths gathered
 * in setContents are applied on each rebuild.
 */
package unnamed;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class PathContent implements PathShape, BaseKeyframeAnimation.AnimationListener {

    public final LottieDrawable lottieDrawable;
    /**
     * One Path object is rebuilt in place and returned on every call. Callers therefore share it
     * and should not hold it across updates.
     */
    public final Path path = new Path();

    public final String name;
    public final boolean isHidden;
    public final BaseKeyframeAnimation<?, Path> animation;

    public PathItemList trimPaths = new PathItemList();

    public boolean hidden;

    public PathContent(LottieDrawable lottieDrawable, LayerModel layer, ImageLoadCallback shape) {
        this.name = shape.getName();
        this.isHidden = shape.isHidden();
        this.lottieDrawable = lottieDrawable;
        this.animation = shape.getShapeData().createAnimation();
        layer.addAnimation(this.animation);
        // Registering as listener routes each animation update to onValueChanged, which forces the
        // next getPath to rebuild.
        this.animation.addUpdateListener(this);

    }

    private void invalidate() {
        hidden = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // While the flag is set, the previous result is returned without recomputing.
        if (hidden) {
            return path;
        }

        path.reset();

        // A shape marked hidden yields an empty path. Setting the flag keeps later calls from
        // resetting it again.
        if (isHidden) {
            hidden = true;
            return path;
        }

        path.set(animation.getValue());
        // EVEN_ODD leaves overlapping regions of the shape unfilled.
        path.setFillType(Path.FillType.EVEN_ODD);
        trimPaths.drawItems(path);
        hidden = true;
        return path;
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<LayerAnimator> contentsBefore, List<LayerAnimator> contentsAfter) {
        // Only contentsBefore is scanned; contentsAfter plays no part here.
        for (int i = 0; i < contentsBefore.size(); i++) {
            LayerAnimator content = contentsBefore.get(i);
            if (content instanceof PathItem) {
                PathItem trimPath = (PathItem) content;
                // Trim paths with any other merge mode are ignored by this content.
                if (trimPath.getMergeMode() == TrimPathModel.MergeMode.SIMULTANEOUSLY) {
                    this.trimPaths.addItem(trimPath);
                    trimPath.setParent(this);
                }
            }
        }
    }
}
