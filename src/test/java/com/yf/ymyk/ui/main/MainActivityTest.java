/*
 * Raises the backend's reported app version and checks that building the main screen brings up an
 * update dialog showing the release notes.
 */
package com.yf.ymyk.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import backend.HealthServer;

import com.yf.ymyk.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void newerServerVersionOffersTheUpdate() {
        HealthServer server = TestBackend.get();
        TestBackend.signIn("13610000002");
        // The version is set before the activity is built, because the update check starts during
        // setup.
        server.store.appVersion = "2";
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            TestBackend.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog ->
                    dialog instanceof AlertDialog && dialog.isShowing()
                            && "1：优化用户体验\n2：修复已知BUG".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))));
        } finally {
            // Put back to "1" in finally, so the raised version does not outlive this test even
            // when the wait times out.
            server.store.appVersion = "1";
        }
    }
}
