/*
 * Stand-in for MPAndroidChart 3.1, not served; the code imports this library class under its obfuscated
 * name: xj0 = Legend, with its enums vvc_2 = LegendForm, vvd = LegendHorizontalAlignment, vve = LegendOrientation, vvf = LegendVerticalAlignment; t = setForm, C = setVerticalAlignment, y = setHorizontalAlignment, A = setOrientation, o = setDrawInside.
 */
package unnamed;

import com.github.mikephil.charting.components.ComponentBase;

public class xj0 extends ComponentBase {

    /** LegendForm */
    public enum vvc_2 {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    /** LegendHorizontalAlignment */
    public enum vvd {
        LEFT, CENTER, RIGHT
    }

    /** LegendOrientation */
    public enum vve {
        HORIZONTAL, VERTICAL
    }

    /** LegendVerticalAlignment */
    public enum vvf {
        TOP, CENTER, BOTTOM
    }

    private vvc_2 form = vvc_2.SQUARE;
    private vvd horizontalAlignment = vvd.LEFT;
    private vve orientation = vve.HORIZONTAL;
    private vvf verticalAlignment = vvf.BOTTOM;
    private boolean drawInside = false;

    /** setForm */
    public void t(vvc_2 form) {
        this.form = form;
    }

    /** setVerticalAlignment */
    public void C(vvf alignment) {
        verticalAlignment = alignment;
    }

    /** setHorizontalAlignment */
    public void y(vvd alignment) {
        horizontalAlignment = alignment;
    }

    /** setOrientation */
    public void A(vve orientation) {
        this.orientation = orientation;
    }

    /** setDrawInside */
    public void o(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public vvc_2 getForm() {
        return form;
    }

    public vvd getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public vve getOrientation() {
        return orientation;
    }

    public vvf getVerticalAlignment() {
        return verticalAlignment;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }
}
