/*
 * Drives the expert inquiry screen against the test backend and checks its department tabs, doctor
 * rows, price sort and title filter. open signs in, builds the activity and waits until the first
 * tab's fragment has a view and its list has rows, and it stores the activity and that list in the
 * shared fields. Every test calls open first. names reads doctors back from the laid-out rows.
 * popupList and itemAt pick entries from the sort and filter popups, and pullToRefresh checks that
 * a chosen sort survives a reload.
 */
package com.yf.ymyk.ui.main.inquiry.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Expert inquiry: a tab per department with its doctors, sorted by price or filtered by title. */
@RunWith(RobolectricTestRunner.class)
public class ExpertInquiryActivityTest {
    /**
     * Set by open and read by the tests and helpers; null until open has run.
     */
    private ExpertInquiryActivity a;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Called only for its effect of getting the shared test backend ready before any sign-in;
        // the returned server is not kept.
        TestBackend.get();
    }

    private void open(String phone) {
        TestBackend.signIn(phone);
        a = Robolectric.buildActivity(ExpertInquiryActivity.class).setup().get();
        // Fragments are attached after setup returns, so the list can only be looked up once the
        // first fragment's view exists.
        TestBackend.waitFor(() -> !a.getFragments().isEmpty() && a.getFragments().get(0).getView() != null);
        list = a.getFragments().get(0).requireView().findViewById(R.id.recyclerView);
        // Rows come from an asynchronous answer, so later lookups would find an empty adapter
        // without this wait.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    /**
     * The exact 1080 width and unspecified height let the list measure itself to its full content
     * height, so a layout at that height can place every row.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** The doctors' names in list order. */
    private List<String> names() {
        laidOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = itemAt(list, i);
            // Each row is checked against a fixed set of names, so a row showing two of them adds
            // both, and names not in this set are never reported.
            for (String n : new String[]{"张明", "李芳", "王强", "赵丽", "陈刚", "刘洋"}) {
                ArrayList<View> found = new ArrayList<>();
                item.findViewsWithText(found, n, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    names.add(n);
                }
            }
        }
        return names;
    }


    /** A popup's list, once the sorts and titles (their own answer) are in. */
    private RecyclerView popupList(int id) {
        // Reads the most recently shown popup, so it must be called right after the click that
        // opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(id);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return laidOut(list);
    }

    @Test
    public void aTabPerDepartmentListsItsDoctorsAndATapOpensTheDoctor() {
        open("13610007001");
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // The first tab is expected to be 心内科, and its list to hold 张明 and 李芳 in that order.
        assertEquals(5, tabs.getTabCount());
        assertEquals("心内科", tabs.getTabAt(0).getText().toString());
        assertEquals(List.of("张明", "李芳"), names());
        itemAt(list, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoctorInquiryDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 is 李芳, so the started detail screen must carry that doctor's id, 102.
        assertEquals("102", next.getStringExtra("userID"));
    }

    @Test
    public void sortingByPriceLowToHighReordersTheListAndARefreshKeepsIt() throws Exception {
        open("13610007002");
        a.findViewById(R.id.ll_sort).performClick();
        // Position 1 in the sort popup is the low-to-high price order, which the label check below
        // confirms.
        itemAt(popupList(R.id.rv_quick_inquiry), 1).performClick();
        assertEquals("价格从低到高", ((TextView) a.findViewById(R.id.tv_sort_name)).getText().toString());
        // The reordered list arrives with a new answer, so the test polls rather than asserting at
        // once.
        TestBackend.waitFor(() -> names().equals(List.of("李芳", "张明")));
        pullToRefresh(a.getFragments().get(0).requireView().findViewById(R.id.mSwipeRefreshLayout));
        assertEquals(List.of("李芳", "张明"), names());
    }

    /** What a pull on the list does: the layout spins and tells its listener. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout does not call its listener when refreshing is set from code, so the
        // private mListener is read by reflection and called directly, the way a real pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The screen clears the spinner when its reload finishes, so this waits out the refresh
        // before the order is checked again.
        TestBackend.waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void filteringByTitleKeepsOnlyThoseDoctors() {
        open("13610007003");
        a.findViewById(R.id.ll_screen).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Position 2 in the title list is 主治医师, and the choice only applies once tv_confirm is
        // clicked.
        itemAt(popupList(R.id.rv_doctor_post), 2).performClick();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("主治医师", ((TextView) a.findViewById(R.id.tv_sort_screen)).getText().toString());
        // Only 李芳 holds that title, so the filtered list shrinks to one name.
        TestBackend.waitFor(() -> names().equals(List.of("李芳")));
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolling and then an exact phone-sized layout make the row at the position get a view
        // holder; if the position is still off screen, findViewHolderForAdapterPosition returns
        // null and the next call throws.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
