/*
 * Plain holder with public fields and defaults: black title and content colours, a 17 sp title,
 * white positive-button text, and 0 for iconRes and buttonBackground, meaning none.
 */
package unnamed;

/**
 * Look of {@link UpdateDialog}: app name and icon, title and content colours and size, the
 * positive button's background, text and text colour, and the negative button's text.
 */
public class UpdateDialogConfig {
    public String appName = "";
    public int iconRes = 0;
    public int titleColor = 0xFF000000;
    public float titleSize = 17f;
    public int contentColor = 0xFF000000;
    public int buttonBackground = 0;
    public String positiveText = "";
    public int positiveTextColor = 0xFFFFFFFF;
    public String negativeText = "";
}
