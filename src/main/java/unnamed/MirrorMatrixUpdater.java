/*
 * Rebuilds the inherited matrix from the geometry for the unmirrored or horizontally flipped case,
 * resetting it first so calls do not accumulate.
 */
package unnamed;

public class MirrorMatrixUpdater extends BaseMatrixHelper {

    public MirrorMatrixUpdater(ImageGeometry geometry) {
        super(geometry);
    }

    @Override
    public void applyMirror(boolean mirror) {
        matrix.reset();

        if (!mirror) {
            matrix.postTranslate(geometry.getLeft(), geometry.getHeight() - geometry.getTop());
        } else {
            // Translating by minus (width − right) and then scaling x by −1 maps x to width −
            // right − x; with width 100 and right 80, x = 0 lands at 20.
            matrix.setTranslate(-(geometry.getWidth() - geometry.getRight()), geometry.getHeight() - geometry.getTop());
            matrix.postScale(-1, 1);
        }
    }
}
