/*
 * Runnable posted by startSync at 600 ms; it makes the E call that disconnectService also makes,
 * skipping a null service.
 */
package unnamed;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

//手表停止主动测量血压血压和血氧
public final class StopMeasurementTask implements Runnable {

    public final ZhBraceletService service;

    public StopMeasurementTask(ZhBraceletService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service != null) service.E();
    }
}
