/*
 * Tests the settings screen and the about screen in Robolectric, with a user signed in before each
 * test. Log out and clear cache both open a confirm dialog hosted in a fragment, which
 * confirmDialog finds by its save button. The tests press save and then check the started
 * activity, the file on disk and the shown cache size. Navigation is read from the application's
 * queue of started activities through next.
 */
package com.yf.ymyk.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.login.LoginActivity;
import com.yf.ymyk.ui.web.ProtocolWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Settings (log out, clear the cache, about) and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.signIn("13610000701");
    }

    private static Intent next() {
        // Each call removes the next intent from the shadow application's queue, so a test calls
        // it once per started activity, in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The confirm dialog's view, once shown. */
    private static View confirmDialog(SettingActivity settings) {
        // The one-element array lets the lambda store what it finds, because a lambda can only
        // capture effectively final locals. If several fragments hold a save button, the last one
        // scanned wins.
        View[] view = new View[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.save) != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    @Test
    public void logOutAsksFirstThenGoesToTheLoginScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.exit).performClick();
        View dialog = confirmDialog(settings);
        assertEquals("是否确定退出登录？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Showing the dialog alone must not close the screen.
        assertFalse(settings.isFinishing());

        dialog.findViewById(R.id.save).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws IOException {
        // A 4096-byte file in the cache directory gives the clear a non-zero size to remove.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cacheLayout).performClick();
        View dialog = confirmDialog(settings);
        assertEquals("是否确定要清除缓存？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.save).performClick();
        // Runs the main looper one second forward so that work the clear left on it can run before
        // the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(cached.exists());
        // After clearing, the size reads 0.0KB: zero is shown with one decimal and the KB unit.
        assertEquals("0.0KB", ((TextView) settings.findViewById(R.id.cacheSize)).getText().toString());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheCompanyPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());

        // The about screen is built with no intent, so the version it shows needs no extras.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertFalse(((TextView) about.findViewById(R.id.versionCode)).getText().toString().isEmpty());
        about.findViewById(R.id.companyLayout).performClick();
        Intent page = next();
        assertEquals(ProtocolWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("公司介绍", page.getStringExtra("Title"));
    }
}
