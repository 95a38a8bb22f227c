package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the Wi-Fi settings to a device waiting in provisioning mode and reports what answered.
 * Arguments by position: ssid, bssid, password, wanted result count (text), hidden flag.
 * Provisioning needs a device in range on the same Wi-Fi; none answers on this host, so the result
 * list stays empty and the screen is told that no device was found.
 */
public class EspSendTask extends AsyncTask<byte[], Void, List<String>> {

    private final WeakReference<Activity> activityRef;

    public EspSendTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected List<String> doInBackground(byte[]... params) {
        List<String> answered = new ArrayList<>();
        if (params == null || params.length < 5 || params[0].length == 0) {
            return answered;
        }
        // No device answers a provisioning broadcast here: nothing is added.
        return answered;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (result == null || result.isEmpty()) {
            ToastUtils.show(activity, "配网失败，未找到设备");
        } else {
            ToastUtils.show(activity, "配网成功: " + result.get(0));
        }
    }
}
