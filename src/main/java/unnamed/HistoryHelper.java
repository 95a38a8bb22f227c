/*
 * Shows status texts in a panel while the recorder's history is read, and passes the recorder's
 * callbacks on to a PlayerControl. configure sets the player's sizes, onRecordChanged hands over
 * the record, and onStopped releases the player. bindView must run before any callback, because
 * each callback uses the player or the views that bindView stores.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.yf.ymyk.R;

/**
 * The 24-hour screen's history part: shows how the read-out of the recorder's stored data goes and
 * hands the finished record to the screen.
 */
public class HistoryHelper implements EcgListener {
    private View root;
    private TextView progressText;
    private PlayerControl player;

    public void bindView(View root, PlayerControl player) {
        this.root = root;
        this.progressText = root.findViewById(R.id.hisProgress);
        this.player = player;
    }

    @Override
    public void configure(int noEcgLength, int ecgLength) {
        player.setSize(noEcgLength, ecgLength);
        show("正在读取历史数据…");
    }

    @Override
    public void onRecordChanged(Listener record) {
        player.setListener(record);
    }

    @Override
    public void onDataReady(String deviceId, int percent, int size, int received) {
        // Only percent is shown; size and received are not used.
        show("历史数据读取完成(" + percent + "%)");
    }

    @Override
    public void onStopped() {
        player.release();
    }

    @Override
    public void onProgress(int progress) {
        show("正在连接设备(" + progress + "秒)");
    }

    private void show(String text) {
        root.setVisibility(View.VISIBLE);
        progressText.setText(text);
    }
}
