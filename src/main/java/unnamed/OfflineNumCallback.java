/*
 * First stage of readHistory: it reads the device's offline record count, finishes at once with an
 * empty map when there are none, and otherwise installs a page counter and requests the records.
 */
package unnamed;

import com.brirotro.sdk.Callback;

import java.util.HashMap;
import java.util.Map;

public class OfflineNumCallback implements Callback {

    public final Bp5sDeviceMaster master;
    public final Callback callback;
    public final boolean deleteAfterRead;

    public OfflineNumCallback(Bp5sDeviceMaster master, Callback callback, boolean deleteAfterRead) {
        this.master = master;
        this.callback = callback;
        this.deleteAfterRead = deleteAfterRead;
    }

    @Override
    public void onComplete(Map<String, Object> data) {
        int offlineNum = (int) data.get("offlineNum");
        if (offlineNum <= 0) {
            master.pendingCallback = null;
            callback.onComplete(new HashMap<>());
            return;
        }
        int[] counter = {0};
        // The page callback replaces this one in the slot, so every historical-data notification
        // reaches it.
        master.pendingCallback = new HistoryPageCallback(this, counter, offlineNum);
        master.control.getOfflineData();
    }

    @Override
    public void onError(int code, String msg) {
        callback.onError(code, msg);
    }
}
