/*
 * The builders returned by with, init and statusBar are identical and keep each setting nullable.
 * apply writes only the settings that were set, so an unset colour or icon shade leaves the window
 * as it was. It reads the decor view's system UI flags, changes them, writes them back once, and
 * then pads the title bar only if the resulting flags lay content under the status bar. Padding
 * tags the view, so setTitleBar and a builder can both reach the same bar without padding it
 * twice.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.yf.ymyk.R;
import com.yf.ymyk.utils.StatusBarUtils;

/**
 * Status bar and title bar of a screen. {@code with(activity)} gives a builder: status bar colour
 * and icon shade, navigation bar colour and icons, fitsSystemWindows, a transparent status bar that
 * the content is laid out under, and a title bar that then gets the status bar's height as top
 * padding; init()/build()/commit() apply it. setTitleBar and its other names pad a title bar by
 * the status bar's height when the screen's content is drawn under the status bar.
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /**
     * requireActivity throws when the fragment has no activity, so this must be called while the
     * fragment is attached.
     */
    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    /**
     * Returns a fresh builder just like with. Unlike Builder.init(), this static init applies
     * nothing.
     */
    public static Builder init(Activity activity) {
        return new Builder(activity);
    }

    public static Builder statusBar(Activity activity) {
        return new Builder(activity);
    }

    /**
     * Does nothing for null arguments or when LAYOUT_FULLSCREEN is absent, that is, when the
     * content already starts below the status bar. Call it after a builder has applied
     * transparent, or the bar stays unpadded.
     */
    public static void setTitleBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == 0) {
            return;
        }
        padTitleBar(titleBar, StatusBarUtils.getStatusBarHeight(activity));
    }

    /**
     * getActivity() is null while the fragment is detached, which the null check then turns into a
     * no-op; the fragment itself must not be null.
     */
    public static void setTitleBar(Fragment fragment, View titleBar) {
        setTitleBar(fragment.getActivity(), titleBar);
    }

    /**
     * setup, setupToolbar, initToolbar and setSupportActionBarBase all forward to setTitleBar with
     * the same checks.
     */
    public static void setup(Activity activity, View toolbar) {
        setTitleBar(activity, toolbar);
    }

    public static void setupToolbar(Activity activity, View toolbar) {
        setTitleBar(activity, toolbar);
    }

    public static void setupToolbar(Fragment fragment, View toolbar) {
        setTitleBar(fragment, toolbar);
    }

    public static void initToolbar(Activity activity, View toolbar) {
        setTitleBar(activity, toolbar);
    }

    public static void setSupportActionBarBase(Activity activity, View toolbar) {
        setTitleBar(activity, toolbar);
    }

    /** Adds the status bar height on top of the bar once (a second call changes nothing). */
    static void padTitleBar(View titleBar, int statusBarHeight) {
        // The tag marks the view as padded and stays for the view's life, so a later call with a
        // different height keeps the first amount.
        Object done = titleBar.getTag(R.id.toolbar_utils_padded);
        // A height of 0 or less pads nothing and leaves the view untagged, so a later call can
        // still pad it.
        if (done != null || statusBarHeight <= 0) {
            return;
        }
        titleBar.setTag(R.id.toolbar_utils_padded, Boolean.TRUE);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // Only a fixed height grows: a 56px bar with a 24px status bar becomes 80px, and the 24px
        // top padding keeps its content in the lower 56px. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // are negative and left alone; a wrap_content bar grows from the padding by itself.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleBar.setLayoutParams(lp);
        }
        // Adds to the existing top padding rather than replacing it.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public static final class Builder {
        private final Activity activity;
        /**
         * Boxed types, so null means "not set" and apply leaves that part of the window untouched.
         * transparent is a plain boolean that defaults to off.
         */
        private Integer statusBarColor;
        private Boolean darkFont;
        private Integer navigationBarColor;
        private Boolean navigationDarkIcon;
        private Boolean fitsSystemWindows;
        private boolean transparent;
        private View titleBar;
        private View statusBarView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Takes a colour resource id, not a colour value. apply resolves it with
         * ContextCompat.getColor, which throws for an id that is not a colour.
         */
        public Builder statusBarColor(int colorRes) {
            statusBarColor = colorRes;
            return this;
        }

        public Builder setStatusBarColor(int colorRes) {
            return statusBarColor(colorRes);
        }

        /**
         * true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons on a light bar; false
         * clears it.
         */
        public Builder statusBarDarkFont(boolean dark) {
            darkFont = dark;
            return this;
        }

        public Builder setStatusBarDarkFont(boolean dark) {
            return statusBarDarkFont(dark);
        }

        public Builder darkFont(boolean dark) {
            return statusBarDarkFont(dark);
        }

        /**
         * lightStatusBar(true) sets the same flag as statusBarDarkFont(true), so it also means
         * dark icons.
         */
        public Builder lightStatusBar(boolean light) {
            return statusBarDarkFont(light);
        }

        public Builder setLightStatusBar(boolean light) {
            return statusBarDarkFont(light);
        }

        /** The system decides the icon shade unless statusBarDarkFont says otherwise. */
        public Builder autoDarkModeEnable(boolean enable) {
            return this;
        }

        /**
         * Also a colour resource id, resolved in apply.
         */
        public Builder navigationBarColor(int colorRes) {
            navigationBarColor = colorRes;
            return this;
        }

        public Builder setNavigationBarColor(int colorRes) {
            return navigationBarColor(colorRes);
        }

        /**
         * Takes effect only on Android O (API 26) and later, where
         * SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists; earlier versions ignore it.
         */
        public Builder navigationBarDarkIcon(boolean dark) {
            navigationDarkIcon = dark;
            return this;
        }

        /**
         * apply sets this on the first child of the content view, not on the window.
         */
        public Builder fitsSystemWindows(boolean fits) {
            fitsSystemWindows = fits;
            return this;
        }

        public Builder fitsSystemWindow(boolean fits) {
            return fitsSystemWindows(fits);
        }

        public Builder setFitsSystemWindows(boolean fits) {
            return fitsSystemWindows(fits);
        }

        /**
         * transparent wins over statusBarColor for the window's bar, but statusBarColor still
         * colours a statusBarView.
         */
        public Builder transparent() {
            transparent = true;
            return this;
        }

        /**
         * false restores the statusBarColor path. LAYOUT_FULLSCREEN already on the decor from an
         * earlier apply stays, because apply only ever adds that flag.
         */
        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        /**
         * Padded only if the final flags include LAYOUT_FULLSCREEN, which transparent() or an
         * earlier apply provides.
         */
        public Builder titleBar(View view) {
            titleBar = view;
            return this;
        }

        public Builder setToolbar(View view) {
            return titleBar(view);
        }

        /** A view standing in for the status bar: it gets the status bar's height. */
        public Builder statusBarView(View view) {
            statusBarView = view;
            return this;
        }

        /**
         * The int form only sets statusBarColor, the same as statusBarColor(int); no view is
         * involved.
         */
        public Builder statusBarView(int colorRes) {
            return statusBarColor(colorRes);
        }

        /** The title of a toolbar stays as the layout sets it. */
        public Builder setTitleEnabled(boolean enabled) {
            return this;
        }

        public Builder setBackColor(int colorRes) {
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            return this;
        }

        /**
         * init applies and returns the builder for chaining; build and commit also apply. Each
         * call applies again, and padTitleBar's tag keeps the title bar from growing twice.
         */
        public Builder init() {
            apply();
            return this;
        }

        public void build() {
            apply();
        }

        public void commit() {
            apply();
        }

        private void apply() {
            // with(activity) can pass null, which makes this a no-op; with(fragment) never gets
            // this far with a null activity.
            if (activity == null) {
                return;
            }
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            // Starts from the current flags, so flags set elsewhere, such as fullscreen, are kept.
            int flags = decor.getSystemUiVisibility();
            // setStatusBarColor takes effect only while the window draws the system bar
            // backgrounds and FLAG_TRANSLUCENT_STATUS is off.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (transparent) {
                window.setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_FULLSCREEN lays content under the status bar, and LAYOUT_STABLE keeps the
                // insets steady as bars show or hide. From here on the title bar needs padding.
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else if (statusBarColor != null) {
                window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
            }
            if (darkFont != null) {
                flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (navigationBarColor != null) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColor));
            }
            if (navigationDarkIcon != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = navigationDarkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            // All flag changes for both bars land in this one call.
            decor.setSystemUiVisibility(flags);
            if (fitsSystemWindows != null) {
                // The first child of android.R.id.content is the layout given to setContentView;
                // if there is no content yet, nothing changes.
                ViewGroup content = activity.findViewById(android.R.id.content);
                View root = content == null ? null : content.getChildAt(0);
                if (root != null) {
                    root.setFitsSystemWindows(fitsSystemWindows);
                    // Makes the new fitsSystemWindows value take effect without waiting for the
                    // next inset change.
                    root.requestApplyInsets();
                }
            }
            // Read once and used for both the title bar and the status bar view.
            int height = StatusBarUtils.getStatusBarHeight(activity);
            // Uses the flags just written, so transparent() in this builder or in an earlier apply
            // turns on the padding.
            if (titleBar != null && (flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0) {
                padTitleBar(titleBar, height);
            }
            if (statusBarView != null) {
                ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
                // A view not yet added to a parent has no layout params; it keeps its height but
                // still gets the colour.
                if (lp != null) {
                    lp.height = height;
                    statusBarView.setLayoutParams(lp);
                }
                // Coloured even when transparent is on, so the view can fill the area the window
                // leaves clear.
                if (statusBarColor != null) {
                    statusBarView.setBackgroundColor(ContextCompat.getColor(activity, statusBarColor));
                }
            }
        }
    }
}
