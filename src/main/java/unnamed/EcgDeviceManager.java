/*
 * Finds, connects to and talks with a BLE ECG device over a framed byte protocol, turning its
 * notifications into EventBus events and listener callbacks. Call init(context) before the first
 * getInstance(); getInstance registers the singleton with EventBus and with a Bluetooth on/off
 * listener. A scan accepts the first device whose name starts with ECG, or the device whose
 * address matches the saved MAC, and posts its address as a ScanStateEvent that triggers a delayed
 * connect. After connecting, notifications are rebuilt into frames on a single worker thread and
 * sent out as events by command byte, and the subscriber methods pass them to the registered
 * listeners. A connected status also starts a heartbeat timer that repeats the mode command until
 * the device's reply sets the alert flag, then sends the remaining setup commands.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.BluetoothContext;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;

import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.UUIDUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 设备管理类（扫描和连接）
 */
public class EcgDeviceManager {
    /**
     * The single shared instance, created lazily by getInstance(); callbacks and static code reach
     * the manager through it.
     */
    public static EcgDeviceManager instance;   // 单例实例

    /**
     * Header bytes of the frame currently being read; null means that position has not been seen
     * yet. They keep their values between notifications, so a frame split over several BLE packets
     * is finished by later parseFrame calls.
     */
    public Byte frameByte1, frameByte2, frameByte3, frameLength;
    /**
     * Frame header size: two 0xAA bytes, the command byte and the length byte; body bytes are
     * copied into data from this offset.
     */
    public int headerLength = 4;
    /**
     * counter is how many body bytes of the current frame are already in data; expected is the
     * declared length plus one for the trailing checksum, so a length byte of 3 gives expected 4.
     */
    public int counter = 0, expected = 0;
    public final byte frameHead = (byte) 0xAA, frameHeadCopy = (byte) 0xAA;

    /**
     * Sent by the heartbeat's mode command and read by parseEcgData to choose 3- or 6-byte sample
     * groups and the channels that receive samples.
     */
    public static int mode = 1;  // 当前心电模式

    /**
     * Holds the last sample setting minus one. The heartbeat sends retryCount + 1, so it repeats
     * the last value, or sends 2 if sendSampleSetting was never called.
     */
    public volatile int retryCount = 1;   // 采集间隔设置值减一
    /**
     * Set by parseFrame when a mode reply (0x30) carries a value from 1 to 8; the heartbeat keeps
     * resending the mode command until this is true.
     */
    public boolean hasAlert = false;   // 是否有报警标志

    /**
     * Set by init; every BluetoothClient and Prefs call uses it, so init must run before
     * getInstance.
     */
    public static Context context;

    /**
     * Connection state per device address, written by connectListener and read by isConnected;
     * both of them lock on this map.
     */
    public HashMap<String, Boolean> connState = new HashMap<>();
    /**
     * Scan hits. onDeviceFounded adds only while the list is empty, so it holds at most one device
     * per scan.
     */
    public List<SearchResult> results = new ArrayList<>();

    /**
     * onScanCanceled is called when a scan stops or is cancelled with no device found.
     */
    public interface DeviceConnStateListener {  // 设备连接状态回调
        void onConnected();   // 已连接

        void onDisconnected(); // 已断开

        void onScanCanceled();  // 取消连接
    }

    public interface EcgWaveListener {  // 心电波形数据回调
        void onEcgWave(final ArrayList<EcgPoint> dataArr);
    }

    public interface HrBatteryListener {  // 心率电池信息回调
        void onHrBattery(final HrBatteryEvent event);
    }

    public interface TempListener {  // 温度回调
        void onTemp(final TempEvent event);
    }

    public interface ChargingStateListener {  // 充电状态回调
        void onCharging();  // 正在充电

        void onNotCharging();  // 停止充电
    }

    public interface OneKeyAlertListener {  // 一键报警回调
        void onOneKeyAlert();
    }

    /**
     * Saved device address, loaded by init and replaced by setMacAddress. While it is empty, scans
     * accept any device whose name starts with ECG, and sendPacket sends nothing.
     */
    public static String macAddress;

    /**
     * timer drives the heartbeat's repeated mode command; cancelTimer cancels both timers and
     * startHeartbeat replaces them.
     */
    public Timer timer;
    public static Timer sharedTimer;
    /**
     * Hex string that the heartbeat passes to sendUserInfo; it is sent only when it has exactly 32
     * characters.
     */
    public String deviceName;

    public DeviceConnStateListener connStateListener;  // 设备连接状态回调
    /**
     * The waveform listener is called on an EventBus background thread; the other listeners here
     * are called on the main thread.
     */
    public EcgWaveListener ecgWaveListener;   // 心电波形数据回调
    public HrBatteryListener hrBatteryListener;  // 心率电池信息回调
    public OneKeyAlertListener oneKeyAlertListener;   // 一键报警回调
    public TempListener tempListener;   // 温度回调
    public ChargingStateListener chargingListener;   // 充电状态回调

