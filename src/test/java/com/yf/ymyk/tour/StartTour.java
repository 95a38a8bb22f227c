/*
 * Drives the app's first run end to end under Robolectric. Each screen is built from the intent
 * the previous one started, filled in through its views and recorded. A click then starts the next
 * intent, which opens the following screen. The sign-in code is read back from the test backend's
 * store once the app has asked for it. A second SplashActivity at the end runs on the state the
 * first pass left, now signed in, and must pass through FestivalActivity to MainActivity.
 */
package com.yf.ymyk.tour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.TextView;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.login.InfoInitialActivity;
import com.yf.ymyk.ui.login.LoginActivity;
import com.yf.ymyk.ui.main.MainActivity;
import com.yf.ymyk.ui.splash.FestivalActivity;
import com.yf.ymyk.ui.splash.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the backend stand-in, then the launcher (SplashActivity) and the screens it leads to,
 * as a first-time user: sign-in by SMS code, the first-login profile, the five tabs of the main
 * screen; then a second start, signed in. Prints each screen and saves screenshots to target/tour.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    private final ScreenRecorder recorder = new ScreenRecorder(new File("target/tour"));

    /**
     * Polls until the app has started one of its own activities and answers that intent.
     * Robolectric's getNextStartedActivity removes the intent it answers. So an implicit intent,
     * one with no component, is printed and dropped, and the next poll sees the intent after it.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next[0] != null && next[0].getComponent() == null) {
                // A system screen (e.g. the Bluetooth switch), not one of the app's.
                System.out.println("   asks the system: " + next[0].getAction());
                return false;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails when the app opened a different screen than the tour expects. The activity is then
        // built from the intent itself, so its extras reach it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // The condition already holds, so this does only what waitFor does before its first check.
        TestBackend.waitFor(() -> true);
        return activity;
    }

    @Test
    public void tour() throws Exception {
        HealthServer server = TestBackend.get();
        String phone = "13900000001";

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        recorder.record(splash, "splash");
        LoginActivity login = open(LoginActivity.class, nextStarted());
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.verifyTxt).performClick();
        // The code exists in the backend's store only after the click on verifyTxt has sent the
        // request, so the code field is filled after this wait.
        TestBackend.waitFor(() -> server.store.captchaOf(phone) != null);
        ((EditText) login.findViewById(R.id.verifyEdit)).setText(server.store.captchaOf(phone));
        ((CompoundButton) login.findViewById(R.id.rb_agree)).setChecked(true);
        recorder.record(login, "login");
        login.findViewById(R.id.login).performClick();

        InfoInitialActivity info = open(InfoInitialActivity.class, nextStarted());
        ((EditText) info.findViewById(R.id.nameEdit)).setText("王小明");
        ((EditText) info.findViewById(R.id.birthdayEdit)).setText("1990-05-01");
        ((EditText) info.findViewById(R.id.heightEdit)).setText("172");
        ((EditText) info.findViewById(R.id.weightEdit)).setText("65");
        recorder.record(info, "first-login-profile");
        info.findViewById(R.id.submitButton).performClick();

        MainActivity main = open(MainActivity.class, nextStarted());
        int[] tabs = {R.id.tv_main_home, R.id.tv_main_inquiry, R.id.tv_main_health, R.id.tv_main_shop, R.id.tv_main_mine};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            TestBackend.waitFor(() -> true);
            // Each screenshot is labelled with the tab's resource entry name, so the first one is
            // labelled main-tv_main_home.
            recorder.record(main, "main-" + main.getResources().getResourceEntryName(tab));
        }

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FestivalActivity festival = open(FestivalActivity.class, nextStarted());
        recorder.record(festival, "festival");
        Intent afterFestival = nextStarted();
        assertNotNull(again);
        recorder.record(open(MainActivity.class, afterFestival), "main-signed-in");
    }
}
