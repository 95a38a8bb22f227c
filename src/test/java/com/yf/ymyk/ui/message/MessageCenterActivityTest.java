/*
 * Checks the message centre and a doctor's order message list against the test backend.
 * orderConsultation places a text consultation through DoctorInquiryDetailPushActivity and then
 * finds the new order in the server's private shop orders map by reflection. The tests then open
 * the order-message tab or the per-doctor list and check where a row leads. They also check how
 * the row's action changes once the order is marked paid.
 */
package com.yf.ymyk.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import backend.HealthServer;
import backend.ShopRoutes;
import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.chat.ui.ChatActivity;
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity;
import com.yf.ymyk.ui.message.list.MessageCenterOrderListActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The message centre (a tab per message type) and a doctor's order messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    /**
     * The backend from setUp. Its private shop orders are read by reflection, and
     * ShopRoutes.markPaid changes them.
     */
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * An unspecified height lets the list measure to its full content, so every row gets laid out.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Matches any descendant whose text contains the given text, ignoring case.
     */
    private static boolean shows(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Looks only at fields declared on the object's own class, not inherited ones. Any reflection
     * failure becomes an AssertionError, so the test fails at the lookup.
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

    /** A text consultation with 张明 (101) ordered through its form; returns the order's id. */
    private int orderConsultation(Store.User user) {
        // The extras give the price, group, doctor id 101, hospital, the doctor's chat user name
        // and question type 1 for a text consultation.
        Intent extras = new Intent().putExtra("amount", "50.00").putExtra("group_ID", "1").putExtra("user_ID", "101")
                .putExtra("hospital_id", "1").putExtra("user_name", "doctor101").putExtra("questionType", "1");
        DoctorInquiryDetailPushActivity push = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, extras).setup().get();
        push.findViewById(R.id.tv_submit).performClick();
        // Submitting starts a next screen once the order exists. This wait also consumes that
        // intent, so later getNextStartedActivity calls see only what comes after.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        int id = 0;
        // Scans every order for this user. The last match wins, and 0 is returned if none is
        // found.
        for (Object o : ((Map<?, ?>) field(field(server, "shop"), "orders")).values()) {
            if ((int) field(o, "userId") == user.id) {
                id = (int) field(o, "id");
            }
        }
        return id;
    }

    @Test
    public void anOrderMessageOpensTheDoctorsOrders() {
        Store.User user = TestBackend.signIn("13610008001");
        orderConsultation(user);
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Tabs come from an answer. Tab 1 is expected to be order messages.
        TestBackend.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("订单消息", tabs.getTabAt(1).getText().toString());
        ((ViewPager2) a.findViewById(R.id.viewPager2)).setCurrentItem(1, false);
        TestBackend.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("f1") != null
                && a.getSupportFragmentManager().findFragmentByTag("f1").getView() != null);
        RecyclerView list = a.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1); // the list may end in its load-more row
        View item = itemAt(laidOut(list), 0);
        assertTrue(shows(item, "订单待支付"));
        item.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCenterOrderListActivity.class.getName(), next.getComponent().getClassName());
        // The order message opens the doctor's order list keyed by the doctor's id, 101.
        assertEquals("101", next.getStringExtra("member_userid"));
    }

    @Test
    public void anUnpaidOrderAsksToCheckItAndAPaidOneOpensTheChat() {
        Store.User user = TestBackend.signIn("13610008002");
        int orderId = orderConsultation(user);
        // First the order is unpaid: its row only shows a toast asking to check the order state,
        // and no screen starts.
        MessageCenterOrderListActivity a = Robolectric.buildActivity(MessageCenterOrderListActivity.class,
                new Intent().putExtra("member_userid", "101")).setup().get();
        RecyclerView list = a.findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("张明医生的消息", ((TextView) a.findViewById(R.id.simple_title)).getText().toString());
        itemAt(laidOut(list), 0).performClick();
        assertEquals("请确认订单状态", ShadowToast.getTextOfLatestToast());

        // A fresh activity is built after markPaid, so the list reloads with the paid state. The
        // old instance would keep its loaded rows.
        ShopRoutes.markPaid(server, orderId);
        MessageCenterOrderListActivity paid = Robolectric.buildActivity(MessageCenterOrderListActivity.class,
                new Intent().putExtra("member_userid", "101")).setup().get();
        RecyclerView paidList = paid.findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> paidList.getAdapter().getItemCount() == 1);
        itemAt(laidOut(paidList), 0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // A paid row opens the chat with the doctor's chat user name and the order id as a string.
        assertEquals("doctor101", chat.getStringExtra("userId"));
        assertTrue(String.valueOf(orderId).equals(chat.getStringExtra("orderId")));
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