    /**
     * Buffer for the frame being assembled by parseFrame, sized header plus expected and allocated
     * anew at the start of each frame.
     */
    public byte[] data;
    /**
     * Every notification is parsed on this one thread, so frames are handled in arrival order and
     * two parses never touch the shared frame state at once.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();  //用于线程解析数据
    /**
     * Turns library connection status changes into ConnStateEvent posts: status 16 counts as
     * connected (state 2) and any other value as disconnected (state 1). The event reaches
     * onDeviceConnState on the main thread, which starts the heartbeat on connect.
     */
    public final BleConnectStatusListener connectListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            synchronized (connState) {
                ConnStateEvent event = new ConnStateEvent();
                event.address = mac;
                if (status == 16) {  // 已连接
                    connState.put(mac, true);
                    event.state = 2;
                } else {
                    connState.put(mac, false);
                    event.state = 1;
                }
                EventBus.getDefault().post(event);
            }
        }
    };

    //region 回调

    public void setOnDeviceConnStateListener( //设置相关的蓝牙回调
                                              DeviceConnStateListener connStateListener) {
        this.connStateListener = connStateListener;
    }

    public void setOnECGWaveDataListener(  //设置相关的蓝牙回调
                                           EcgWaveListener ecgWaveListener) {
        this.ecgWaveListener = ecgWaveListener;
    }

    public void setOnHrBatteryLevelListener(  //设置相关的蓝牙回调
                                              HrBatteryListener hrBatteryLevelListener) {
        this.hrBatteryListener = hrBatteryLevelListener;
    }

    public void setOnOneKeyAlertListener(  //设置相关的蓝牙回调
                                           OneKeyAlertListener oneKeyAlertListener) {
        this.oneKeyAlertListener = oneKeyAlertListener;
    }

    public void setOnTempListener(TempListener tempListener) {
        this.tempListener = tempListener;
    }

    public void setOnChargingStateListener(ChargingStateListener chargingListener) {
        this.chargingListener = chargingListener;
    }

    //endregion

    private void cancelTimer() {  //关闭计时器
        // Cancels both timers and sets them to null so startHeartbeat builds fresh ones; once both
        // are null, further calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (sharedTimer != null) {
            sharedTimer.cancel();
            sharedTimer = null;
        }
    }

    public String getMacAddress() {  //获取已保存的mac地址
        return macAddress;
    }

    private void clearAlertFlag() {  //清除报警标志
        hasAlert = false;
    }

    private boolean hasAlertFlag() {   //是否有报警标志
        return hasAlert;
    }

    public EcgDeviceManager() {  //设备管理类-扫描连接
    }

    /**
     * Clears previous results first. onDeviceFounded only accepts a device while the list is empty,
     * so stale entries would block every new match.
     */
    private synchronized void startSearch() {  //开始扫描
        results.clear();
        SearchRequest request;
        // One BLE scan lasting 15000 ms, reported to searchListener; a scan that ends with no
        // match posts a not-found ScanStateEvent.
        request = new SearchRequest.Builder().searchBluetoothLeDevice(15000, 1).build();

        BluetoothClient.getInstance(context).search(request, searchListener);
    }

    // 清空已保存的mac地址
    public synchronized void clearSavedMac() {
        // Only the stored preference is cleared. The static macAddress keeps its value until init
        // or setMacAddress runs again, so scans still look for the old address until then.
        Prefs.getInstance(context).putString("mac", "");
    }

    //停止扫描
    private synchronized void stopSearch() {
        BluetoothClient.getInstance(context).stopSearch();
    }

    public SearchResponse searchListener = new SearchResponse() {
        @Override
        public void onDeviceFounded(SearchResult device) {

            // With no saved address, the first device whose name begins with ECG is taken;
            // otherwise only the saved address is accepted.
            if (TextUtils.isEmpty(macAddress)) {
                if (results.size() == 0 && device != null && !TextUtils.isEmpty(device.getName())) {
                    if (device.getName().startsWith("ECG")) {  //只连接名字以`ECG`开头的设备。
                        results.add(device);
                        // State 2 means found; onDeviceScannState connects to this address after a
                        // delay.
                        ScanStateEvent scanStateEvent = new ScanStateEvent();
                        scanStateEvent.address = device.getAddress();
                        scanStateEvent.state = 2;
                        EventBus.getDefault().post(scanStateEvent);
                        // Stopping right after the first hit keeps results at one entry, and with
                        // results non-empty a later stop or cancel callback posts no not-found
                        // event.
                        stopSearch();
                    }
                }
            } else {
                if (results.size() == 0 && device != null && macAddress.equals(device.getAddress())) {
                    results.add(device);
                    ScanStateEvent scanStateEvent = new ScanStateEvent();
                    scanStateEvent.address = device.getAddress();
                    scanStateEvent.state = 2;
                    EventBus.getDefault().post(scanStateEvent);
                    stopSearch();
                }
            }
        }

        @Override
        public void onSearchCanceled() {
            String log = "onSearchCanceled: " + results.toString();
            // Only an empty result list counts as not found; state 1 makes onDeviceScannState call
            // onScanCanceled.
            if (results != null && results.size() == 0) {
                ScanStateEvent scanStateEvent = new ScanStateEvent();
                scanStateEvent.state = 1;
                EventBus.getDefault().post(scanStateEvent);
            }
        }

        @Override
        public void onSearchStopped() {
            String log = "onSearchStopped: " + results.toString();
            if (results != null && results.size() == 0) {
                ScanStateEvent scanStateEvent = new ScanStateEvent();
                scanStateEvent.state = 1;
                EventBus.getDefault().post(scanStateEvent);
            }
        }

        @Override
        public void onSearchStarted() {
            Logger.debug("MainActivity.onSearchStarted");
        }
    };


    public void connectOrSearch() {
        // If Bluetooth is off, it is only switched on here. The state listener from getInstance
        // then posts a SwitchEvent, and onDeviceSwitchState starts the scan.
        if (BluetoothClient.getInstance(context).isBluetoothOpened()) {
            getInstance().startSearch();
        } else {
            BluetoothClient.getInstance(context).openBluetooth();
        }
    }


    private void connectDevice(final String mac) {
        // The status listener is registered before connecting so the connected status reaches
        // connectListener and starts the heartbeat.
        if (TextUtils.isEmpty(mac)) return;

        BluetoothClient.getInstance(context).registerConnectStatusListener(mac, connectListener);
        BluetoothClient.getInstance(context).connect(mac, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile profile) {
                // Code 0 is success, and only then are notifications enabled on characteristic
                // 0xBF02 of service 0xBF01; commands are written to 0xBF03 instead.
                if (code == 0) {  // 连接成功
                    BluetoothClient.getInstance(context).enableNotify(mac, UUIDUtils.makeUUID(0xBF01), UUIDUtils.makeUUID(0xBF02), new NotifyListener() {
                        @Override
                        public void onResponse(int code) {
                        }

                        @Override
                        public void onNotify(UUID service, UUID character, final byte[] value) {
                            // Each notification goes to the single-thread executor, so parsing
                            // runs off the Bluetooth callback thread and in arrival order.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    parseFrame(value);
                                }
                            });
                        }
                    });
                }
                Logger.info(String.format("profile:\n%s", profile));
            }
        });
    }


    private void disconnectDevice(String mac) {
        // The state is cleared at once, so isConnected returns false without waiting for a status
        // callback.
        connState.put(mac, false);
        BluetoothClient.getInstance(context).unregisterConnectStatusListener(mac, connectListener);
        BluetoothClient.getInstance(context).disconnect(mac);
    }

    private void writeCharacteristic(String mac, byte[] values) {
        // Writes go to characteristic 0xBF03 of service 0xBF01; the result code is ignored, so a
        // failed write is neither retried nor reported.
        BluetoothClient.getInstance(context).write(mac, UUIDUtils.makeUUID(0xBF01), UUIDUtils.makeUUID(0xBF03), values, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {

            }
        });
    }


    public synchronized boolean hasSavedMac() {
        // Reads the stored preference, not the static macAddress, so a clearSavedMac call shows
        // here at once.
        return !TextUtils.isEmpty(Prefs.getInstance(context).getString("mac"));
    }

    public synchronized boolean isConnected() {
        synchronized (connState) {
            // Looks up the entry for the saved macAddress; a missing entry counts as disconnected.
            if (connState.get(macAddress) != null && connState.get(macAddress)) {
                return true;
            }
            return false;
        }
    }

    public synchronized void setMacAddress(String mac) { //设置mac地址
        // Saved to preferences first, then kept in the static field that scanning and sendPacket
        // use.
        Prefs.getInstance(context).putString("mac", mac);
        macAddress = mac;
    }

    private void startHeartbeat() {  // 心跳包
        // Runs on its own thread because it sleeps between commands; onDeviceConnState calls it
        // from the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    // Startup order: wait 800 ms, send command 0x40 with value 2, wait 500 ms,
                    // sync the clock, then clear the alert flag so an earlier mode reply cannot
                    // end the loop below.
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getInstance().sendHrStateCommand((byte) 2);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                getInstance().syncTime(System.currentTimeMillis());

                getInstance().clearAlertFlag();
                // Timers left from an earlier connection are cancelled before new ones are made.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (sharedTimer != null) {
                    sharedTimer.cancel();
                    sharedTimer = null;
                }
                timer = new Timer();
                sharedTimer = new Timer();
                // Every 2.5 s, starting after 500 ms, the mode command is resent until a 0x30
                // reply with a value from 1 to 8 sets hasAlert. After that, the sample setting,
                // user info and status query go out once, 500 ms apart, and the timer cancels
                // itself.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getInstance().sendModeCommand((byte) mode);
                        if (getInstance().hasAlertFlag()) {
                            SystemClock.sleep(500);
                            getInstance().sendSampleSetting(retryCount + 1);
                            SystemClock.sleep(500);
                            if (!TextUtils.isEmpty(deviceName) && deviceName.length() == 32) {
                                getInstance().sendUserInfo(deviceName);
                                SystemClock.sleep(500);
                            }

                            getInstance().sendStatusQuery();

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                }, 500, 2500);
            }
        }.start();
    }

    //region APP->硬件命令

    public void sendStatusQuery() {   // 查询状态命令
        // Every command uses the same frame: 0xAA 0xAA, command, payload length, payload, XOR
        // checksum. This payload is empty, so the frame is AA AA 51 00 51, and parseFrame posts
        // the 0x51 reply as a TimeEvent.
        byte[] values = new byte[5 + 0];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x51;
        values[3] = (byte) 0x00;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void requestEcgData() {  // 请求心电波形数据
        // Empty-payload request 0x62; parseFrame posts the 0x62 reply as a DataEvent holding eight
        // payload bytes.
        byte[] values = new byte[5 + 0];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x62;
        values[3] = (byte) 0x00;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    private void sendModeCommand(byte value) {  // 心电测量设置（导联数）
        // The device answers with command 0x30; a reply value from 1 to 8 sets hasAlert and ends
        // the heartbeat's repeat loop.
        byte[] values = new byte[5 + 1];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x30;
        values[3] = (byte) 0x01;
        values[4] = value;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    private void sendHrStateCommand(byte value) {   // 蓝牙状态
        // Sent once, with value 2, at the start of the heartbeat.
        byte[] values = new byte[5 + 1];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x40;
        values[3] = (byte) 0x01;
        values[4] = value;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public synchronized void sendSampleSetting(int value) {  // 指令采集间隔设置
        // Stored minus one so the heartbeat can resend the same value as retryCount + 1.
        retryCount = value - 1;
        byte[] values = new byte[5 + 4];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x70;
        values[3] = (byte) 0x04;

        // 默认前4个是一样的
        for (int i = 4; i < values.length; i++) {
            // The loop also fills the checksum slot at index 8, and the checksum line then
            // overwrites it, leaving four payload bytes equal to value. For value 2 the frame is
            // AA AA 70 04 02 02 02 02 74, since 0x70 ^ 0x04 ^ 2 ^ 2 ^ 2 ^ 2 = 0x74.
            values[i] = (byte) value;
        }

        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void sendPatientId(String patientId) {   // 设置病人ID
        // Bytes use the platform default charset, and the length byte keeps only the low eight
        // bits of the encoded length. sendPacket splits frames longer than 20 bytes, so a 16-byte
        // ID, which makes a 21-byte frame, goes out in two writes.
        byte[] bytes = patientId.getBytes();
        int arrLen = bytes.length + 4 + 1;
        byte[] values = new byte[arrLen];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0xB1;
        values[3] = (byte) bytes.length;

        for (int i = 0; i < bytes.length; i++) {
            values[i + 4] = bytes[i];
        }

        values[arrLen - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void sendConfig(int sensitivity, int mode) { //导联线切换
        byte[] values = new byte[5 + 3];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x50;
        values[3] = (byte) 0x03;
        // The payload is 01, then mode, then sensitivity, an order that differs from the parameter
        // order; parseFrame posts the 0x50 reply as a ConfigEvent.
        values[4] = 0x01;
        values[5] = (byte) mode;
        values[6] = (byte) sensitivity;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void sendDeviceName(String name) {
        // Same layout as sendPatientId but with command 0xB2; parseFrame posts the 0xB2 reply
        // whole as a RawFrameEvent.
        byte[] bytes = name.getBytes();
        int arrLen = bytes.length + 4 + 1;
        byte[] values = new byte[arrLen];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0xB2;
        values[3] = (byte) bytes.length;

        for (int i = 0; i < bytes.length; i++) {
            values[i + 4] = bytes[i];
        }

        values[arrLen - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void syncTime(long time) {   // 时间同步
        // Local time comes from the deprecated Date getters. The year byte is getYear() minus 100,
        // the month moves from zero-based to one-based, and day, hour, minute and second are sent
        // unchanged.
        Date now = new Date(time);
        byte[] values = new byte[5 + 6];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x20;
        values[3] = (byte) 0x06;
        values[4] = (byte) (now.getYear() - 100);
        values[5] = (byte) (now.getMonth() + 1);
        values[6] = (byte) now.getDate();
        values[7] = (byte) now.getHours();
        values[8] = (byte) now.getMinutes();
        values[9] = (byte) now.getSeconds();
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void sendUserInfo(String deviceName) {  // 用户信息
        // Only a 32-character hex string is sent; it becomes 16 bytes that fill payload indexes 4
        // to 19. The resulting 21-byte frame is over 20 bytes, so sendPacket writes 20 bytes and
        // then the 1-byte checksum on its own.
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() == 32) {
            byte[] values = new byte[5 + 16];

            values[0] = (byte) 0xAA;
            values[1] = (byte) 0xAA;
            values[2] = 0x60;
            values[3] = 0x10;

            byte[] bytes = ByteUtils.hexToBytes(deviceName);
            String sLen = "" + bytes.length;

            for (int i = 0; i < bytes.length; i++) {
                values[i + 4] = bytes[i];
            }

            values[values.length - 1] = computeChecksum(values);

            getInstance().sendPacket(values);

            // After a one-second pause, a 0x61 frame carries the current local time in the same
            // six-field layout as syncTime. The pause blocks the calling thread, which is the
            // heartbeat timer when the heartbeat calls it.
            SystemClock.sleep(1000);

            byte[] ts = new byte[5 + 6];

            ts[0] = (byte) 0xAA;
            ts[1] = (byte) 0xAA;
            ts[2] = 0x61;
            ts[3] = 0x06;
            Date date = new Date(System.currentTimeMillis());
            ts[4] = (byte) (date.getYear() - 100);
            ts[5] = (byte) (date.getMonth() + 1);
            ts[6] = (byte) (date.getDate());
            ts[7] = (byte) (date.getHours());
            ts[8] = (byte) (date.getMinutes());
            ts[9] = (byte) (date.getSeconds());
            ts[ts.length - 1] = computeChecksum(ts);

            getInstance().sendPacket(ts);
        }
    }

    public void requestStatus() {
        // Empty-payload request 0xB3. Replies with commands 0xB0 to 0xB5 are not decoded;
        // parseFrame posts each whole frame as a RawFrameEvent.
        byte[] values = new byte[5 + 0];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0xB3;
        values[3] = (byte) 0x00;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void requestSelfTest() {
        byte[] values = new byte[5 + 0];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0xB4;
        values[3] = (byte) 0x00;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void requestDeviceStatus() {
        byte[] values = new byte[5 + 0];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0xB5;
        values[3] = (byte) 0x00;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void requestDeviceInfo() {
        byte[] values = new byte[5 + 0];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0xB0;
        values[3] = (byte) 0x00;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    //endregion

    public void disconnect2() { //断开连接
        // Stops any scan and both timers first, so the heartbeat stops resending commands; with no
        // saved address there is nothing to disconnect.
        stopSearch();
        cancelTimer();

        if (TextUtils.isEmpty(macAddress)) return;

        disconnectDevice(macAddress);
    }

    /**
     * 计算校验和
     */
    private byte computeChecksum(byte[] values) {
        // XOR of every byte from the command byte up to, but not including, the last slot, so the
        // two 0xAA bytes and the checksum slot are left out. For the mode-1 frame AA AA 30 01 01:
        // 0x30 ^ 0x01 ^ 0x01 = 0x30.
        byte checksum = values[2];

        for (int i = 3; i < values.length - 1; i++) {
            checksum ^= values[i];
        }

        return checksum;
    }

    private void sendPacket(byte[] values) { // 发送数据包
        // 数据传输长度需要控制在20个字节以内
        if (TextUtils.isEmpty(macAddress)) {
            return;
        }

        // Longer frames are written in 20-byte chunks with 100 ms between full chunks; a 45-byte
        // frame becomes two 20-byte writes and then one 5-byte write.
        if (values.length <= 20) {
            getInstance().writeCharacteristic(macAddress, values);
        } else {
            int packetCount = values.length / 20;
            int lastPacketSize = values.length % 20;

            for (int i = 0; i < packetCount; i++) {
                byte[] packet = new byte[20];
                System.arraycopy(values, i * 20, packet, 0, 20);
                getInstance().writeCharacteristic(macAddress, packet);
                SystemClock.sleep(100);
            }

            if (lastPacketSize != 0) {
                byte[] lastPacket = new byte[lastPacketSize];
                System.arraycopy(values, packetCount * 20, lastPacket, 0, lastPacketSize);
                getInstance().writeCharacteristic(macAddress, lastPacket);
            }
        }
    }

    //region Event Bus

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onECGWaveData(EcgWaveEvent event) {   // 处理心电数据
        // Turns the per-channel map into EcgPoint(channel, value) entries. The LinkedHashMap from
        // parseEcgData has keys 0 to 7 in order, so all channel 0 points come first.
        ArrayList<EcgPoint> dataArr = new ArrayList<>();

        for (int i : event.waves.keySet()) {
            for (float value : event.waves.get(i)) {
                dataArr.add(new EcgPoint(i, value));
            }
        }

        if (ecgWaveListener != null) {
            ecgWaveListener.onEcgWave(dataArr);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneKeyAlertResponse(AlertEvent event) {  // 一键报警
        if (oneKeyAlertListener != null) {
            oneKeyAlertListener.onOneKeyAlert();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTempData(TempEvent event) {   // 处理温度数据
        if (tempListener != null) {
            tempListener.onTemp(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHRBatteryLevelData(HrBatteryEvent event) {   // 处理电池和心率数据
        if (hrBatteryListener != null) {
            hrBatteryListener.onHrBattery(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConnState(ConnStateEvent event) { //监听设备连接状态
        // On connect the app is notified and a fresh heartbeat starts; each connected event starts
        // another one, which first cancels the previous timers.
        if (event.state == 2) {  // 已连接
            if (connStateListener != null) {
                connStateListener.onConnected();
            }

            startHeartbeat();   // 心跳包
        }

        if (event.state == 1) {  // 已断开
            if (connStateListener != null) {
                connStateListener.onDisconnected();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceScannState(final ScanStateEvent event) { //监听设备扫描状态
        if (event.state == 2) {  // 找到设备
            // The connect is posted one second later on the main looper, which this MAIN-thread
            // handler provides, and is skipped if isConnected already reports a connection.
            if (getInstance().results != null && getInstance().results.size() > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!getInstance().isConnected()) {
                            getInstance().connectDevice(event.address);
                        }
                    }
                }, 1000);
            }
        }

        if (event.state == 1) {  // 未找到设备
            if (connStateListener != null) {
                connStateListener.onScanCanceled();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSwitchState(SwitchEvent event) { // 监听蓝牙开关状态
        // Runs whenever Bluetooth turns on, including after connectOrSearch switched it on, and
        // starts a new scan.
        if (event.enabled) {
            startSearch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargingState(ChargingEvent event) {   // 充电状态
        if (chargingListener != null) {
            // State 1 means charging; any other byte counts as not charging.
            if (event.state == 1) {
                chargingListener.onCharging();
            } else {
                chargingListener.onNotCharging();
            }
        }
    }

    //endregion

    /**
     * 获取单例实例
     */
    public static EcgDeviceManager getInstance() {   // 获取单例模式
        // Double-checked creation. The first call registers the instance with EventBus, so the
        // @Subscribe methods start receiving events, and registers a Bluetooth on/off listener
        // that posts SwitchEvent.
        if (instance == null) {
            synchronized (EcgDeviceManager.class) {
                if (instance == null) {
                    instance = new EcgDeviceManager();
                    EventBus.getDefault().register(instance);
                    // 监听蓝牙开关
                    BluetoothClient.getInstance(context)
                            .registerBluetoothStateListener(new BluetoothStateListener() {
                                @Override
                                public void onBluetoothStateChanged(boolean openOrClosed) {
                                    SwitchEvent event = new SwitchEvent();
                                    if (openOrClosed) { // 蓝牙打开
                                        event.enabled = true;
                                    } else { // 蓝牙关闭
                                        event.enabled = false;
                                    }
                                    EventBus.getDefault().post(event);
                                }
                            });
                }
            }
        }
        return instance;
    }

    /**
     * 初始化上下文
     */
    public static void init(Context cont) {
        // Must run before getInstance, because the Bluetooth client and the preference store both
        // need this context; the saved MAC is also loaded here.
        context = cont;
        BluetoothContext.set(context);
        macAddress = Prefs.getInstance(context).getString("mac");
    }

    private void parseFrame(byte[] bytes) {  // 数据包解析
        // Frame state lives in fields, so one call may finish a frame begun in earlier
        // notifications and may hold several frames. An exception is printed and the rest of this
        // notification is dropped, while the header fields keep their values.
        if (bytes == null) return;
        int dec = 0;
        try {
            while (dec < bytes.length) {
                // All four header bytes are known, so the bytes from dec onward are frame body.
                if (frameByte1 != null && frameByte2 != null && frameByte3 != null && frameLength != null) {
                    if (counter == 0) {
                        // Body length is the length byte read unsigned, plus one checksum byte;
                        // the four header bytes are rebuilt at the front of data. For AA AA 0F 03
                        // 48 00 50 cs, expected is 4 and data has 8 bytes.
                        expected = (frameLength & 0xFF) + 1;
                        data = new byte[expected + headerLength];
                        data[0] = frameHead;
                        data[1] = frameHeadCopy;
                        data[2] = (byte) frameByte3;
                        data[3] = (byte) frameLength;
                    }

                    // 组包
                    int remaining = expected - counter;  // 混包

                    // If fewer bytes remain than are missing, copy them all and wait for the next
                    // notification. Otherwise copy exactly the missing part; together with the
                    // dec++ at the loop end, dec moves past it and scanning continues for a next
                    // frame in the same notification.
                    if (bytes.length - dec < remaining) {
                        System.arraycopy(bytes, dec, data, headerLength + counter, bytes.length - dec);
                        counter += bytes.length - dec;
                        break;
                    } else {
                        System.arraycopy(bytes, dec, data, headerLength + counter, remaining);
                        dec += remaining - 1;
                        counter += remaining;
                    }

                    // A finished frame resets the header fields, so the next 0xAA starts a new
                    // frame.
                    if (counter == expected) { //数据包组包成功
                        counter = 0;
                        expected = 0;

                        frameByte1 = null;
                        frameByte2 = null;
                        frameByte3 = null;
                        frameLength = null;

                        String log = "onNotify: " + ByteUtils.toHexString(data);

                        byte cmd = data[2];

                        if (data[2] == 0x30) {  // 心电测量设置返回
                            if ((data[4] == 0x01) || (data[4] == 0x02) || (data[4] == 0x03) || (data[4] == 0x04) || (data[4] == 0x05) || (data[4] == 0x06) || (data[4] == 0x07) || (data[4] == 0x08)) {
                                // Ends the heartbeat's mode-command loop.
                                hasAlert = true;

                            }
                        }

                        // Only waveform frames, commands 0x01 to 0x08, are checked against the
                        // checksum, and a mismatch drops the frame without notice; the other
                        // commands below are dispatched without the check.
                        if ((((data[2] == 0x01) || (data[2] == 0x02) || (data[2] == 0x03) || (data[2] == 0x04) || (data[2] == 0x05) || (data[2] == 0x06) || (data[2] == 0x07) || (data[2] == 0x08))
                                && (data[data.length - 1] == computeChecksum(data)))) {
                            Map<Integer, ArrayList<Float>> map = parseEcgData(toUnsignedInts(data));

                            EcgWaveEvent event = new EcgWaveEvent();
                            event.waves = map;
                            EventBus.getDefault().post(event);
                        }

                        if (data[2] == 0x0F) {  //心率，电池
                            // Little-endian heart rate: 48 00 gives 72, and any value outside 30
                            // to 300 becomes -1. The battery level is the next byte, read
                            // unsigned.
                            int value = ((data[4] & 0xFF) + ((data[5] & 0xFF) * 256));
                            int level = data[6] & 0xFF;

                            if (value > 300 || value < 30) {
                                value = -1;
                            }

                            HrBatteryEvent event = new HrBatteryEvent();
                            event.heartRate = value;
                            event.batteryLevel = level;
                            EventBus.getDefault().post(event);
                        }

                        if ((data[2] & 0xFF) == 0xFC) {  //温度
                            // Same little-endian 16-bit layout, followed by a quality byte; the
                            // value is passed on raw, without scaling.
                            int value = (data[4] & 0xFF) + ((data[5] & 0xFF) * 256);
                            int quality = data[6] & 0xFF;

                            TempEvent event = new TempEvent();
                            event.value = value;
                            event.quality = quality;
                            EventBus.getDefault().post(event);
                        }

                        if ((data[2] & 0xFF) == 0xFF) {   // 充电状态
                            ChargingEvent event = new ChargingEvent();
                            // A signed payload byte; onChargingState treats 1 as charging.
                            event.state = data[4];
                            EventBus.getDefault().post(event);
                        }

                        if ((data[2] & 0xFF) == 0x0E) {   // 状态查询返回
                            StatusEvent event = new StatusEvent();
                            event.status = data[4];
                            event.detail = data[5];
                            EventBus.getDefault().post(event);
                        }

                        if ((data[2] & 0xFF) == 0x50) {   // 导联切换返回
                            ConfigEvent event = new ConfigEvent();
                            event.value1 = data[4];
                            event.value2 = data[5];
                            EventBus.getDefault().post(event);
                        }

                        if ((data[2] & 0xFF) == 0x60) {   // 用户ID
                            EventBus.getDefault().post(new ResetEvent());
                        }

                        if ((data[2] & 0xFF) == 0x62) {
                            DataEvent event = new DataEvent();
                            // Copies payload bytes at indexes 4 to 11 into the event's array.
                            for (int i = 0; i < 8; i++) {
                                event.data[i] = data[i + 4];
                            }
                            EventBus.getDefault().post(event);
                        }

                        if ((data[2] == 0x51)) {
                            TimeEvent event = new TimeEvent();
                            event.value1 = data[4];
                            event.value2 = data[5];
                            event.value3 = data[6];
                            event.value4 = data[7];
                            EventBus.getDefault().post(event);
                        }

                        // Replies to the 0xB0 to 0xB5 requests are sent on whole. event.frame
                        // refers to this data array, but the next frame gets a new array, so this
                        // one is not overwritten.
                        if (((data[2] & 0xFF) == 0xB0) || ((data[2] & 0xFF) == 0xB1)
                                || ((data[2] & 0xFF) == 0xB2) || ((data[2] & 0xFF) == 0xB3)
                                || ((data[2] & 0xFF) == 0xB4) || ((data[2] & 0xFF) == 0xB5)) {
                            RawFrameEvent event = new RawFrameEvent();
                            event.frame = data;
                            EventBus.getDefault().post(event);
                        }

                        // Command 0x1F posts an AlertEvent, which onOneKeyAlertResponse passes to
                        // the one-key alert listener.
                        if ((data[2] & 0xFF) == 0x1F) {
                            AlertEvent event = new AlertEvent();
                            EventBus.getDefault().post(event);
                        }
                    }
                } else if (frameByte1 == null && bytes[dec] == frameHead) {
                    frameByte1 = frameHead;
                } else if (frameByte2 == null && frameByte1 != null && bytes[dec] != frameHeadCopy) {
                    // A first 0xAA not followed by a second one drops the partial header, and the
                    // search for a frame start goes on.
                    frameByte1 = null;
                } else if (frameByte2 == null && frameByte1 != null && bytes[dec] == frameHeadCopy) {
                    frameByte2 = frameHeadCopy;
                } else if (frameByte3 == null && frameByte2 != null) {
                    frameByte3 = bytes[dec];
                } else if (frameByte3 != null) {
                    // The byte after the command is the length; on the next pass all four header
                    // fields are set and body copying begins.
                    frameLength = bytes[dec];
                }

                dec++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * byte[]转int[]
     */
    private int[] toUnsignedInts(byte[] bytes) {
        // Widens each byte as unsigned, so 0xF0 becomes 240 rather than -16, which the nibble
        // arithmetic in parseEcgData relies on.
        int[] ints = new int[bytes.length];

        for (int i = 0; i < bytes.length; i++) {
            ints[i] = bytes[i] & 0xFF;
        }

        return ints;
    }

    private void requestVersion() {
        // Builds the frame AA AA 16 00 16, since the checksum of 0x16 and 0x00 is 0x16.
        byte[] values = new byte[5 + 0];

        values[0] = (byte) 0xAA;
        values[1] = (byte) 0xAA;
        values[2] = (byte) 0x16;
        values[3] = (byte) 0x00;
        values[values.length - 1] = computeChecksum(values);

        getInstance().sendPacket(values);
    }

    private Map<Integer, ArrayList<Float>> parseEcgData(final int[] arr) { // 波形数据解析
        // Returns null for a missing or one-element array; otherwise the last element, the
        // checksum, is left out of payload.
        if (arr == null) return null;
        if (arr.length <= 1) return null;

        int[] payload = new int[arr.length - 1];
        for (int i = 0; i < arr.length - 1; i++) {
            payload[i] = arr[i];
        }

        // Keys 0 to 7 are always present, in order, even when a channel stays empty.
        Map<Integer, ArrayList<Float>> map = new LinkedHashMap<>();

        // Any exception ends decoding without notice, and the partly filled map is still returned.
        try {
            for (int i = 0; i < 8; i++) {
                map.put(i, new ArrayList<Float>());
            }

            float temp = 0;
            // By default samples come in 3-byte groups holding two 12-bit values; modes 3 and 4
            // use 6-byte groups holding four.
            int interval = 3;

            if (mode == 4 || mode == 3) {
                interval = 6;
            }

            int count = 0;

            for (int i = 0; i < payload.length; i++) {
                // Reading starts at frame index 5, one byte past the first payload byte, and k is
                // the position inside the group.
                int value = payload[i + 5];
                int k = i % interval;

                // The first byte of each three-byte half holds the low eight bits of the next
                // sample.
                if (k == 0 || k == 3) {
                    temp = value;
                } else if (k == 1) {
                    // The high nibble of the middle byte completes the first sample, which is
                    // centred by subtracting 2048; the low nibble starts the second sample. For
                    // bytes 00 88 00 both samples are 8 * 256 - 2048 = 0.
                    map.get(0).add(((value & 0xF0) >> 4) * 256 + temp - 2048f);
                    count++;
                    if ((count % 8) == 0) {
                        count = 0;
                    }
                    temp = (value & 0x0F) * 256;
                } else if (k == 2) {
                    temp = temp + value - 2048f;

                    // Mode 1 puts both samples of a group on channel 0; every other mode puts the
                    // second sample on channel 1.
                    if (mode == 1) {
                        map.get(0).add(temp);
                    } else {
                        map.get(1).add(temp);
                    }
                    count++;
                    if ((count % 8) == 0) {
                        count = 0;
                    }
                } else if (k == 4) {
                    // In 6-byte groups the second three-byte half feeds channel 6 and then channel
                    // 7, or channel 0 again in mode 3.
                    map.get(6).add(((value & 0xF0) >> 4) * 256 + temp - 2048f);
                    temp = (value & 0x0F) * 256;
                } else if (k == 5) {
                    temp = temp + value - 2048f;
                    if (mode == 3) {
                        map.get(0).add(temp);
                    } else {
                        map.get(7).add(temp);
                    }
                }
            }
        } catch (Exception e) {
        }

        map.get(0).size();
        map.get(1).size();

        return map;
    }
}
