/*
 * Tests the two pickers that the order form starts for a result. ChooseTeamDoctorActivity loads a
 * team's doctors from the backend for a groupId extra. PickAddressListActivity lists pick-up
 * points that are handed to it as a parcelable list, so that test needs no sign-in. In both,
 * tapping a row sets RESULT_OK, puts the chosen bean in the result intent and ends the picker.
 */
package com.yf.ymyk.ui.order;

import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.ConfirmOrderBean;
import com.yf.ymyk.bean.MedicalGroupInfoList;
import com.yf.ymyk.ui.doctor.DoctorDetailActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order form's pickers: the team's doctors (ChooseTeamDoctorActivity) and the pick-up points (PickAddressListActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrderPickersTest {

    @Test
    public void theTeamsDoctorsAreListedAndTheTappedOneIsHandedBack() {
        TestBackend.signIn("13610002001");
        // groupId is passed as a string; the backend's team "2" has three doctors.
        ChooseTeamDoctorActivity choose = Robolectric.buildActivity(ChooseTeamDoctorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseTeamDoctorActivity.class).putExtra("groupId", "2")).setup().get();
        RecyclerView list = choose.findViewById(R.id.rv_group);
        // The rows arrive after the request returns, so row 0 is read only once all three are
        // bound.
        TestBackend.waitFor(() -> itemCount(list) == 3);
        assertTrue(texts(row(list, 0)).contains("赵丽"));

        // The detail button inside a row opens the doctor's page and does not pick the doctor.
        // Picking is a tap on the row itself, shown with row 1 below.
        row(list, 0).findViewById(R.id.detail).performClick();
        Intent detail = nextStarted();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The doctor page takes the id as the string extra userID.
        assertEquals("104", detail.getStringExtra("userID"));

        row(list, 1).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // The choice comes back whole, as a Serializable under data, and the test checks its
        // userID.
        assertEquals("105", ((MedicalGroupInfoList) shadowOf(choose).getResultIntent().getSerializableExtra("data")).getUserID());
    }

    @Test
    public void theTappedPickUpPointIsHandedBack() {
        // Built with Gson from the same JSON names a server reply would use. The assert at the end
        // shows that delivery_config_id lands in deliveryConfigId.
        ConfirmOrderBean.DeliveryInfoBean point = new Gson().fromJson("{\"delivery_config_id\":2,\"delivery_type\":2,"
                + "\"delivery_Name\":\"到店自提\",\"contact_phone\":\"0571-88000000\",\"contact_address\":\"市第一人民医院门诊楼一层\"}",
                ConfirmOrderBean.DeliveryInfoBean.class);
        ArrayList<ConfirmOrderBean.DeliveryInfoBean> points = new ArrayList<>();
        points.add(point);
        // The points reach the screen only through the list extra; nothing is fetched.
        PickAddressListActivity pick = Robolectric.buildActivity(PickAddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PickAddressListActivity.class).putParcelableArrayListExtra("list", points)).setup().get();
        RecyclerView list = pick.findViewById(R.id.rv_address);
        assertTrue(texts(row(list, 0)).contains("市第一人民医院门诊楼一层"));
        row(list, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The chosen point returns as a Parcelable under bean, and 2 is the config id given in the
        // JSON above.
        assertEquals(2, ((ConfirmOrderBean.DeliveryInfoBean) shadowOf(pick).getResultIntent().getParcelableExtra("bean")).deliveryConfigId);
    }
}
