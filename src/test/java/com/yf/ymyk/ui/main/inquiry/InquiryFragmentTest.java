/*
 * Tests the inquiry tab of the main screen. It checks the tab's entry buttons, the hint that
 * appears while a paid consultation is open, and the team list. tab() finds either the
 * InquiryFragment itself or one of its child fragments once its view exists. clicked() moves the
 * clock forward a second before every click and returns the activity the click started. Backend
 * state is prepared by driving the doctor push screen and then marking the resulting order paid.
 */
package com.yf.ymyk.ui.main.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.chat.converstation.ConversationListActivity;
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity;
import com.yf.ymyk.ui.doctor.qucikinquiry.QuickInquiryActivity;
import com.yf.ymyk.ui.main.MainActivity;
import com.yf.ymyk.ui.main.inquiry.expert.ExpertInquiryActivity;
import com.yf.ymyk.ui.search.SearchActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The inquiry tab: its entries (expert, quick, search) and the team list. */
@RunWith(RobolectricTestRunner.class)
public class InquiryFragmentTest {
    @Before
    public void setUp() {
        // Makes sure the backend is running before any test builds a screen.
        TestBackend.get();
    }

    /**
     * Signs in, opens the inquiry tab and polls the attached fragments. When the requested type is
     * InquiryFragment itself, the parent match overrides any child found. Otherwise the last child
     * of that type with a view wins. Started activities are cleared, so only clicks made after
     * this call are seen.
     */
    private static <T extends Fragment> T tab(String phone, Class<T> type) {
        TestBackend.signIn(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_main_inquiry).performClick();
        Object[] found = new Object[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof InquiryFragment && f.getView() != null) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (type.isInstance(c) && c.getView() != null) {
                            found[0] = c;
                        }
                    }
                    if (type.isInstance(f)) {
                        found[0] = f;
                    }
                }
            }
            return found[0] != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return type.cast(found[0]);
    }

    private static Intent clicked(View root, int id) {
        // Advances the Robolectric clock by one second, so consecutive clicks in one test are at
        // least a second apart, as separate taps would be.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        root.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theEntriesOpenExpertQuickAndDoctorSearch() {
        View tab = tab("13610010001", InquiryFragment.class).requireView();
        assertEquals(ExpertInquiryActivity.class.getName(), clicked(tab, R.id.iv_inquiry_1).getComponent().getClassName());
        assertEquals(QuickInquiryActivity.class.getName(), clicked(tab, R.id.iv_inquiry_2).getComponent().getClassName());
        Intent search = clicked(tab, R.id.search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search opens with the doctor search fragment named in "fragmentType".
        assertEquals("DoctorSearchFragment", search.getStringExtra("fragmentType"));
    }

    @Test
    public void aConsultationInServiceShowsTheHintWhichOpensTheConsultations() {
        backend.Store.User user = TestBackend.signIn("13610010003");
        Intent extras = new Intent().putExtra("amount", "50.00").putExtra("group_ID", "1").putExtra("user_ID", "101")
                .putExtra("hospital_id", "1").putExtra("user_name", "doctor101").putExtra("questionType", "1");
        DoctorInquiryDetailPushActivity push = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, extras).setup().get();
        // Submitting the push screen creates an order for this user. It is found below in the
        // shop's orders map.
        push.findViewById(R.id.tv_submit).performClick();
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        backend.HealthServer server = TestBackend.get();
        int orderId = 0;
        // Scans every stored order and keeps the id of the last one belonging to this user. It
        // stays 0 if none is found.
        for (Object o : ((Map<?, ?>) field(field(server, "shop"), "orders")).values()) {
            if ((int) field(o, "userId") == user.id) {
                orderId = (int) field(o, "id");
            }
        }
        // Paying the order puts the consultation in service, which is what makes the hint appear.
        backend.ShopRoutes.markPaid(server, orderId);

        View tab = tab("13610010003", InquiryFragment.class).requireView();
        // Waits until the hint is wired to a click listener, not just until it is visible, because
        // the click assertion needs the listener.
        TestBackend.waitFor(() -> tab.findViewById(R.id.orderHintLayout).hasOnClickListeners());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.orderHintLayout).getVisibility());
        assertEquals(ConversationListActivity.class.getName(), clicked(tab, R.id.orderHintLayout).getComponent().getClassName());
    }

    @Test
    public void withoutAConsultationThereIsNoHint() {
        View tab = tab("13610010004", InquiryFragment.class).requireView();
        // With no consultation the hint ends up GONE.
        TestBackend.waitFor(() -> tab.findViewById(R.id.orderHintLayout).getVisibility() == View.GONE);
    }

    /**
     * Reflective read of a private field declared on the object's own class. Failures become an
     * AssertionError.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aTeamOpensItsDetail() {
        // Waits on the team list child fragment's own recycler view, not on a view of the parent
        // tab.
        RecyclerView teams = tab("13610010002", InquiryTeamListFragment.class).requireView().findViewById(R.id.recyclerView);
        TestBackend.waitFor(() -> teams.getAdapter().getItemCount() == 2);
        teams.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays the list out at full width and the height its rows need, before itemAt lays it out
        // again at phone size.
        teams.layout(0, 0, 1080, teams.getMeasuredHeight());
        itemAt(teams, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoctorTeamDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second team row opens the detail page with groupId "2".
        assertEquals("2", next.getStringExtra("groupId"));
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolling, then measuring and laying out at a fixed 1080 by 1920, ensures a view holder
        // exists for the position before it is looked up.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
