/*
 * Tests the home tab by building the main screen, switching to home and waiting until the
 * HomeFragment has a view. Articles, the alarm and the unread mark are then driven through that
 * view. Lists are measured and laid out by hand, because Robolectric does not lay out views unless
 * asked, and a row must be laid out before it can be found and clicked. Server-side effects are
 * checked by reading private backend fields through reflection.
 */
package com.yf.ymyk.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity;
import com.yf.ymyk.ui.main.MainActivity;
import com.yf.ymyk.ui.message.MessageCenterActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home tab: health articles, the alarm button, the message entry with its unread mark. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The backend, kept so the alarm test can inspect its stored alarms.
     */
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Signs in, builds the main screen, taps the home tab and polls until a HomeFragment with a
     * view is attached. The one-element array lets the lambda record the fragment it finds.
     * Started activities are cleared afterwards, so a test sees only what its own clicks start.
     */
    private static View home(String phone) {
        TestBackend.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_home).performClick();
        Fragment[] home = new Fragment[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) {
                    home[0] = f;
                }
            }
            return home[0] != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home[0].requireView();
    }

    /**
     * Fixes the width at 1080 and leaves the height unspecified, so the list takes whatever height
     * its rows need before it is laid out.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Uses findViewsWithText, which matches text contained in any descendant case-insensitively.
     * So the title only has to appear somewhere in the row.
     */
    private static boolean shows(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Reads a field declared on the object's own class, not on its superclasses, even if it is
     * private. Any reflection failure becomes an AssertionError that fails the test.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anArticleOpensItsText() {
        View home = home("13610009001");
        RecyclerView science = home.findViewById(R.id.scienceRecyclerView);
        // The article list fills from the backend, so the test waits for all three articles.
        TestBackend.waitFor(() -> science.getAdapter().getItemCount() == 3);
        View first = itemAt(laidOut(science), 0);
        assertTrue(shows(first, "高血压患者的日常自测"));
        first.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("高血压患者的日常自测", web.getStringExtra("title"));
        // Only the start of the article body is compared.
        assertTrue(web.getStringExtra("data").startsWith("测量前静坐五分钟"));
    }

    @Test
    public void theAlarmCallsForHelpAndSaysSo() {
        // Signing in here yields the user's id, and home signs in again with the same phone.
        Store.User user = TestBackend.signIn("13610009002");
        View home = home("13610009002");
        home.findViewById(R.id.tv_alarm).performClick();
        TestBackend.waitFor(() -> "求助已发出，您的家人和签约医生会尽快联系您".equals(ShadowToast.getTextOfLatestToast()));
        // Reaches into the server's inquiry part and its alarms map, keyed by user id, and expects
        // exactly one alarm for this user.
        assertEquals(1, ((List<?>) ((Map<?, ?>) field(field(server, "inquiry"), "alarms")).get(user.id)).size());
    }

    @Test
    public void anUnreadMessageIsMarkedAndTheIconOpensTheMessages() {
        TestBackend.signIn("13610009003");
        // These extras open the doctor push screen for a paid consultation. Submitting it is what
        // gives this user something unread before home is opened.
        Intent extras = new Intent().putExtra("amount", "50.00").putExtra("group_ID", "1").putExtra("user_ID", "101")
                .putExtra("hospital_id", "1").putExtra("user_name", "doctor101").putExtra("questionType", "1");
        DoctorInquiryDetailPushActivity push = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, extras).setup().get();
        push.findViewById(R.id.tv_submit).performClick();
        // Waiting for the activity started after submit ensures the consultation exists before
        // home loads its unread state.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);

        View home = home("13610009003");
        // The unread dot appears only after home's message request returns.
        TestBackend.waitFor(() -> home.findViewById(R.id.view_unread).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolling first and then laying out at a fixed 1080 by 1920 ensures a view holder exists
        // for the position. findViewHolderForAdapterPosition returns null for rows that are not
        // laid out.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
