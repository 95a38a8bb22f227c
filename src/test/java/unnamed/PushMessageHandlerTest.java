/*
 * Robolectric test: stores the app's own package as appId in the "push" preferences, runs
 * PushMessageHandler on one message and checks that the first broadcast it sends is addressed to
 * that package and carries the message text under PushMessageKeys.CONTENT.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push handler: a message for a registered app is handed on to that app. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {
    @Test
    public void aMessageReachesTheRegisteredApp() {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes before it returns, so the value is already stored when the handler runs
        // on the next line.
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("appId", app.getPackageName()).commit();

        new PushMessageHandler(new PushMessage("13641001", "您有新的问诊回复", null, null, 0)).run(app);

        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(app.getPackageName(), sent.getPackage());
        assertEquals("您有新的问诊回复", sent.getStringExtra(PushMessageKeys.CONTENT));
    }
}
