/*
 * Checks the sleep report screen against data recorded through the backend's health routes. Each
 * test records a night for a fresh user, fetches that day's detail through the app's own API
 * client, and opens the screen with the returned bean as an intent extra. The first test checks
 * the times, the heart rates and the turn-overs for a calm night. The second records extreme heart
 * rates and many turn-overs and checks how they are flagged.
 */
package com.yf.ymyk.ui.sleep;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import backend.HealthDataRoutes;
import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.bean.SleepDetailBean;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.RetrofitHelper;

/** A night's sleep report, as the server sends it for the day. */
@RunWith(RobolectricTestRunner.class)
public class SleepDetailActivityTest {
    /**
     * The screen is given the already-fetched bean through the sleep_detail_bean extra.
     */
    private static SleepDetailActivity open(SleepDetailBean bean) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepDetailActivity.class).putExtra("sleep_detail_bean", bean);
        return Robolectric.buildActivity(SleepDetailActivity.class, intent).setup().get();
    }

    private static String text(SleepDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWhenTheUserFellAsleepAndGotUpAndTheHeartRates() {
        Store.User user = TestBackend.signIn("13610001101");
        // The night is dated relative to today, and its ISO date string is the key the detail
        // request uses.
        LocalDate night = LocalDate.now().minusDays(1);
        // The asserted times fit 30-minute slots from 22:30. The first slot is marked 0 and ends
        // at 23:00, the asleep time shown. Seventeen slots, 510 minutes, end at 07:00, the get-up
        // time shown.
        HealthDataRoutes.of(TestBackend.get()).recordSleep(user, new HealthDataRoutes.SleepNight(night.atTime(22, 30), 30,
                Arrays.asList("0", "1", "2", "2", "1", "2", "2", "1", "2", "1", "2", "1", "1", "2", "2", "1", "0"),
                Arrays.asList(58, 62, 70, 66), 12));
        // blockingFirst waits for the reply, so the bean is complete before the screen opens.
        SleepDetailBean bean = RetrofitHelper.getApiService().getSleepDetail(night.toString()).blockingFirst().getData();

        SleepDetailActivity screen = open(bean);
        assertEquals("23:00", text(screen, R.id.tv_moon_time));
        assertEquals("07:00", text(screen, R.id.tv_sun_time));
        assertEquals("23:00", text(screen, R.id.tv_start_sleep_time));
        // Of the rates 58, 62, 70 and 66, the highest is 70 and the lowest is 58, and all three
        // states read normal.
        assertEquals("70次/分钟", text(screen, R.id.tv_highest_heart_rate));
        assertEquals("58次/分钟", text(screen, R.id.tv_lowest_heart_rate));
        assertEquals("正常", text(screen, R.id.tv_highest_heart_rate_state));
        assertEquals("正常", text(screen, R.id.tv_lowest_heart_rate_state));
        assertEquals("正常", text(screen, R.id.tv_average_heart_rate_state));
        // The turn-over count recorded, 12, is shown as is.
        assertEquals("12次", text(screen, R.id.tv_turn_over_amount));
    }

    @Test
    public void aHighHeartRateAndARestlessNightAreFlagged() {
        Store.User user = TestBackend.signIn("13610001102");
        LocalDate night = LocalDate.now().minusDays(2);
        HealthDataRoutes.of(TestBackend.get()).recordSleep(user, new HealthDataRoutes.SleepNight(night.atTime(23, 0), 60,
                Arrays.asList("1", "2", "1", "2", "1", "2", "1"), Arrays.asList(80, 120, 35), 45));
        SleepDetailBean bean = RetrofitHelper.getApiService().getSleepDetail(night.toString()).blockingFirst().getData();

        SleepDetailActivity screen = open(bean);
        // With rates 80, 120 and 35, the highest (120) is flagged high and the lowest (35) flagged
        // low; 45 turn-overs are flagged as too many.
        assertEquals("偏高", text(screen, R.id.tv_highest_heart_rate_state));
        assertEquals("偏低", text(screen, R.id.tv_lowest_heart_rate_state));
        assertEquals("过多", text(screen, R.id.tv_turn_over_state));
    }
}
