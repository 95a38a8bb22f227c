/*
 * Each test signs in a fresh user and orders a consultation through the real order form against
 * the shared test server, then marks it paid. One test checks that the consultation list opens
 * ChatActivity with the doctor's id and the order id. The other checks that the chat screen loads
 * the doctor's name and the order status, and that it sends a typed message. Each test uses its
 * own phone number, so each user's order lookup on the shared server finds only that user's order.
 */
package com.yf.ymyk.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.HealthServer;
import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.chat.converstation.ConversationListActivity;
import com.yf.ymyk.ui.doctor.push.DoctorInquiryDetailPushActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consultations list and the chat with the doctor it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        server = TestBackend.get();
    }

    /**
     * Reads a field declared on the object's own class, not its superclasses, by reflection; any
     * failure becomes an AssertionError.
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

    private static RecyclerView laidOut(RecyclerView rv) {
        // An UNSPECIFIED height lets the list measure as tall as its content, and the layout then
        // uses that measured height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** A text consultation with 张明 (101) ordered through its form, then paid; returns the order's id. */
    private int paidConsultation(Store.User user) {
        Intent extras = new Intent().putExtra("amount", "50.00").putExtra("group_ID", "1").putExtra("user_ID", "101")
                .putExtra("hospital_id", "1").putExtra("user_name", "doctor101").putExtra("questionType", "1");
        DoctorInquiryDetailPushActivity push = Robolectric.buildActivity(DoctorInquiryDetailPushActivity.class, extras).setup().get();
        push.findViewById(R.id.tv_submit).performClick();
        // Waits until the form has started another activity, which is taken as the sign that the
        // order request has returned. getNextStartedActivity also consumes that intent.
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        int id = 0;
        // Reads the server's private shop.orders map and keeps the id of this user's order. If the
        // user has several orders, the last one iterated wins; if there are none, the id stays 0.
        for (Object o : ((Map<?, ?>) field(field(server, "shop"), "orders")).values()) {
            if ((int) field(o, "userId") == user.id) {
                id = (int) field(o, "id");
            }
        }
        // Marks the order paid directly on the server, without going through any payment screen.
        ShopRoutes.markPaid(server, id);
        return id;
    }

    @Test
    public void aConsultationInTheListOpensItsChat() {
        Store.User user = TestBackend.signIn("13610012001");
        int orderId = paidConsultation(user);
        ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        RecyclerView[] rv = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            // The fragment's view may not exist yet, so the lookup is repeated on every step until
            // the list is present and shows exactly one consultation.
            Fragment f = list.getSupportFragmentManager().findFragmentByTag("f0");
            rv[0] = f == null || f.getView() == null ? null : f.requireView().findViewById(R.id.mRecycleView);
            return rv[0] != null && rv[0].getAdapter().getItemCount() == 1;
        });
        // The form's intent was already consumed, so the next recorded intent is the one the row
        // click started.
        itemAt(laidOut(rv[0]), 0).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("doctor101", chat.getStringExtra("userId"));
        // The order id travels as a string extra.
        assertEquals(String.valueOf(orderId), chat.getStringExtra("orderId"));
    }

    @Test
    public void theChatNamesTheDoctorShowsTheOrderStatusAndSendsText() {
        Store.User user = TestBackend.signIn("13610012002");
        int orderId = paidConsultation(user);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", "doctor101").putExtra("orderId", String.valueOf(orderId))).setup().get();
        // The title and the order status both come from asynchronous requests, so each one is
        // waited for.
        TestBackend.waitFor(() -> "张明".equals(((TextView) chat.findViewById(R.id.simple_title)).getText().toString()));
        TestBackend.waitFor(() -> "未接诊".equals(((TextView) chat.findViewById(R.id.chatOrderStatus)).getText().toString()));
        ((EditText) chat.findViewById(R.id.chatInput)).setText("医生您好，最近总是胸闷");
        // The assertions that follow run without waitFor, so the message must be added and the
        // input cleared synchronously on the click.
        chat.findViewById(R.id.chatSend).performClick();
        RecyclerView messages = laidOut(chat.findViewById(R.id.chatRecyclerView));
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("医生您好，最近总是胸闷", ((TextView) itemAt(messages, 0)
                .findViewById(R.id.chatMessageText)).getText().toString());
        assertEquals("", ((EditText) chat.findViewById(R.id.chatInput)).getText().toString());
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // scrollToPosition only takes effect on the next layout pass, which is why the list is
        // measured and laid out again after it.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Throws a NullPointerException if the row still has no holder after this layout.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
