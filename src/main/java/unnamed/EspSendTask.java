/*
 * Runs EspTouch provisioning off the main thread and reports the outcome in a toast.
 * doInBackground takes byte arrays and builds an EsptouchTask with the application context. It
 * collects the BSSIDs of the results marked successful. onPostExecute shows either a failure toast
 * or the first BSSID. The activity is held weakly, so a collected activity stops the work before
 * it starts and suppresses the toast afterwards.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the Wi-Fi settings to a device waiting in provisioning mode (EspTouch) and reports what
 * answered. Arguments by position: ssid, bssid, password, wanted result count (text), hidden flag.
 */
public class EspSendTask extends AsyncTask<byte[], Void, List<String>> {

    private final WeakReference<Activity> activityRef;

    public EspSendTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected List<String> doInBackground(byte[]... params) {
        List<String> answered = new ArrayList<>();
        // Fewer than five arguments, or an empty ssid, returns an empty list, which onPostExecute
        // shows as the failure toast.
        if (params == null || params.length < 5 || params[0].length == 0) {
            return answered;
        }
        Activity activity = activityRef.get();
        // The context is needed to build EsptouchTask; without the activity nothing is sent.
        if (activity == null) {
            return answered;
        }
        // An empty count argument becomes -1. Otherwise the bytes are read as decimal text, so "1"
        // gives 1. Non-numeric text throws NumberFormatException on the background thread.
        int count = params[3].length == 0 ? -1 : Integer.parseInt(new String(params[3]));
        EsptouchTask task = new EsptouchTask(params[0], params[1], params[2], activity.getApplicationContext());
        for (IEsptouchResult result : task.executeForResults(count)) {
            if (result.isSuc()) {
                answered.add(result.getBssid());
            }
        }
        return answered;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        Activity activity = activityRef.get();
        // A finishing activity gets no toast, just as a collected one does not.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (result == null || result.isEmpty()) {
            ToastUtils.show(activity, "配网失败，未找到设备");
        } else {
            // Only the first BSSID is shown, even when several devices answered.
            ToastUtils.show(activity, "配网成功: " + result.get(0));
        }
    }
}
