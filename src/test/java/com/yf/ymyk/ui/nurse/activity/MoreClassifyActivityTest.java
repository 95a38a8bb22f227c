/*
 * Checks the nursing category screen against the test backend: after sign-in the expandable list
 * is filled asynchronously, every group starts expanded, and each group's single child row holds a
 * RecyclerView grid of services. Tapping a service starts an activity whose Intent carries that
 * service's name and id.
 */
package com.yf.ymyk.ui.nurse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** All nursing categories, each open with its services in a grid. */
@RunWith(RobolectricTestRunner.class)
public class MoreClassifyActivityTest {
    /**
     * True when at least one view in the tree under v renders the given text.
     */
    private static boolean shows(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // A RecyclerView creates view holders only when it is measured and laid out, so without
        // the fixed 1080 by 1920 pass findViewHolderForAdapterPosition would return null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen, opened for a newly signed-in user, once its categories have loaded. */
    private static ExpandableListView openCategories(String phone) {
        // Called before sign-in, and its returned server is not used here.
        TestBackend.get();
        TestBackend.signIn(phone);
        MoreClassifyActivity a = Robolectric.buildActivity(MoreClassifyActivity.class).setup().get();
        ExpandableListView list = a.findViewById(R.id.more_classify_expandable_list_view);
        // The adapter is set only once the categories arrive, so its presence marks the end of
        // loading.
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    @Test
    public void theCategoriesAreListedOpenWithTheirServices() {
        ExpandableListView list = openCategories("13610021001");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        assertTrue("group", shows(adapter.getGroupView(0, true, null, list), "基础护理"));
        assertEquals(1, adapter.getChildrenCount(0));
        // The child view is built directly from the adapter, with no convertView, so its grid is a
        // fresh copy that itemAt has to lay out.
        RecyclerView services = adapter.getChildView(0, 0, false, null, list).findViewById(R.id.rv_child);
        assertTrue("child", shows(itemAt(services, 1), "伤口换药"));
        for (int g = 0; g < 3; g++) {
            assertTrue("expanded " + g, list.isGroupExpanded(g));
        }
    }

    @Test
    public void aTappedServiceOpensTheDetailOfThatService() {
        ExpandableListView list = openCategories("13610021002");
        RecyclerView services = list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.rv_child);
        // Service 1 of the first category is the same item that the test above checks by its text.
        itemAt(services, 1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("伤口换药", detail.getStringExtra("name"));
        assertEquals(103, detail.getIntExtra("id", 0));
    }
}
