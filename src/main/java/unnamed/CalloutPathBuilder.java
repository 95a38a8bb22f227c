/*
 * Builds an Android Path outlining a rounded rectangle with a triangular arrow on one side, like a
 * speech bubble. The fluent setters only store values. build() resets the single shared Path and
 * picks one of four draw methods from direction. Each draw method first calls computeBase to place
 * the arrow tip along its edge, then traces the outline and closes it. The same Path object is
 * returned on every build, so a later build changes a Path a caller still holds.
 */
package unnamed;

import android.graphics.Path;

public class CalloutPathBuilder {

    /**
     * Reused for every build; rebuildPath resets it before drawing.
     */
    public Path path = new Path();

    public int width, height;

    /**
     * Arrow tip position along the arrowed edge, recomputed by every draw method: an x coordinate
     * for top and bottom arrows, a y coordinate for left and right ones.
     */
    public float    anchorX      = 0;
    public float    radius       = 40F;
    /**
     * How far the arrow sticks out; the body is shrunk by this amount on the arrow side.
     */
    public float    arrowHeight  = 20F;
    public float    arrowWidth   = 40F;
    /**
     * Only used by computeBase: for an off-centre arrow, the distance from the edge's far end to
     * the arrow's outer base point.
     */
    public float    bodyHeight   = 100F;
    public int  direction    = 3;
    public int orientation = 257;

    public CalloutPathBuilder() {

    }

    public static CalloutPathBuilder create() {
        return new CalloutPathBuilder();
    }

    private void prepare() {

    }

    /**
     * Body spans y 0 to height-arrowHeight and the tip sits at (anchorX, height). With width 200,
     * height 120, radius 40 and arrowHeight 20, the top edge runs from (40,0) to (160,0), the
     * corner curves to (200,40) and the right edge ends at (200,60).
     */
    private void drawBottomArrow() {
        anchorX = computeBase();
        path.moveTo(radius, 0);
        path.lineTo(width - radius, 0);
        path.rQuadTo(radius, 0, radius, radius);

        // Stops radius above the body's bottom, which lies arrowHeight above height.
        path.lineTo(width, height - radius - arrowHeight);
        path.rQuadTo(0, radius, -radius, radius);

        path.lineTo(anchorX + 0.5F * arrowWidth, height - arrowHeight);
        path.lineTo(anchorX, height);
        path.lineTo(anchorX - 0.5F * arrowWidth, height - arrowHeight);

        path.lineTo(radius, height - arrowHeight);
        path.rQuadTo(-radius, 0, -radius, -radius);

        path.lineTo(0, radius);
        path.rQuadTo(0, -radius, radius, -radius);

        path.close();
    }

    /**
     * Mirror of the bottom case: the body spans y arrowHeight to height and the tip is at
     * (anchorX, 0).
     */
    private void drawTopArrow() {
        anchorX = computeBase();

        path.moveTo(radius, arrowHeight);
        path.lineTo(anchorX - 0.5F * arrowWidth, arrowHeight);
        path.lineTo(anchorX, 0);
        path.lineTo(anchorX + 0.5F * arrowWidth, arrowHeight);
        path.lineTo(width - radius, arrowHeight);
        path.rQuadTo(radius, 0, radius, radius);

        path.lineTo(width, height - radius);
        path.rQuadTo(0, radius, -radius, radius);

        path.lineTo(radius, height);
        path.rQuadTo(-radius, 0, -radius, -radius);

        path.lineTo(0, radius + arrowHeight);
        path.rQuadTo(0, -radius, radius, -radius);

        path.close();
    }

