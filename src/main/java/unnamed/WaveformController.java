/*
 * bindView looks up two views under a root, and the setters forward titles, padding and sample
 * arrays to them. Every setter does nothing until bindView has run, and also does nothing when an
 * id is missing from the bound layout and the lookup returned null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.yf.ymyk.R;
import com.yf.ymyk.widget.EcgSurfaceView;

import java.util.ArrayList;

/**
 * The live wave of an acquisition screen: the samples go to its EcgSurfaceView, the title (the
 * recording's remaining time) to the text above it.
 */
public class WaveformController {
    private EcgSurfaceView waveView;
    private TextView titleText;

    public void bindView(View root) {
        waveView = root.findViewById(R.id.ecgWave);
        titleText = root.findViewById(R.id.ecgWaveTitle);
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (waveView != null) {
            waveView.setPadding(left, top, right, bottom);
        }
    }

    public void setData(float[] samples) {
        if (waveView == null || samples == null) {
            return;
        }
        // Each float becomes one EcgPoint with 0 as its first argument and the sample as its
        // value. The whole batch goes to the view in one addSamples call, and an empty array sends
        // an empty list.
        ArrayList<EcgPoint> points = new ArrayList<>(samples.length);
        for (float value : samples) {
            points.add(new EcgPoint(0, value));
        }
        waveView.addSamples(points);
    }
}
