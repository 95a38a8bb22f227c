/*
 * Checks where the splash screen sends a signed-in user. Both tests save the chat account and log
 * it in first, then wait for MainActivity to start. One sets the backend's festival days to zero
 * before building the splash. The other drives the presenter directly with a name the backend
 * refuses, showing that a failed image request still leads on to the main screen.
 */
package com.yf.ymyk.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountManager;
import unnamed.ChatLoginManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void signedInUserGoesStraightToMainOutsideTheFestival() {
        HealthServer server = TestBackend.get();
        Store.User user = TestBackend.signIn("13610000001");
        // Both the app account and the chat account are set up before the splash is built.
        AccountManager.INSTANCE.saveAccount(user.imUsername, user.imPassword);
        ChatLoginManager.login(RuntimeEnvironment.getApplication(), user.imUsername, user.imPassword);
        // The store is shared, so the festival days are set back to 1 in finally for the tests
        // that follow.
        server.store.festivalDaysOpen = 0;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent[] next = new Intent[1];
            // The assignment inside the lambda keeps the intent that ended the wait; calling
            // getNextStartedActivity again would pop the next intent instead.
            TestBackend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            server.store.festivalDaysOpen = 1;
        }
    }

    @Test
    public void signedInUserGoesOnToMainWhenTheImageRequestIsRefused() {
        Store.User user = TestBackend.signIn("13610000003");
        AccountManager.INSTANCE.saveAccount(user.imUsername, user.imPassword);
        ChatLoginManager.login(RuntimeEnvironment.getApplication(), user.imUsername, user.imPassword);
        // The app always asks for its own name; the stand-in refuses any other with an errCode.
        SplashPresenter presenter = new SplashPresenter();
        // The activity is built but not set up, so only the presenter's request can start the next
        // screen.
        presenter.attachView(Robolectric.buildActivity(SplashActivity.class).get());
        // Even with the image request refused, MainActivity is expected to start.
        presenter.loadFestivalImage("unknown");
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
