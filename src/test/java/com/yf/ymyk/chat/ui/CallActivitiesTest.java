/*
 * Builds each of the three call activities with a username extra, checks that the peer text shows
 * it, and clicks hang-up to check that the activity is finishing. TestBackend.get() runs first, so
 * the server and content providers exist before any screen starts.
 */
package com.yf.ymyk.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.chat.conference.ConferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call screens (video, voice, conference): they name the other side, and hanging up closes them. */
@RunWith(RobolectricTestRunner.class)
public class CallActivitiesTest {
    @Test
    public void eachCallScreenNamesThePeerAndHangsUp() {
        TestBackend.get();
        for (Class<? extends Activity> type : java.util.List.of(VideoCallActivity.class, VoiceCallActivity.class, ConferenceActivity.class)) {
            // setup() runs create, start, resume and visible, so the views exist and their
            // listeners are attached before the click.
            Activity call = Robolectric.buildActivity(type, new Intent().putExtra("username", "doctor101")).setup().get();
            assertEquals("doctor101", ((TextView) call.findViewById(R.id.callPeer)).getText().toString());
            call.findViewById(R.id.callHangup).performClick();
            // The class's simple name is the assertion message, which identifies the screen that
            // failed.
            assertTrue(type.getSimpleName(), call.isFinishing());
        }
    }
}
