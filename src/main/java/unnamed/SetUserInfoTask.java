package unnamed;

import com.zjw.zhbraceletsdk.service.ZhBraceletService;

//设置用户信息
public final class SetUserInfoTask implements Runnable {

    public final ZhBraceletService service;

    public SetUserInfoTask(ZhBraceletService service) {
        this.service = service;
    }

    /**
     * Posted first, at 100 ms. Passes the fixed values to setUserInfo and skips a null service.
     */
    @Override
    public void run() {
        if (service != null) {
            service.setUserInfo(new ActivityConfig(170, 60, 24, false));
        }
    }
}
