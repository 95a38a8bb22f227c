package com.yf.ymyk.ui.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.yf.ymyk.R;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringActivity;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringOneActivity;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringThreeActivity;
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringTwoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The sleep belt's set-up steps, each replacing the last, up to its Wi-Fi screen. */
@RunWith(RobolectricTestRunner.class)
public class SleepMonitoringActivityTest {
    /** Taps the view and checks the step opened the next screen and closed itself. */
    private static Intent tap(Activity step, int id, Class<?> next) {
        step.findViewById(id).performClick();
        Intent started = shadowOf(step).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        assertTrue(step.isFinishing());
        return started;
    }

    @Test
    public void theStepsLeadOnToTheWifiScreen() {
        tap(Robolectric.buildActivity(SleepMonitoringActivity.class).setup().get(), R.id.tv_confirm, SleepMonitoringOneActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringOneActivity.class).setup().get(), R.id.tv_next, SleepMonitoringTwoActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringTwoActivity.class).setup().get(), R.id.tv_two_next, SleepMonitoringThreeActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringThreeActivity.class).setup().get(), R.id.tv_three_next, DeviceNetworkActivity.class);
    }

    @Test
    public void theLaterStepsGoBackOne() {
        tap(Robolectric.buildActivity(SleepMonitoringTwoActivity.class).setup().get(), R.id.tv_two_last, SleepMonitoringOneActivity.class);
        tap(Robolectric.buildActivity(SleepMonitoringThreeActivity.class).setup().get(), R.id.tv_three_last, SleepMonitoringTwoActivity.class);
    }

    @Test
    public void theWifiScreenWithoutWifiAsksToConnectFirst() {
        Robolectric.buildActivity(DeviceNetworkActivity.class).setup();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("请先连接WiFi网络"));
    }
}
