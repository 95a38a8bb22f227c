/*
 * Drives OrderAuditActivity under Robolectric against the in-process TestBackend. Before each
 * test, setUp signs a user in and opens the screen for order 1. One test then taps a row of the
 * recommended goods list; the other taps the home link. Both read the intent that was started from
 * the application shadow, so each assertion sees only the activity that the tap launched.
 */
package com.yf.ymyk.ui.nurseorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.main.MainActivity;
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After a nursing booking: the shop's hot goods are recommended, and "home" goes back to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderAuditActivityTest {
    private OrderAuditActivity a;

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.signIn("13610020001");
        // setup() takes the activity through create, start and resume, so the screen is live
        // before any test body runs.
        a = Robolectric.buildActivity(OrderAuditActivity.class, new Intent().putExtra("orderID", 1)).setup().get();
    }

    @Test
    public void aRecommendedGoodOpensItsPage() {
        RecyclerView goods = a.findViewById(R.id.rv_recommend_shop);
        // The adapter is filled from the backend reply after setup returns. Waiting for all four
        // items makes position 1 valid before itemAt binds and clicks it.
        TestBackend.waitFor(() -> goods.getAdapter().getItemCount() == 4);
        itemAt(goods, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // goodsId travels as a string extra, so the comparison is with "3" and not with the int 3.
        assertEquals("3", next.getStringExtra("goodsId"));
        assertEquals("动态心电贴", next.getStringExtra("goodsName"));
    }

    @Test
    public void homeOpensTheFirstTabAndCloses() {
        a.findViewById(R.id.tv_to_home).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The fallback is -1, so a missing position extra fails here instead of passing as 0.
        assertEquals(0, next.getIntExtra("position", -1));
        // Besides starting MainActivity, the tap finishes this screen, so it does not stay on the
        // back stack.
        assertTrue(a.isFinishing());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Under Robolectric a RecyclerView gets no layout pass until it is measured, so
        // findViewHolderForAdapterPosition would return null. Scrolling first and then measuring
        // and laying out at a fixed 1080 by 1920 binds the holder. If the position is still not
        // bound, the dereference throws a NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
