/*
 * Runnable posted by startSync at 400 ms; with a non-null service it calls r with the argument 1,
 * and otherwise it does nothing.
 */
package unnamed;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

// 设置实时和累计模式
public final class SetModeTask implements Runnable {

    public final ZhBraceletService service;

    public SetModeTask(ZhBraceletService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service != null) {
            //累计步数模式
            service.r(1);
        }
    }
}
