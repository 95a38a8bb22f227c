/*
 * Runnable posted by startSync at 500 ms that calls the service's D method with 5000 and skips a
 * null service.
 */
package unnamed;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

//设置手表的步数同步频率时间为5秒
public final class SetSyncIntervalTask implements Runnable {

    public final ZhBraceletService service;

    public SetSyncIntervalTask(ZhBraceletService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service != null) service.D(5000);
    }
}
