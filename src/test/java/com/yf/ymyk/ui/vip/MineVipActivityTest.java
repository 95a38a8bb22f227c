/*
 * Tests the membership screen in three states. A user with no plan sees three plans and is sent to
 * the purchase screen. A user who bought plan 3 sees the SVIP flag along with hospital and device
 * lists. A user with plan 2 sees the VIP flag and can consult the plan's doctor for free. Plans
 * are bought directly through the order API and marked paid on the server before the screen opens,
 * so the screen only has to load them.
 */
package com.yf.ymyk.ui.vip;

import static com.yf.ymyk.ui.ShopFixture.call;
import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.ordersOf;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.ShopRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.chat.ui.ChatActivity;
import com.yf.ymyk.ui.channel.DoctorChannelActivity;
import com.yf.ymyk.ui.reserve.DeviceReserveActivity;
import com.yf.ymyk.ui.vip.buy.VipBuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineVipActivityTest {

    private static String text(MineVipActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAPlanThePlansAreOffered() {
        TestBackend.signIn("13610002401");
        MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class).setup().get();
        // The status text loads asynchronously, so the test waits until it reads the no-plan
        // message before checking anything else.
        TestBackend.waitFor(() -> "暂未购买任何套餐".equals(text(vip, R.id.statusTxt)));
        // Without a plan, no membership flag is shown.
        assertEquals(View.GONE, vip.findViewById(R.id.statusFlag).getVisibility());
        RecyclerView plans = vip.findViewById(R.id.firstRecyclerView);
        TestBackend.waitFor(() -> itemCount(plans) == 3);
        assertTrue(texts(row(plans, 2)).contains("立刻开通SVIP"));
        // Row 2 is the third plan and its buy button passes vipId "3", so here the plan id is the
        // row index plus one.
        row(plans, 2).findViewById(R.id.buy).performClick();
        Intent buy = nextStarted();
        assertEquals(VipBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("3", buy.getStringExtra("vipId"));
    }

    @Test
    public void anSvipMemberReachesTheHospitalChannelAndTheDeviceBooking() {
        Store.User user = TestBackend.signIn("13611002401");
        // Creates the plan-3 order on the server with the user's token. The response's data object
        // carries the new order_ID, which markPaid then settles.
        int plan = call("POST", "pay/create/order/vip", user.token, "{\"vip_ID\":\"3\"}").get("data").getAsJsonObject().get("order_ID").getAsInt();
        ShopRoutes.markPaid(TestBackend.get(), plan);
        MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class).setup().get();
        TestBackend.waitFor(() -> "SVIP".equals(text(vip, R.id.statusFlag)));
        RecyclerView hospitals = vip.findViewById(R.id.secondRecycleView);
        RecyclerView devices = vip.findViewById(R.id.thirdRecyclerView);
        TestBackend.waitFor(() -> itemCount(hospitals) == 2 && itemCount(devices) == 2);
        // Empties the queue of intents started during setup, so the next nextStarted returns only
        // what the clicks below start.
        while (nextStarted() != null) {
        }
        row(hospitals, 1).findViewById(R.id.start).performClick();
        assertEquals(DoctorChannelActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(devices, 1).findViewById(R.id.start).performClick();
        Intent reserve = nextStarted();
        assertEquals(DeviceReserveActivity.class.getName(), reserve.getComponent().getClassName());
        // Row 1 of the device list passes device_relation_ID "1" to the booking screen.
        assertEquals("1", reserve.getStringExtra("device_relation_ID"));
    }

    @Test
    public void aMemberConsultsThePlansDoctorForFreeAndTheChatOpens() {
        Store.User user = TestBackend.signIn("13610002402");
        int plan = call("POST", "pay/create/order/vip", user.token, "{\"vip_ID\":\"2\"}").get("data").getAsJsonObject().get("order_ID").getAsInt();
        ShopRoutes.markPaid(TestBackend.get(), plan);
        MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class).setup().get();
        TestBackend.waitFor(() -> "VIP".equals(text(vip, R.id.statusFlag)));
        // With a paid VIP plan, the no-plan message is replaced by text that begins with the
        // remaining-benefits prefix.
        assertTrue(text(vip, R.id.statusTxt).startsWith("剩余权益"));
        RecyclerView doctors = vip.findViewById(R.id.firstRecyclerView);
        TestBackend.waitFor(() -> itemCount(doctors) == 2);
        // Row 0 is a header whose first text is the dedicated-doctor label, so the doctor rows
        // start at index 1.
        assertEquals("专属医生", texts(row(doctors, 0)).get(0));
        assertTrue(texts(row(doctors, 1)).contains("张明"));
        while (nextStarted() != null) {
        }

        row(doctors, 1).findViewById(R.id.start).performClick();
        // The user now has two orders: the paid plan at index 0 and the consultation the click
        // created at index 1.
        TestBackend.waitFor(() -> ordersOf(user.id).size() == 2);
        Object consult = ordersOf(user.id).get(1);
        // The consultation costs 0.00 and already has status 1, so the chat opens without a
        // payment step.
        assertEquals("0.00", field(consult, "amount"));
        assertEquals(1, field(consult, "status"));
        // A one-element array lets the lambda below store the intent it finds, since a lambda can
        // only capture effectively final locals.
        Intent[] chat = new Intent[1];
        TestBackend.waitFor(() -> (chat[0] = nextStarted()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat receives the consultation's order id as a string.
        assertEquals(String.valueOf(field(consult, "id")), chat[0].getStringExtra("orderId"));
    }
}
