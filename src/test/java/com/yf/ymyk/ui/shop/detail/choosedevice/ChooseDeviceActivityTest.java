/*
 * Checks the trial-device picker. It loads the trial devices for the goods id passed in, refuses
 * to confirm until a row has been tapped, and then opens the trial order form with both the goods
 * id and the chosen device's id.
 */
package com.yf.ymyk.ui.shop.detail.choosedevice;

import static com.yf.ymyk.ui.ShopFixture.itemCount;
import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static com.yf.ymyk.ui.ShopFixture.row;
import static com.yf.ymyk.ui.ShopFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.shop.detail.tryorder.TryOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceActivityTest {

    @Test
    public void aChosenTrialDeviceOpensItsOrderFormAndNoneIsRefused() {
        TestBackend.signIn("13610001801");
        // The goods id arrives as a string extra, and the order form later receives it unchanged.
        ChooseDeviceActivity choose = Robolectric.buildActivity(ChooseDeviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseDeviceActivity.class).putExtra("goodsId", "4")).setup().get();
        RecyclerView list = choose.findViewById(R.id.choose_try_recyclerView);
        TestBackend.waitFor(() -> itemCount(list) == 1);
        assertTrue(texts(row(list, 0)).contains("家用呼吸机试用"));

        // Confirming with no row tapped shows a toast and starts nothing, so nextStarted returns
        // null.
        choose.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Tapping the only row selects it; the second confirm then goes through.
        row(list, 0).performClick();
        choose.findViewById(R.id.tv_confirm).performClick();
        Intent order = nextStarted();
        assertEquals(TryOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("4", order.getStringExtra("goodsId"));
        // The chosen device's id, 41, travels as the string extra tryGoodsId beside the goods id.
        assertEquals("41", order.getStringExtra("tryGoodsId"));
    }
}
