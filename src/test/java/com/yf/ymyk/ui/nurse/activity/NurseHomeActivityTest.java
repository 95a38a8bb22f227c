/*
 * Robolectric tests for the home nursing screen and the service pages it leads to. The home helper
 * signs in, waits for seven tiles in the service grid and lays the grid out, and each test then
 * clicks a tile. Tile 0 opens the list of all categories. Tile 1 opens a service page with the id
 * and name, and that page, built from the same intent, shows the price and text and books with the
 * id and amount. The started intents are read one at a time from the application's queue, so each
 * must be read right after its click.
 */
package com.yf.ymyk.ui.nurse.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nursing at home: the service grid leads to a service's page, and that page to the booking. */
@RunWith(RobolectricTestRunner.class)
public class NurseHomeActivityTest {
    @Before
    public void setUp() {
        TestBackend.get();
    }

    /**
     * Measures at full width with unspecified height, so every item is laid out and the measured
     * height is used for the layout.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Takes the next intent from the queue of started activities, so calling it twice reads two
     * different starts.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static NurseHomeActivity home(String phone) {
        TestBackend.signIn(phone);
        NurseHomeActivity a = Robolectric.buildActivity(NurseHomeActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.rl_classify);
        // Seven tiles: the first opens all categories, and the rest are services as the tests
        // show.
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 7);
        laidOut(grid);
        return a;
    }

    @Test
    public void aServiceInTheGridOpensItsPageWhichBooksIt() {
        NurseHomeActivity a = home("13610013001");
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        TestBackend.waitFor(() -> tabs.getTabCount() == 3); // the labels come in their own answer
        assertEquals("居家护理", tabs.getTabAt(0).getText().toString());
        // itemAt lays the grid out again at 1080 by 1920 before returning the tile's view.
        itemAt(((RecyclerView) a.findViewById(R.id.rl_classify)), 1).performClick();
        Intent page = next();
        assertEquals(ServiceDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(101, page.getIntExtra("id", 0));
        assertEquals("静脉采血", page.getStringExtra("name"));

        ServiceDetailActivity detail = Robolectric.buildActivity(ServiceDetailActivity.class, page).setup().get();
        // The price shows as "¥ 120/次" while the booking below gets the plain amount "120".
        TestBackend.waitFor(() -> "¥ 120/次".equals(((TextView) detail.findViewById(R.id.tv_price)).getText().toString()));
        assertEquals("护士上门静脉采血并送检", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        detail.findViewById(R.id.tv_next).performClick();
        Intent booking = next();
        assertEquals(SubscribeActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(101, booking.getIntExtra("nursingId", 0));
        assertEquals("120", booking.getStringExtra("amount"));
    }

    @Test
    public void theFirstTileOpensAllCategories() {
        NurseHomeActivity a = home("13610013002");
        itemAt(((RecyclerView) a.findViewById(R.id.rl_classify)), 0).performClick();
        assertEquals(MoreClassifyActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
