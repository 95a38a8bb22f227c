/*
 * Runnable posted by startSync at 300 ms; it passes HeartRateConfig(60, 150, 70) to the service's
 * B method and does nothing for a null service.
 */
package unnamed;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

// 设置步数和睡眠目标
public final class SetGoalsTask implements Runnable {

    public final ZhBraceletService service;

    public SetGoalsTask(ZhBraceletService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service != null) {
            service.B(new HeartRateConfig(60, 150, 70));
        }
    }
}
