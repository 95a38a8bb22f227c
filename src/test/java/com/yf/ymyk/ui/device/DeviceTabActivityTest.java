/*
 * Robolectric tests of the add-device screen. Each test signs in, opens the activity and waits
 * until the pager gets its adapter, which happens once the server's device types arrive. A tab's
 * model list is found by polling the fragments for the one whose type argument matches the page. A
 * model row's click is followed to the screen started next: Bluetooth search, QR scan or sleep
 * monitoring. The toolbar icon opens the shared search screen in device mode.
 */
package com.yf.ymyk.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.search.BLESearchActivity;
import com.yf.ymyk.ui.device.tab.DeviceTabActivity;
import com.yf.ymyk.ui.device.tab.list.DeviceListFragment;
import com.yf.ymyk.ui.qr.ScanQRActivity;
import com.yf.ymyk.ui.search.SearchActivity;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Add a device: the server's device types as tabs, each with its models; a model leads to how it is bound. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabActivityTest {
    private DeviceTabActivity tabs;
    private ViewPager pager;

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.signIn("13610000200");
        tabs = Robolectric.buildActivity(DeviceTabActivity.class).setup().get();
        pager = tabs.findViewById(R.id.viewPager);
        // The pager has no adapter until the device types load, so page counts and titles can only
        // be read after this wait.
        TestBackend.waitFor(() -> pager.getAdapter() != null);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The model list of the page shown, once it has rows. */
    private RecyclerView shownList(int page) {
        // Switches page without animation, so the fragment for that page is created without
        // running scroll frames.
        pager.setCurrentItem(page, false);
        // A one-slot array lets the polling lambda hand the found list out.
        RecyclerView[] list = new RecyclerView[1];
        TestBackend.waitFor(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                // Type arguments count from 1, so page 0 holds type 1. Fragments without a view
                // are skipped because the pager may keep unshown pages.
                if (f instanceof DeviceListFragment && f.getView() != null && f.getArguments().getInt("type") == page + 1) {
                    list[0] = f.getView().findViewById(R.id.mRecycleView);
                }
            }
            // Waits for rows, since each fragment loads its models on its own.
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    @Test
    public void tabsAreTheServersDeviceTypesAndABraceletModelLeadsToTheBluetoothSearch() {
        // Four types: page 0 is the first title and page 3 the last.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("智能手环", pager.getAdapter().getPageTitle(0));
        assertEquals("睡眠监测", pager.getAdapter().getPageTitle(3));
        RecyclerView models = shownList(0);
        assertEquals(2, models.getAdapter().getItemCount());
        assertEquals("ZL03智能手环", ((TextView) HealthTestSupport.row(models, 1).findViewById(R.id.deviceHint)).getText().toString());

        HealthTestSupport.row(models, 1).performClick();
        Intent search = next();
        assertEquals(BLESearchActivity.class.getName(), search.getComponent().getClassName());
        // Model row 1 of type 1 passes platform id "2" and type 1 on to the search.
        assertEquals("2", search.getStringExtra("monitors_platefrom_ID"));
        assertEquals(1, search.getIntExtra("type", 0));
    }

    @Test
    public void ecgClothesAreBoundByQrAndTheSleepBeltByItsOwnScreens() {
        RecyclerView ecg = shownList(2);
        // On the ECG page, row 1 (model 6) is bound by scanning a QR code.
        HealthTestSupport.row(ecg, 1).performClick(); // 心电衣, model 6
        assertEquals(ScanQRActivity.class.getName(), next().getComponent().getClassName());

        RecyclerView sleep = shownList(3);
        // On the sleep page, row 0 (model 5) opens its own monitoring screen.
        HealthTestSupport.row(sleep, 0).performClick(); // 睡眠监测带, model 5
        assertEquals(SleepMonitoringActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void searchIconOpensTheDeviceSearch() {
        tabs.findViewById(R.id.simple_right_img).performClick();
        Intent search = next();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("DeviceSearchFragment", search.getStringExtra("fragmentType"));
    }
}
