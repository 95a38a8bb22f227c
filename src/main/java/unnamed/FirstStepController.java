/*
 * Drives one status text and one retry view from connection events. Nearly every path goes through
 * show, which sets the text, the retry flag and the view's visibility together, keeping them in
 * step. reset is the exception: it turns retry on without touching the text. bindView should run
 * first; before it the views are null, and calls only update retryEnabled.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.yf.ymyk.R;

/**
 * The first step of an acquisition screen: finding and connecting the ECG device. It shows where
 * the connection stands and lets the user try again (the screen's clm) once an attempt has ended.
 */
public class FirstStepController {
    /**
     * Indexed by setStep: 0 is searching, 1 is connecting (used by stop), 2 is connected (used by
     * complete).
     */
    private static final String[] STEPS = {"正在搜索心电设备…", "正在连接心电设备…", "设备已连接，准备采集"};

    private TextView stateText;
    private View retryView;
    private boolean retryEnabled;

    public void bindView(View root) {
        stateText = root.findViewById(R.id.ecgConnectState);
        retryView = root.findViewById(R.id.ecgConnectRetry);
        // Starting at step 0 also hides the retry view and clears the flag.
        setStep(0);
    }

    /** Steps 0 to 2 of the connection; an attempt is running, so no retry. */
    public void setStep(int step) {
        // Out-of-range steps are clamped: -1 shows step 0 and 5 shows step 2.
        show(STEPS[Math.max(0, Math.min(step, STEPS.length - 1))], false);
    }

    /** A code from the connection: 10 and 20 (link lost, connecting again), 30 (no device found). */
    public void setProgress(int code) {
        // Only 30 offers retry. Codes other than 10, 20 and 30 leave the text and flag unchanged.
        if (code == 30) {
            show("未找到心电设备，请确认设备已开机并靠近手机", true);
        } else if (code == 10 || code == 20) {
            show("连接中断，正在重新连接…", false);
        }
    }

    /** Bluetooth is on: the device is being connected. */
    public void stop() {
        setStep(1);
    }

    /** Bluetooth is off or not allowed: nothing can be connected until the user tries again. */
    public void pause() {
        show("请打开手机蓝牙后重试", true);
    }

    /** Back at the first step after an attempt ended: the last message stays, retry is offered. */
    public void reset() {
        retryEnabled = true;
        if (retryView != null) {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    /** The device is connected. */
    public void complete() {
        setStep(2);
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    private void show(String text, boolean retry) {
        // The flag is set before the null checks, so it stays correct even when no views are
        // bound.
        retryEnabled = retry;
        if (stateText != null) {
            stateText.setText(text);
        }
        if (retryView != null) {
            retryView.setVisibility(retry ? View.VISIBLE : View.GONE);
        }
    }
}
