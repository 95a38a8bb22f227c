/*
 * Exercises SearchActivity in Robolectric. The fragmentType extra chooses what is searched:
 * doctors, one hospital's visiting doctors, devices, or shop goods. Each test signs in, types a
 * keyword and presses confirm, then uses TestBackend.waitFor until the adapter count matches the
 * backend data. itemAt makes rows real by laying the list out at phone size, and texts flattens a
 * row into its strings. A row click is checked through the next intent the application started,
 * its extras, and whether the search screen finished.
 */
package com.yf.ymyk.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.HealthServer;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.ShopFixture;
import com.yf.ymyk.ui.device.search.BLESearchActivity;
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity;
import com.yf.ymyk.ui.reserve.hospital.InfoReserveActivity;
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The search screen: a keyword searches the list of the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Before
    public void setUp() {
        TestBackend.get();
    }

    private static SearchActivity open(String phone, Intent intent) {
        TestBackend.signIn(phone);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static void search(SearchActivity a, String keyword) {
        ((EditText) a.findViewById(R.id.search)).setText(keyword);
        a.findViewById(R.id.confirm).performClick();
    }

    /**
     * Works depth-first. A TextView adds its text, and that includes EditText and Button because
     * they extend TextView. A ViewGroup adds its children's texts in child order, and any other
     * view adds nothing. A row holding an image and two labels therefore gives a list of two
     * strings.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Measures at an exact width of 1080 and an unspecified height, so the list grows to fit its
     * rows. It then lays the list out at that measured height.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void aDoctorFoundByFieldOpensHisInquiryPage() {
        SearchActivity a = open("13610004001", new Intent().putExtra("fragmentType", "DoctorSearchFragment"));
        search(a, "糖尿病");
        RecyclerView list = a.findViewById(R.id.mRecycleView);
        // Two doctors match, and the test does not rely on their order, so the texts of both rows
        // are pooled before the names are checked.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = texts(itemAt(list, 0));
        shown.addAll(texts(itemAt(list, 1)));
        assertTrue(shown.toString(), shown.contains("赵丽") && shown.contains("陈刚"));
        itemAt(list, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoctorInquiryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second row's doctor id arrives as the string extra userID, and picking a result also
        // closes the search screen.
        assertEquals("105", next.getStringExtra("userID"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noDoctorFoundSaysSo() {
        SearchActivity a = open("13610004002", new Intent().putExtra("fragmentType", "DoctorSearchFragment"));
        search(a, "牙科");
        TestBackend.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void blankKeywordAsksForOneAndAnEmptyBoxCancels() {
        SearchActivity a = open("13610004003", new Intent().putExtra("fragmentType", "DoctorSearchFragment"));
        // A keyword of only spaces counts as blank, so the text is trimmed before the emptiness
        // check.
        search(a, "   ");
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.search)).setText("");
        assertEquals("取消", ((TextView) a.findViewById(R.id.confirm)).getText().toString());
        // Moves the clock one second past the first click so the two clicks do not happen at the
        // same instant.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aHospitalsChannelSearchesOnlyItsDoctors() {
        // With VisitingChannelActivity, the hospital_ID extra limits the search to that hospital's
        // doctors; exactly one doctor of hospital 2 matches here.
        SearchActivity a = open("13610004004", new Intent().putExtra("fragmentType", "VisitingChannelActivity").putExtra("hospital_ID", 2));
        search(a, "刘");
        RecyclerView list = a.findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(itemAt(list, 0)).contains("刘洋"));
    }

    @Test
    public void aDoctorFoundInAHospitalIsBookedThroughTheForm() {
        SearchActivity a = open("13610004006", new Intent().putExtra("fragmentType", "VisitingChannelActivity").putExtra("hospital_ID", 1));
        search(a, "王");
        RecyclerView list = a.findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        itemAt(list, 0).performClick();
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoReserveActivity.class.getName(), form.getComponent().getClassName());

        HealthServer server = TestBackend.get();
        // The form is built from the intent the search itself started, so the extras the search
        // put on it drive the booking.
        InfoReserveActivity reserve = Robolectric.buildActivity(InfoReserveActivity.class, form).setup().get();
        ((EditText) reserve.findViewById(R.id.phone)).setText("13610004106");
        reserve.findViewById(R.id.verifyButton).performClick();
        TestBackend.waitFor(() -> server.store.captchaOf("13610004106") != null);
        ((EditText) reserve.findViewById(R.id.name)).setText("韩梅梅");
        ((EditText) reserve.findViewById(R.id.idCard)).setText("110101198808080028");
        ((EditText) reserve.findViewById(R.id.verifyCode)).setText(server.store.captchaOf("13610004106"));
        reserve.findViewById(R.id.start).performClick();
        TestBackend.waitFor(reserve::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceFoundOpensItsPairingScreen() {
        SearchActivity a = open("13610004007", new Intent().putExtra("fragmentType", "DeviceSearchFragment"));
        search(a, "血氧仪");
        RecyclerView list = a.findViewById(R.id.mRecycleView);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 is a header with the result count, so the two devices sit at positions 1 and 2 and
        // the adapter holds three items.
        assertTrue(texts(itemAt(list, 0)).contains("共2个结果"));
        assertTrue(texts(itemAt(list, 1)).contains("指夹式血氧仪"));
        itemAt(list, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BLESearchActivity.class.getName(), next.getComponent().getClassName());
        // The extras are read with a default of 0, so a missing extra fails these checks.
        assertEquals(3, next.getIntExtra("monitors_platefrom_ID", 0));
        assertEquals(2, next.getIntExtra("type", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void typedGoodsNamesFilterTheGoodsAndAGoodOpensItsPage() {
        SearchActivity a = open("13610004005", new Intent().putExtra("fragmentType", "GoodsSearchFragment"));
        RecyclerView list = a.findViewById(R.id.rv_common_shop);
        // The goods fragment lists six goods before any keyword is typed, and it has its own
        // search box inside the fragment's view.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 6);
        View box = a.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.search);
        ((EditText) box).setText("血氧");
        // Runs the main looper 900 ms forward so that delayed work posted by the typing can run;
        // the filtered list then holds one item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        SwipeRefreshLayout pull = a.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.mSwipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ShopFixture.field(pull, "mListener")).onRefresh();
        TestBackend.waitFor(() -> !pull.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(itemAt(list, 0)).contains("指夹式血氧仪 O2"));
        itemAt(list, 0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("goodsId"));
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolling first makes the next layout bind this position, and the exact 1080 by 1920
        // measure and layout then create its holder. If nothing is bound there,
        // findViewHolderForAdapterPosition returns null and reading itemView throws
        // NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
