/*
 * Checks HealthDeviceActivity, which the clickPosition extra switches between health devices (1)
 * and health packages (2). Each mode shows its own title, its tab types and goods lists in the
 * tabs. Tab fragments are read from the activity's private fragments list. Their views appear
 * later than setup, so firstTabList returns null until then and the tests poll it through waitFor.
 */
package com.yf.ymyk.ui.main.newshop;

import static com.yf.ymyk.ui.ShopFixture.field;
import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthDeviceActivityTest {

    /**
     * clickPosition chooses the mode; its value is what the title assertions below tell apart.
     */
    private HealthDeviceActivity open(int clickPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthDeviceActivity.class).putExtra("clickPosition", clickPosition);
        return Robolectric.buildActivity(HealthDeviceActivity.class, intent).setup().get();
    }

    private static TabLayout tabs(HealthDeviceActivity a) {
        return a.findViewById(R.id.health_tab_layout);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView firstTabList(HealthDeviceActivity a) {
        // Reads the private fragments field by reflection. Returning null, rather than throwing,
        // while the view is missing lets the polling lambdas retry.
        Fragment f = ((List<Fragment>) field(a, "fragments")).get(0);
        return f.getView() == null ? null : f.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void devicesAreTabbedByTypeAndAGoodsOpensItsDetail() {
        TestBackend.signIn("13610001401");
        HealthDeviceActivity devices = open(1);
        assertEquals("健康设备", ((TextView) devices.findViewById(R.id.simple_title)).getText().toString());
        // Tabs are built from an answer, so three are waited for before the first tab's text is
        // read.
        TestBackend.waitFor(() -> tabs(devices).getTabCount() == 3);
        assertEquals("血压计", tabs(devices).getTabAt(0).getText().toString());
        TestBackend.waitFor(() -> firstTabList(devices) != null && itemCount(firstTabList(devices)) == 1);
        RecyclerView list = firstTabList(devices);
        assertTrue(texts(row(list, 0)).contains("智能血压计 BP5S"));
        row(list, 0).performClick();
        // A goods row opens NewShopDetailActivity with its goods id as a string, here 1 for the
        // BP5S monitor.
        Intent detail = nextStarted();
        assertEquals(NewShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goodsId"));
    }

    @Test
    public void packagesShowThePackageTypes() {
        TestBackend.signIn("13610001402");
        HealthDeviceActivity packages = open(2);
        assertEquals("健康套餐", ((TextView) packages.findViewById(R.id.simple_title)).getText().toString());
        TestBackend.waitFor(() -> tabs(packages).getTabCount() == 3);
        assertEquals("睡眠套餐", tabs(packages).getTabAt(0).getText().toString());
        TestBackend.waitFor(() -> firstTabList(packages) != null && itemCount(firstTabList(packages)) == 1);
        assertTrue(texts(row(firstTabList(packages), 0)).contains("睡眠监测套餐"));
    }
}
