/*
 * Hosts ShopFragment in a bare AppCompatActivity, waits for its two hospital rows, and checks that
 * a row opens ShopWebActivity with the hospital's name and page address.
 */
package com.yf.ymyk.ui.main.shop;

import static com.yf.ymyk.ui.ShopFixture.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.web.ShopWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hospital shop list (nothing opens it; hosted here in a bare activity). */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {
    @Test
    public void listsTheHospitalsAndARowOpensItsPage() {
        TestBackend.signIn("13640000001");
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShopFragment shop = ShopFragment.Factory.newInstance(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        RecyclerView list = shop.requireView().findViewById(R.id.mRecycleView);
        // Rows come from the backend, so the list is polled until both hospitals are in.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without a layout no view holder exists for position 0, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("市第一人民医院", ((TextView) row.findViewById(R.id.hospitalName)).getText().toString());

        row.performClick();
        Intent page = nextStarted();
        assertEquals(ShopWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("市第一人民医院", page.getStringExtra("title"));
        // The page address is the backend's base URL joined with the hospital's file path.
        assertEquals(TestBackend.get().baseUrl() + "files/hospital-1.html", page.getStringExtra("URL"));
    }
}
