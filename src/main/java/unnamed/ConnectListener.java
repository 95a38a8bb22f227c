package unnamed;

/**
 * Implementers must define all nine callbacks, because none of them has a default body.
 */
public interface ConnectListener {
    void onConnectFailure();   //连接失败
    void onConnectSuccess();   //连接成功
    void onConnectStart();     //请求开始
    void onDisconnect();       //断开连接
    void onReconnect();        //重新连接
    void onFinish();           //请求结束(包括成功与失败)
    void onStop();             //连接停止事件
    void onProgressUpdate(int mProgress, int mFinished);  //连接进度条
    void onSpeedUpdate(int mSpeed, int time);  //连接速度(下载)
}
