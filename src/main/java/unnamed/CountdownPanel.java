/*
 * Wraps a countdown panel: it shows a waiting number and progress in a circular view plus a
 * remaining-time line, and forwards the other listener callbacks to a PlayerControl. bindViews
 * must run before anything else, since it looks up the views under the root and stores the
 * listener that i, k, l and m use.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.evmelor.ecg.sdk.widget.CountDownCircleView;
import com.yf.yyb.R;

public class CountdownPanel implements MeasureStatusListener {

    public CountDownCircleView countDownView;
    public PlayerControl listener;
    public View panelView;
    public TextView timeText;
    public View contentView;

    @Override
    public void i(int x, int y) {
        listener.i(x, y);
    }

    @Override
    public void j(int what) {
        // Only this callback skips forwarding when no listener has been bound.
        if (listener != null) {
            listener.j(what);
        }
    }

    @Override
    public void k(Listener callback) {
        listener.k(callback);
    }

    @Override
    public void l() {
        listener.l();
    }

    @Override
    public void m(String waitnum, String time, int rest, int max) {
        // Shows the root, labels the circle with waitnum, sets its progress to rest out of max,
        // and puts time after a fixed label in timeText.
        panelView.setVisibility(View.VISIBLE);
        countDownView.setValue(waitnum);
        countDownView.setMax(max);
        countDownView.setProgress(rest);
        timeText.setText("预计剩余时间 " + time);
    }
    public View getPanelView() {
        return panelView;
    }

    public void bindViews(View root, PlayerControl listener) {
        countDownView = root.findViewById(R.id.aiv2);
        timeText = root.findViewById(com.lihang.R.id.time);
        contentView = root.findViewById(R.id.show);
        // The root itself is the panel that m makes visible and that getPanelView returns.
        panelView = root;
        this.listener = listener;
    }
}
