/*
 * Receives each page of a readHistory call, since history notifications invoke pendingCallback
 * without clearing it. Each page adds to a running count and is forwarded with progress; reaching
 * the device's count frees the slot.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryPageCallback implements Callback {
    public final OfflineNumCallback offlineNumCallback;
    /**
     * One-element array used as a mutable running count, starting at 0 in OfflineNumCallback.
     */
    public final int[] counter;
    public final int totalCount;

    public HistoryPageCallback(OfflineNumCallback offlineNumCallback, int[] counter, int totalCount) {
        this.offlineNumCallback = offlineNumCallback;
        this.counter = counter;
        this.totalCount = totalCount;
    }

    @Override
    public void onComplete(Map<String, Object> pageData) {
        ArrayList pageDataList = (ArrayList) pageData.get("data");
        counter[0] += pageDataList.size();
        Map<String, Object> data = new HashMap<>();
        data.put("totalCount", totalCount);
        data.put("currentCount", counter[0]);
        // totalCount is above 0 because OfflineNumCallback returns earlier otherwise; pages of 10,
        // 10 and 5 out of 25 give progress 40, 80 and 100.
        int progress = (int) (counter[0] / (totalCount * 1.0) * 100);
        data.put("progress", progress);
        data.put("data", pageDataList);
        LogUtils.d(Bp5sDeviceMaster.LOG_TAG, LogCommon.getPrefix(offlineNumCallback.master.device2) + ", " + GSON.toJson(data));
        offlineNumCallback.callback.onComplete(data);
        // Using >= means a count above the total also ends the read.
        if (counter[0] >= totalCount) {
            offlineNumCallback.master.pendingCallback = null;
            if (offlineNumCallback.deleteAfterRead) {
                offlineNumCallback.master.taskQueue.onNext(new DeleteHistoryTask(HistoryPageCallback.this));
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        offlineNumCallback.master.pendingCallback = null;
        offlineNumCallback.callback.onError(code, msg);
    }
}
