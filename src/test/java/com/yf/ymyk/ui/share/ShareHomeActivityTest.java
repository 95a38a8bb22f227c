/*
 * Drives the family-share screens under Robolectric against the shared backend. A helper signs in
 * one account and finishes a share to another phone. Each test then opens a screen, waits for its
 * asynchronous list to fill, taps a row, and checks both the on-screen text and the share record
 * the server holds. The list helper polls the fragment manager until the wanted tab's fragment has
 * a view and its adapter holds exactly the expected number of rows, so a test can wait for a row
 * to appear or to vanish. Server records are looked up by the receiving phone, so each test uses
 * its own pair of phones to keep its shares apart.
 */
package com.yf.ymyk.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.share.family.EditFamilyRemarkActivity;
import com.yf.ymyk.ui.share.family.MyFamilyActivity;
import com.yf.ymyk.ui.share.fragment.ShareTabOneFragment;
import com.yf.ymyk.ui.share.fragment.ShareTabTwoFragment;
import com.yf.ymyk.ui.share.tab.ShareHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The family shares: those one made (cancel), those one got (accept), and the family list. */
@RunWith(RobolectricTestRunner.class)
public class ShareHomeActivityTest {
    /**
     * The backend whose share records the tests read back after tapping; it is fetched again
     * before every test.
     */
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /** The owner shares with the other phone through the share screen. */
    private void shared(String owner, String other) {
        // The share screen runs as the owner, so the owner is signed in before it is built; the
        // wait ends once the activity returned by share is finishing, which the tests take as the
        // share having been made.
        TestBackend.signIn(owner);
        TestBackend.waitFor(DeviceShareActivityTest.share(other)::isFinishing);
    }

    /**
     * Polls until a fragment of the given tab class has a view whose list adapter holds exactly
     * rows items, then returns that list; with rows 0 it waits for the list to empty.
     */
    private static RecyclerView list(ShareHomeActivity home, Class<? extends Fragment> tab, int rows) {
        // A one-element array lets the lambda record the list it found, since a captured local
        // could not be reassigned.
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            // All fragments are scanned on every poll because the wanted tab's fragment may not
            // exist yet, or may have no view yet, on the first pass.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.mRecycleView);
                }
            }
            // The cast assumes the tab's adapter is a BaseQuickAdapter. Comparing with == rather
            // than >= lets a caller wait for a removal to bring the data down to zero.
            return list[0] != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list[0].getAdapter()).getData().size() == rows;
        });
        return list[0];
    }

    private static Object shareOf(HealthServer server, String phone) {
        // Takes the first share record whose phone field matches; get() throws
        // NoSuchElementException when none matches, which fails the test.
        return HealthTestSupport.shares(server).stream().filter(s -> phone.equals(HealthTestSupport.field(s, "phone"))).findFirst().get();
    }

    @Test
    public void theOtherSideAcceptsAPendingShare() {
        // The receiver is signed in before the home screen is built, so the screen lists the
        // shares this account received.
        shared("13610000501", "13610000502");
        TestBackend.signIn("13610000502");
        ShareHomeActivity home = Robolectric.buildActivity(ShareHomeActivity.class).setup().get();
        // Switches to the received tab; its list is then awaited with one row.
        home.findViewById(R.id.acceptTab).performClick();
        RecyclerView accepted = list(home, ShareTabTwoFragment.class, 1);
        View row = HealthTestSupport.row(accepted, 0);
        assertEquals("同意", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("来自:王小明", ((TextView) row.findViewById(R.id.deviceName)).getText().toString());

        row.findViewById(R.id.status).performClick();
        // Row 0 is fetched again on every poll instead of reusing row, because the list may rebind
        // and leave the earlier view stale.
        TestBackend.waitFor(() -> "已同意".equals(((TextView) HealthTestSupport.row(accepted, 0).findViewById(R.id.status)).getText().toString()));
        // Status 1 in the server record marks the share as accepted; a cancel in the next test
        // leaves status 3 instead.
        assertEquals(1, HealthTestSupport.field(shareOf(server, "13610000502"), "status"));
    }

    @Test
    public void theOwnerCancelsAShareAndItLeavesTheList() {
        shared("13610000503", "13610000504");
        // The owner from shared is still signed in, so the home screen's first tab lists the
        // shares this account made.
        ShareHomeActivity home = Robolectric.buildActivity(ShareHomeActivity.class).setup().get();
        RecyclerView mine = list(home, ShareTabOneFragment.class, 1);
        View row = HealthTestSupport.row(mine, 1); // after the header
        assertEquals("13610000504", ((TextView) row.findViewById(R.id.deviceName)).getText().toString());
        assertEquals(true, ((TextView) row.findViewById(R.id.deviceHint)).getText().toString().endsWith("待接受"));

        // Tapping the left action on the share row cancels it on the server.
        row.findViewById(R.id.leftTxt).performClick();
        // Waiting for zero data rows confirms the cancelled share has left the owner's list.
        list(home, ShareTabOneFragment.class, 0);
        assertEquals(3, HealthTestSupport.field(shareOf(server, "13610000504"), "status"));
    }

    @Test
    public void myFamilyListsTheSharesAndLeadsToManagingAndNaming() {
        shared("13610000505", "13610000506");
        // The family list shows the same share under the receiving phone; its adapter count is
        // checked directly, with no header row.
        MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class).setup().get();
        RecyclerView list = family.findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = HealthTestSupport.row(list, 0);
        assertEquals("13610000506", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // getNextStartedActivity pops started intents in order, so the edit tap's intent must be
        // read before the right-title tap starts another.
        row.findViewById(R.id.iv_edit).performClick();
        assertEquals(EditFamilyRemarkActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        family.findViewById(R.id.simple_right).performClick();
        assertEquals(ShareHomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
