/*
 * Opens team "1"'s detail page against the test backend and checks its header, its lists and where
 * its member and article rows lead. The "more" page is also built from the exact intent the team
 * page starts, and its own article row is checked. Lists are measured and laid out by hand so
 * their rows exist and can be clicked.
 */
package com.yf.ymyk.ui.main.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A team's page: its leader and members, its service packages and goods, its articles. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTeamDetailActivityTest {
    /**
     * The team page, built fresh for each test.
     */
    private DoctorTeamDetailActivity a;

    @Before
    public void setUp() {
        TestBackend.get();
        TestBackend.signIn("13610017001");
        // Setup waits for both the member list and the article list to fill, so every test starts
        // with the page fully loaded.
        a = Robolectric.buildActivity(DoctorTeamDetailActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
        TestBackend.waitFor(() -> list(R.id.rv_group).getAdapter().getItemCount() == 3
                && list(R.id.newsRecycleView).getAdapter().getItemCount() == 2);
    }

    /**
     * Measures the list with no limits on width or height, so it sizes itself to its content, then
     * lays it out at that size so its rows are created.
     */
    private RecyclerView list(int id) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Pops the next intent the application started, or null if there is none.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTeamShowsItsLeaderAndAMemberOpensHisInquiryPage() {
        assertEquals("心血管健康团队", ((TextView) a.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("张明", ((TextView) a.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals(2, list(R.id.serviceRecycleView).getAdapter().getItemCount());
        assertEquals(3, list(R.id.shopRecycleView).getAdapter().getItemCount());
        // The third member row opens the inquiry page for user "103".
        itemAt(list(R.id.rv_group), 2).performClick();
        Intent next = next();
        assertEquals(DoctorInquiryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("userID"));
    }

    @Test
    public void anArticleOpensItsText() {
        itemAt(list(R.id.newsRecycleView), 1).performClick();
        Intent[] web = new Intent[1];
        // The assignment inside the lambda keeps the popped intent. Polling is needed because the
        // article screen may not have started at the moment of the click.
        TestBackend.waitFor(() -> (web[0] = next()) != null);
        assertEquals("冬季如何保护心脏", web[0].getStringExtra("title"));
        assertEquals("注意保暖，避免清晨剧烈运动，按时服药，出现胸闷胸痛及时就医。", web[0].getStringExtra("data"));
    }

    @Test
    public void moreArticlesOpensTheWholeListWhoseArticlesOpenTheirText() {
        a.findViewById(R.id.tv_more_news).performClick();
        Intent more = next();
        assertEquals(MoreDetailActivity.class.getName(), more.getComponent().getClassName());
        // The more page gets type 3 and the team's two articles as a serializable list.
        assertEquals(3, more.getIntExtra("type", 0));
        assertEquals(2, ((List<?>) more.getSerializableExtra("news_list")).size());

        // Built from the very intent the team page started, so the more page receives the same
        // extras.
        MoreDetailActivity all = Robolectric.buildActivity(MoreDetailActivity.class, more).setup().get();
        RecyclerView news = all.findViewById(R.id.newsRecycleView);
        assertEquals(View.VISIBLE, news.getVisibility());
        assertEquals(2, news.getAdapter().getItemCount());
        itemAt(news, 0).performClick();
        Intent[] web = new Intent[1];
        TestBackend.waitFor(() -> (web[0] = next()) != null);
        assertEquals("高血压患者的日常自测", web[0].getStringExtra("title"));
        assertEquals("测量前静坐五分钟，袖带与心脏同高，每天早晚各测两次并记录。", web[0].getStringExtra("data"));
    }

    /** The list's item at the position, scrolled to and laid out (a phone-sized list). */
    static View itemAt(RecyclerView rv, int position) {
        // Scrolling, then measuring and laying out at a fixed phone size, guarantees the row at
        // the position has a view holder. Otherwise findViewHolderForAdapterPosition would return
        // null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
