/*
 * Each test fills an adapter with beans and attaches it through show() to a RecyclerView that is
 * measured and laid out at 1080×4000 px, so that every row is bound. It then reads views of the
 * bound rows through text(). When data arrive after the adapter is attached, the test calls
 * relayout() again so the new rows get view holders.
 */
package com.yf.ymyk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.bean.NewShopHomePageBean;
import com.yf.ymyk.bean.OrderList;
import com.yf.ymyk.bean.PatientListData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The project's adapters bound to real beans inside a laid-out RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    private RecyclerView list;

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // The theme wrapper lets the row layouts resolve the app's theme attributes.
        list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        relayout();
        return list;
    }

    private void relayout() {
        // A fixed, tall exact size means all test rows fit on screen and are bound in one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private TextView text(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so a
        // missing row fails the test with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void goodsCardStrikesThroughTheOriginalPrice() {
        NewShopHomePageBean.GoodsBean goods = new NewShopHomePageBean.GoodsBean();
        goods.goods_name = "血压计";
        goods.discount_amount = "299.00";
        goods.goods_amount = "399.00";
        goods.goods_sales = "12";
        ShopPageGoodsListAdapter adapter = new ShopPageGoodsListAdapter();
        adapter.setNewData(Collections.singletonList(goods));
        show(adapter);
        TextView original = text(0, R.id.tv_original_money);
        // The adapter prefixes the original price and strikes it through; the check on the name
        // below confirms that the flag is set on the original price only.
        assertEquals("原价¥ 399.00", original.getText().toString());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("299.00", text(0, R.id.tv_money).getText().toString());
        assertEquals(0, text(0, R.id.tv_name).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void orderStatusReadsByOrderTypeAndAnEmptyMemberTitleIsHidden() {
        MineInquiryListAdapter adapter = new MineInquiryListAdapter();
        // The three rows differ in their leading numbers. The assertions pin the status text each
        // row yields, and only the middle row has a non-empty member title.
        adapter.setNewData(Arrays.asList(
                new OrderList(1, 1, 1, "图文", "", "10", "2026-12-01", ""),
                new OrderList(2, 5, 1, "商品", "", "10", "2026-12-01", "护士"),
                new OrderList(3, 7, 1, "套餐", "", "10", "2026-12-01", "")));
        show(adapter);
        assertEquals("未接诊", text(0, R.id.status).getText().toString());
        assertEquals("进行中", text(1, R.id.status).getText().toString());
        assertEquals("已购买", text(2, R.id.status).getText().toString());
        assertEquals(View.GONE, text(0, R.id.memberTitle).getVisibility());
        assertEquals(View.VISIBLE, text(1, R.id.memberTitle).getVisibility());
        assertEquals("护士", text(1, R.id.memberTitle).getText().toString());
    }

    @Test
    public void monitorListFramesReadingsWithHeaderAndImageRows() {
        MonitorHomeAdapter adapter = new MonitorHomeAdapter(true);
        show(adapter);
        // With no data set the adapter shows no rows at all, not even the header.
        assertEquals(0, adapter.getItemCount());
        // Two readings become four rows: a header first, then one row per reading, and an image
        // row last.
        adapter.setData(Arrays.asList(
                new PatientListData("1", "", "0/0", "", 3),
                new PatientListData("2", "", "150/95", "偏高", 3)), false);
        // The data arrive after attachment, so another layout pass is needed before the holders
        // can be looked up.
        relayout();
        assertEquals(4, adapter.getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof MonitorHomeAdapter.MonitorHomeHeaderViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof MonitorHomeAdapter.MonitorHomeImgViewHolder);
        assertEquals("2项异常指标", text(0, R.id.headerWarnTxt).getText().toString());
        // A reading of 0/0 shows the not-measured text with its hint hidden, while a real reading
        // fills in the name, value, unit and hint.
        assertEquals("未测量", text(1, R.id.itemTitle).getText().toString());
        assertEquals(View.GONE, text(1, R.id.itemHint).getVisibility());
        assertEquals("血压：", text(2, R.id.itemTitleName).getText().toString());
        assertEquals("150/95", text(2, R.id.itemTitle).getText().toString());
        assertEquals("mmHg", text(2, R.id.itemTitleUnit).getText().toString());
        assertEquals("偏高", text(2, R.id.itemHint).getText().toString());
    }

    @Test
    public void doctorDetailRowsAreHeaderIntroductionsAndTeam() {
        DoctorDetailAdapter adapter = new DoctorDetailAdapter();
        show(adapter);
        // With four items the expected order is header, introduction, introduction, team: the
        // first row is the header, the last is the team row, and the rows between are
        // introductions.
        adapter.setData(Arrays.asList("a", "b", "c", "d"));
        relayout();
        int[] types = new int[4];
        for (int i = 0; i < 4; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        assertTrue(Arrays.equals(new int[] {adapter.getHeaderType(), adapter.getIntroduceType(), adapter.getIntroduceType(), adapter.getTeamType()}, types));
        // A one-element array lets the lambda record the clicked position; -1 means no click has
        // arrived.
        int[] clicked = {-1};
        adapter.setOnItemImgClickListener(position -> {
            clicked[0] = position;
            // The listener is a Kotlin (Int) -> Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, clicked[0]);
        // With a single item the only row is the header, so row types depend on the size of the
        // list rather than on a fixed table.
        adapter.setData(Collections.singletonList("a"));
        assertEquals(adapter.getHeaderType(), adapter.getItemViewType(0));
    }

    @Test
    public void hotGoodsShowsThreeCards() {
        NewShopHomePageBean.HotGoodsBean[] hot = new NewShopHomePageBean.HotGoodsBean[3];
        for (int i = 0; i < 3; i++) {
            hot[i] = new NewShopHomePageBean.HotGoodsBean();
            hot[i].goods_name = "热卖" + i;
            // For i = 2 this gives "29.00", the value checked below.
            hot[i].discount_amount = i + "9.00";
        }
        ShopHotListAdapter adapter = new ShopHotListAdapter();
        // Four items are given, with the first repeated at the end, but the test expects only
        // three children, so the fourth item gets no row.
        adapter.setNewData(Arrays.asList(hot[0], hot[1], hot[2], hot[0]));
        show(adapter);
        assertEquals(3, list.getChildCount());
        assertEquals("热卖2", text(2, R.id.tv_name).getText().toString());
        assertEquals("29.00", text(2, R.id.tv_money).getText().toString());
    }
}
