/*
 * Turns connection lifecycle callbacks into ErrorNotifier and Reporter calls. Each failure
 * callback sends a status text, the same key string and a failure report with matching text. Two
 * timestamps link the callbacks: onConnectStart sets connectStartTime for onConnectSuccess to
 * measure, and onConnectSuccess sets lastDisconnectTime, which despite its name holds the success
 * time, for onDisconnected to measure.
 */
package unnamed;

public class GattConnectLogger implements ConnectListener {
    public long lastDisconnectTime = 0;
    public long connectStartTime = 0;

    @Override
    public void onConnectIdle() {
    }

    @Override
    public void onConnectStart() {
        this.connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void onConnectSuccess() {
        String x = ((System.currentTimeMillis() + "--") + this.connectStartTime) + "";
        // Integer division truncates, so 2,900 ms reports 2 seconds; the start time is zeroed
        // right after.
        ErrorNotifier.sendHandleDetail((System.currentTimeMillis() - this.connectStartTime) / 1000, "", "用户手动连接", x);
        this.connectStartTime = 0L;
        this.lastDisconnectTime = System.currentTimeMillis();
        Reporter.reportConnected();
    }

    @Override
    public void onServiceDiscoverFailed() {
        ErrorNotifier.sendStatus("发现服务失败");
        ErrorNotifier.sendKey("用户手动连接");
        Reporter.reportConnectFailed("发现服务失败");
    }

    @Override
    public void onNotifyEnableFailed() {
        ErrorNotifier.sendStatus("开启通知失败-normal");
        ErrorNotifier.sendKey("用户手动连接");
        Reporter.reportConnectFailed("开启通知失败-normal");
    }

    @Override
    public void onConnectReady() {
        Reporter.reportConnectReady();
    }

    @Override
    public void onNotifyHealthFailed() {
        ErrorNotifier.sendStatus("开启通知失败-health");
        ErrorNotifier.sendKey("用户手动连接");
        Reporter.reportConnectFailed("开启通知失败-health");
    }

    @Override
    public void onGattError(int status, int newState) {
        ErrorNotifier.sendStatus("GATT错误(" + status + "," + newState + ")");
        ErrorNotifier.sendKey("用户手动连接");
        Reporter.reportConnectFailed("GATT错误(" + status + "," + newState + ")");
    }

    // Disconnects within five seconds of a successful connect are reported separately.
    @Override
    public void onDisconnected(int status, int newState) {
        ErrorNotifier.sendText("status=" + status + ",newState=" + newState);
        // Whole minutes since the last success, e.g. 150,000 ms gives 2.
        ErrorNotifier.sendHandleError((System.currentTimeMillis() - this.lastDisconnectTime) / 1000 / 60);
        if (System.currentTimeMillis() - this.lastDisconnectTime < 5000) {
            Reporter.reportEarlyDisconnect("status=" + status + ",newState=" + newState);
        }
        // Zeroing makes a later disconnect without a new success fail the five-second test.
        this.lastDisconnectTime = 0L;
    }
}
