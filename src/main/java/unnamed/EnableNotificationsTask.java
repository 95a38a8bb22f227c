/*
 * Runnable that startSync posts at 200 ms; when run, it passes a ConfigEn with five true flags to
 * the service's y method, and it skips a null service.
 */
package unnamed;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

//打开通知
public final class EnableNotificationsTask implements Runnable {

    public final ZhBraceletService service;

    public EnableNotificationsTask(ZhBraceletService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service != null) {
            service.y(new ConfigEn(true, true, true, true, true));
        }
    }
}
