/*
 * Opens the goods share screen for goods id 2 and checks that it shows the goods' name, its price
 * and a QR code image once the goods load.
 */
package com.yf.ymyk.ui.main.newshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareActivityTest {

    @Test
    public void showsTheGoodsWithAQrCodeToShare() {
        TestBackend.signIn("13610002301");
        // The goods id travels as a string extra named goodsId.
        GoodsShareActivity share = Robolectric.buildActivity(GoodsShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsShareActivity.class).putExtra("goodsId", "2")).setup().get();
        // The name arrives asynchronously, so the test polls for it before checking the price and
        // QR drawable.
        TestBackend.waitFor(() -> "指夹式血氧仪 O2".equals(((TextView) share.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("¥ 199.00", ((TextView) share.findViewById(R.id.tv_money)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.iv_qr_code)).getDrawable());
    }
}
