/*
 * Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting.components.Description), not served:
 * the text drawn in the chart's lower right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * The text size stays at the 10 dp from ComponentBase; the library's Description starts at 8
     * dp.
     */
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