    /**
     * Here anchorX is a y value. The body's right edge is at width-arrowHeight, and the tip points
     * out to (width, anchorX).
     */
    private void drawRightArrow() {
        anchorX = computeBase();

        path.moveTo(radius, 0);
        path.lineTo(width - radius - arrowHeight, 0);
        path.rQuadTo(radius, 0, radius, radius);

        path.lineTo(width - arrowHeight, anchorX - 0.5F * arrowWidth);
        path.lineTo(width, anchorX);
        path.lineTo(width - arrowHeight, anchorX + 0.5F * arrowWidth);

        path.lineTo(width - arrowHeight, height - radius);
        path.rQuadTo(0, radius, -radius, radius);

        path.lineTo(radius, height);
        path.rQuadTo(-radius, 0, -radius, -radius);

        path.lineTo(0, radius);
        path.rQuadTo(0, -radius, radius, -radius);

        path.close();
    }

    /**
     * Body starts at x = arrowHeight. The arrow is drawn going up the left edge, with its tip at
     * (0, anchorX).
     */
    private void drawLeftArrow() {
        anchorX = computeBase();

        path.moveTo(radius + arrowHeight, 0);
        path.lineTo(width - radius, 0);
        path.rQuadTo(radius, 0, radius, radius);
        path.lineTo(width, height - radius);

        path.rQuadTo(0, radius, -radius, radius);
        path.lineTo(radius + arrowHeight, height);
        path.rQuadTo(-radius, 0, -radius, -radius);

        path.lineTo(arrowHeight, anchorX + 0.5F * arrowWidth);
        path.lineTo(0, anchorX);
        path.lineTo(arrowHeight, anchorX - 0.5F * arrowWidth);

        path.lineTo(arrowHeight, radius);
        path.rQuadTo(0, -radius, radius, -radius);

        path.close();
    }

    private Path rebuildPath() {
        // Without the reset, every build would append another outline to the same Path.
        path.reset();
        // direction: 0 left, 1 top, 2 right, 3 bottom
        switch (direction) {
            case 1:
                drawTopArrow();
                break;
            case 2:
                drawRightArrow();
                break;
            case 3:
                drawBottomArrow();
                break;
            case 0:
                drawLeftArrow();
                break;
        }
        // A direction outside 0 to 3 matches no case, so the Path comes back empty.
        return path;
    }

    private float computeBase() {
        float anchor = 0;
        // Measures along width for top and bottom arrows, and along height for left and right
        // ones.
        float edge = (direction == 3 || direction == 1) ? width : height;
        float rate;

        // orientation 256 shifts the arrow one way, 257 centers it, anything else shifts it the other way
        switch (orientation) {
            case 256:
                rate = 1.0F;
                break;
            case 257:
                rate = 0F;
                break;
            default:
                rate = -1.0F;
                break;
        }

        // The sign is +1 for bottom and left and -1 for top and right. Example: bottom arrow,
        // width 400, orientation 256, bodyHeight 100, arrowWidth 40 gives 200 + (200-100-20) =
        // 280, so the base's right end at 300 lies 100 from the edge end. The same values on a top
        // arrow give 120, and orientation 257 gives 200.
        anchor = 0.5F * edge +
                rate * ((direction == 3 || direction == 0 ? 1 : -1))
                * (0.5F * edge - bodyHeight - 0.5F * arrowWidth);

        return anchor;
    }

    public Path build() {
        // prepare has an empty body, so build is just rebuildPath.
        prepare();
        return rebuildPath();
    }

    /**
     * Setters store values only; nothing changes in the Path until build runs.
     */
    public CalloutPathBuilder arrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        return this;
    }

    public CalloutPathBuilder bodyHeight(float bodyHeight) {
        this.bodyHeight = bodyHeight;
        return this;
    }

    public CalloutPathBuilder orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public CalloutPathBuilder arrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        return this;
    }

    public CalloutPathBuilder height(int height) {
        this.height = height;
        return this;
    }

    public CalloutPathBuilder direction(int direction) {
        this.direction = direction;
        return this;
    }

    public CalloutPathBuilder width(int width) {
        this.width = width;
        return this;
    }

    public CalloutPathBuilder radius(float radius) {
        this.radius = radius;
        return this;
    }
}
