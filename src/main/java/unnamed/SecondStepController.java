/*
 * Shows the current recording stage in the ecgCollectStep text view. bindView must come first,
 * because setStep does nothing until the view is found.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.yf.ymyk.R;

/**
 * The second step of the quick acquisition screen, over the live wave: which stage the recording
 * is at (0 waiting for the signal, 1 recording, 2 recorded and being saved).
 */
public class SecondStepController {
    /**
     * Indexed by step: 0, 1 and 2.
     */
    private static final String[] STEPS = {"正在检测信号，请保持静止", "正在采集，请保持静止", "采集完成，正在保存"};

    private TextView stepText;

    public void bindView(View root) {
        stepText = root.findViewById(R.id.ecgCollectStep);
    }

    public void setStep(int step) {
        if (stepText != null) {
            // Out-of-range steps are clamped: -1 shows stage 0, and 7 shows stage 2.
            stepText.setText(STEPS[Math.max(0, Math.min(step, STEPS.length - 1))]);
        }
    }
}
