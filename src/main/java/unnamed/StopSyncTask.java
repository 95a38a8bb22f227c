/*
 * Runnable posted last by startSync, at 700 ms, that calls j; stopSync and a repeated startSync
 * make the same call.
 */
package unnamed;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

//停止同步手环数据到GATT Server
public final class StopSyncTask implements Runnable {

    public final ZhBraceletService service;

    public StopSyncTask(ZhBraceletService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service != null) service.j();
    }
}
