package unnamed;

import android.app.Activity;

/**
 * ImmersionBar under its obfuscated names (y2 = with, e2 = titleBar(viewId), c2 = statusBarDarkFont,
 * G0 = navigationBarColor, S0 = navigationBarDarkIcon, vvb = addTag, p0 = init), handed on to the
 * app's status bar builder, ToolbarUtils.
 */
public final class ep0 {

    private final Activity activity;
    private final ToolbarUtils.Builder builder;

    private ep0(Activity activity) {
        this.activity = activity;
        this.builder = ToolbarUtils.with(activity);
    }

    public static ep0 y2(Activity activity) {
        return new ep0(activity);
    }

    public ep0 e2(int titleBarId) {
        builder.titleBar(activity.findViewById(titleBarId));
        return this;
    }

    public ep0 c2(boolean darkFont) {
        builder.statusBarDarkFont(darkFont);
        return this;
    }

    public ep0 G0(int colorRes) {
        builder.navigationBarColor(colorRes);
        return this;
    }

    public ep0 S0(boolean darkIcon) {
        builder.navigationBarDarkIcon(darkIcon);
        return this;
    }

    /** addTag: the settings are not kept for later recall. */
    public ep0 vvb(String tag) {
        return this;
    }

    public void p0() {
        builder.init();
    }
}
