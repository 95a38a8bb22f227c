/*
 * Drives a BLE device over a connected BluetoothGatt. Each send method asks PacketCodec for a
 * command's bytes, and writeChunks writes them to the send characteristic in 20-byte pieces.
 * DataSendTask pushes the larger sendData buffer through sendPacket, retrying failed packets.
 * Incoming notifications go from onCharacteristicChanged into onReceive, which reassembles a frame
 * in receiveBuffer; dispatchPacket then routes the frame by a type byte to a decoder and on to the
 * listeners through ResultDispatcher. setGatt must be called before anything is sent, and the
 * cached user and activity configs supply values for decoding.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class BleProtocol {
    /**
     * Sends the owning bleProtocol's sendData in 20-byte packets on a background thread, retrying
     * a failed packet until more than maxRetries consecutive failures, then calling
     * sendFailureReset and stopping. Its bleProtocol field must be set before execute, since
     * doInBackground dereferences it.
     */
    public class DataSendTask extends AsyncTask<Void, Integer, Integer> {
        public BleProtocol bleProtocol;
        public String msg;
        public long time_end;
        public long time_start;

        @Override
        public void onPreExecute() {
        }

        public DataSendTask() {
        }

        @Override
        public Integer doInBackground(Void... params) {
            // ProtocolUtils supplies both the packet count and the byte length of the final
            // partial packet; packet i always starts at offset i * 20 in sendData.
            int data_lenght = ProtocolUtils.countPackets(this.bleProtocol.sendData);
            int data_remainder = ProtocolUtils.tailLength(this.bleProtocol.sendData);
            LogUtil.logPrint(BleProtocol.this.logTag, "发送数据 data_lenght = " + data_lenght);
            LogUtil.logPrint(BleProtocol.this.logTag, "发送数据 data_remainder = " + data_remainder);
            // This counts consecutive failures only, because every successful send sets it back to
            // 0.
            int errorCount = 0;
            this.msg = "";
            int i = 0;
            while (i < data_lenght) {
                // A retry of packet 0 brings i back to 0, so the start time is taken again in that
                // case.
                if (i == 0) {
                    this.time_start = System.currentTimeMillis();
                }
                // The last index sends only data_remainder bytes; when that is 0 nothing is
                // written for it and the loop moves on.
                if (i == data_lenght - 1) {
                    if (data_remainder > 0) {
                        byte[] bytes = new byte[data_remainder];
                        for (int j = 0; j < bytes.length; j++) {
                            bytes[j] = this.bleProtocol.sendData[(i * 20) + j];
                        }
                        if (this.bleProtocol.sendPacket(bytes)) {
                            errorCount = 0;
                            publishProgress(new Integer[]{Integer.valueOf(i)});
                        } else {
                            errorCount++;
                            // Decrementing i cancels the i++ at the end of the loop, so the same
                            // packet is retried after the sleepLong pause; for example, a failure
                            // at i = 4 leaves i = 4 for the next pass.
                            i--;
                            this.bleProtocol.sleepLong();
                        }
                    }
                } else {
                    byte[] bytes2 = new byte[20];
                    for (int j = 0; j < bytes2.length; j++) {
                        bytes2[j] = this.bleProtocol.sendData[(i * 20) + j];
                    }
                    if (this.bleProtocol.sendPacket(bytes2)) {
                        errorCount = 0;
                        publishProgress(new Integer[]{Integer.valueOf(i)});
                    } else {
                        errorCount++;
                        i--;
                        this.bleProtocol.sleepLong();
                    }
                    // Full packets are followed by a sleepShort pause whether the write succeeded
                    // or not.
                    this.bleProtocol.sleepShort();
                }
                // With maxRetries at 200, the 201st consecutive failure ends the send;
                // sendFailureReset also cancels this task if it is the running sendTask.
                if (errorCount > this.bleProtocol.maxRetries) {
                    this.bleProtocol.sendFailureReset();
                    LogUtil.logPrint(BleProtocol.this.logTag, "发送数据 i = " + i + "  失败 =");
                    break;
                }
                i++;
            }
            // time_end is set both on normal completion and after the failure break, and the
            // method always returns null.
            this.time_end = System.currentTimeMillis();
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            int data_lenght = ProtocolUtils.countPackets(this.bleProtocol.sendData);
            int progressValue = progress[0];
        }

        @Override
        public void onPostExecute(Integer aVoid) {
            LogUtil.logPrint(BleProtocol.this.logTag, "onPostExecute transmissionProgress = " + this.bleProtocol.transmissionProgress);
            LogUtil.logPrint(BleProtocol.this.logTag, "已发送 = " + this.bleProtocol.transmissionProgress);
        }
    }

    public UserSettings heartRateConfig;
    public DeviceSettings activityConfig;
    public final boolean ackEnabled;
    public Context context;
    public final String logTag = "BleProtocol.class";
    public BluetoothGatt gatt;
    /**
     * Decoded results reach these listeners through ResultDispatcher; addListener keeps the list
     * free of duplicates.
     */
    public ArrayList<DataListener> listeners;
    /**
     * Upper bound on consecutive failed packet writes in DataSendTask before the send is
     * abandoned.
     */
    public final int maxRetries;
    /**
     * Holds one reassembled frame of at most 400 bytes; emptyBuffer holds zeros used to clear its
     * start at each new frame.
     */
    public byte[] receiveBuffer;
    public byte[] emptyBuffer;
    /**
     * True only right after the onReceive call that completed a frame; onCharacteristicChanged
     * reads it immediately after each onReceive.
     */
    public boolean frameReady;
    /**
     * 0 while waiting for a frame start byte, 1 while collecting the rest of a frame across
     * notifications.
     */
    public int receiveState;
    /**
     * Write offset into receiveBuffer for the next notification's bytes.
     */
    public int receiveLength;
    /**
     * Bytes still expected for the current frame; zero or less means the frame is complete.
     */
    public int remainingBytes;
    public final boolean notifyEnabled;
    public final boolean extendedEnabled;
    /**
     * Payload that DataSendTask splits into 20-byte packets.
     */
    public byte[] sendData;
    public DataSendTask sendTask;
    public final int shortDelayMs;
    /**
     * sleepLong waits this many milliseconds, while sleepShort uses sleepMs; both start at 20.
     */
    public int shortSleepMs;
    public int sleepMs;
    public final int timeoutMs;
    public final int[] timeSlots;
    /**
     * Stores screen geometry reported by the device and the status flag that sendScreenSetting
     * encodes.
     */
    public DeviceStorage screenSettings;
    /**
     * Runs the delayed sendScreenSetting calls.
     */
    public Handler handler;
    public int transmissionProgress;

    /**
     * Like the other send methods, this only builds the command with PacketCodec and passes it to
     * writeChunks, ignoring whether the write succeeded.
     */
    public void sendConfigSm(SleepConfig sleepConfig) {
        writeChunks(PacketCodec.buildConfigSm(sleepConfig));
    }

    public void sendConfigUm(GoalConfig goalConfig) {
        writeChunks(PacketCodec.buildConfigUm(goalConfig));
    }

    public void sendConfigVm(ProfileConfig profileConfig) {
        writeChunks(PacketCodec.buildConfigVm(profileConfig));
    }

    public void sendConfigWm(AlarmConfig alarmConfig) {
        writeChunks(PacketCodec.buildConfigWm(alarmConfig));
    }

    public void sendConfigBn(RawMessage rawMessage) {
        writeChunks(PacketCodec.buildConfigBn(rawMessage));
    }

    public void sendConfigEn(ConfigEn userInfo) {
        writeChunks(PacketCodec.buildConfigEn(userInfo));
    }

    /**
     * Leaves context, screenSettings and handler null, so sendScreenSetting, sendFailureReset,
     * confirmSetting and the type-14 reply path need the Context constructor.
     */
    public BleProtocol() {
        this.ackEnabled = true;
        this.notifyEnabled = true;
        this.extendedEnabled = true;
        this.receiveBuffer = new byte[400];
        this.emptyBuffer = new byte[400];
        this.receiveState = 0;
        this.receiveLength = 0;
        this.remainingBytes = 0;
        this.frameReady = false;
        this.shortDelayMs = 150;
        this.timeoutMs = 3000;
        this.transmissionProgress = 0;
        this.sleepMs = 20;
        this.shortSleepMs = 20;
        this.maxRetries = 200;
        this.timeSlots = new int[]{40, 30, 25, 20, 10};
        this.listeners = new ArrayList();
    }

    public BleProtocol(Context context) {
        this.ackEnabled = true;
        this.notifyEnabled = true;
        this.extendedEnabled = true;
        this.receiveBuffer = new byte[400];
        this.emptyBuffer = new byte[400];
        this.receiveState = 0;
        this.receiveLength = 0;
        this.remainingBytes = 0;
        this.frameReady = false;
        this.shortDelayMs = 150;
        this.timeoutMs = 3000;
        this.transmissionProgress = 0;
        this.sleepMs = 20;
        this.shortSleepMs = 20;
        this.maxRetries = 200;
        this.timeSlots = new int[]{40, 30, 25, 20, 10};
        this.listeners = new ArrayList();
        this.context = context;
        this.screenSettings = new DeviceStorage(context);
        // new Handler() binds to the Looper of the constructing thread, so this constructor must
        // run on a thread that has one, and delayed sends run on it.
        this.handler = new Handler();
    }

    public void sendSwitch(boolean on) {
        writeChunks(PacketCodec.buildSwitch(on));
    }

    /**
     * Writes bytes unsplit to the WRITE_SERVICE characteristic, unlike writeChunks, which uses
     * SEND_SERVICE. Returns false if the gatt, service or characteristic is missing; otherwise
     * returns writeCharacteristic's result, which only reports whether the write was started.
     */
    public boolean writeToService(byte[] bytes) {
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt == null) {
            return false;
        }
        BluetoothGattService service = bluetoothGatt.getService(GattUuids2.WRITE_SERVICE);
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(GattUuids2.WRITE_CHARACTERISTIC);
        if (characteristic == null) {
            return false;
        }
        characteristic.setValue(bytes);
        return this.gatt.writeCharacteristic(characteristic);
    }

    public void sendQueryA() {
        writeChunks(PacketCodec.buildQueryA());
    }

    public void sendQueryB(boolean enabled) {
        writeChunks(PacketCodec.buildQueryB(enabled));
    }

    /**
     * Single-packet path used by DataSendTask; the caller keeps each packet within 20 bytes.
     */
    public boolean sendPacket(byte[] bArr) {
        return writeToService(bArr);
    }

    /**
     * Replaces both receive buffers with fresh zeroed arrays before sending the reset command;
     * receiveState and receiveLength are left unchanged.
     */
    public void resetBuffers() {
        this.receiveBuffer = new byte[400];
        this.emptyBuffer = new byte[400];
        writeChunks(PacketCodec.buildReset());
    }

    public void sendQueryC() {
        writeChunks(PacketCodec.buildQueryC());
    }

    public void sendQueryD() {
        writeChunks(PacketCodec.buildQueryD());
    }

    public void sendQueryE() {
        writeChunks(PacketCodec.buildQueryE());
    }

    public void sendQueryF() {
        writeChunks(PacketCodec.buildQueryF());
    }

    public void sendScreenSetting() {
        LogUtil.logPrint(this.logTag, "设置屏保设置");
        writeChunks(PacketCodec.buildScreenSetting(this.screenSettings));
    }

    /**
     * Blocks the calling thread for sleepMs; an interrupt is printed and ends the sleep early.
     */
    public void sleepShort() {
        try {
            Thread.sleep((long) this.sleepMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void sleepLong() {
        try {
            Thread.sleep((long) this.shortSleepMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the screen-setting status to 0 and schedules sendScreenSetting 150 ms later on the
     * handler. It cancels sendTask and clears the reference only while that task is still running.
     */
    public void sendFailureReset() {
        this.screenSettings.setStatus(0);
        this.handler.postDelayed(new Runnable() {
            public void run() {
                BleProtocol.this.sendScreenSetting();
            }
        }, 150);
        DataSendTask dataSendTask = this.sendTask;
        if (dataSendTask != null && !dataSendTask.isCancelled() && this.sendTask.getStatus() == AsyncTask.Status.RUNNING) {
            this.sendTask.cancel(true);
            this.sendTask = null;
        }
    }

    public void sendStepRequest() {
        writeChunks(PacketCodec.buildStepRequest());
    }

    public void sendIntCommand(int value) {
        writeChunks(PacketCodec.buildIntCommand(value));
    }

    public void setGatt(BluetoothGatt bluetoothGatt) {
        this.gatt = bluetoothGatt;
    }

    /**
     * Only notifications from NOTIFY_CHARACTERISTIC are handled. Each non-empty value goes through
     * onReceive, and once a frame completes, the whole receiveBuffer is dispatched; the same array
     * is reused for the next frame.
     */
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(GattUuids2.NOTIFY_CHARACTERISTIC)) {
            byte[] bytes = characteristic.getValue();
            if (bytes.length > 0) {
                onReceive(bytes);
            }
            if (this.frameReady) {
                dispatchPacket(this.receiveBuffer);
            }
        }
    }

    /**
     * The cached config later supplies the heart-rate and pressure values for
     * parseHeartRateAndPressure.
     */
    public void setHeartRateConfig(UserSettings config) {
        this.heartRateConfig = config;
        writeChunks(PacketCodec.buildHeartRateConfig(config));
    }

    /**
     * The cached config later supplies height and weight for parseMotionData.
     */
    public void setActivityConfig(DeviceSettings config) {
        this.activityConfig = config;
        writeChunks(PacketCodec.buildActivityConfig(config));
    }

    public void addListener(DataListener dataListener) {
        if (!this.listeners.contains(dataListener)) {
            this.listeners.add(dataListener);
        }
    }

    public void sendNamedCommand(String name, int value) {
        writeChunks(PacketCodec.buildNamedCommand(name, value));
    }

    public void sendRecordList(ArrayList<HealthRecord> records) {
        writeChunks(PacketCodec.buildRecordList(records));
    }

    public void sendBooleanCommand(boolean enabled) {
        writeChunks(PacketCodec.buildBooleanCommand(enabled));
    }

    // Reassembles a frame that may arrive split over several notifications.
    public void onReceive(byte[] bytes) {
        // frameReady is cleared on every call, so it is true only after the call that completes a
        // frame.
        int i = this.receiveState;
        this.frameReady = false;
        if (i == 0) {
            // In state 0, only a notification starting with -85 begins a frame; anything else is
            // dropped without changing state.
            if (bytes[0] == -85) {
                // A start packet must hold at least the 4 bytes that carry the length, and it must
                // fit in receiveBuffer.
                if (bytes.length < 4 || bytes.length > this.receiveBuffer.length) {
                    this.frameReady = false;
                    return;
                }
                this.receiveLength = 0;
                // Clears the first 100 bytes of receiveBuffer from emptyBuffer before the new
                // frame is copied in at offset 0.
                System.arraycopy(this.emptyBuffer, 0, this.receiveBuffer, 0, 100);
                System.arraycopy(bytes, 0, this.receiveBuffer, this.receiveLength, bytes.length);
                int i2 = this.receiveLength + bytes.length;
                this.receiveLength = i2;
                // Total frame length is the big-endian 16-bit value in bytes 2 and 3 plus 8. For
                // example, bytes[2] = 0 and bytes[3] = 30 give 38, so a 20-byte first notification
                // leaves 18 bytes to come and switches to state 1.
                this.remainingBytes = (((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF)) + 8;
                int i3 = this.remainingBytes - bytes.length;
                this.remainingBytes = i3;
                // A frame that fits in one notification completes at once, and the state stays 0.
                if (i3 <= 0) {
                    this.receiveState = 0;
                    this.receiveLength = 0;
                    this.frameReady = true;
                    return;
                }
                this.receiveState = 1;
                this.frameReady = false;
            }
        } else if (i == 1) {
            // A continuation that would overflow receiveBuffer discards the partial frame and
            // returns to state 0.
            if (bytes.length > this.receiveBuffer.length - this.receiveLength) {
                this.receiveState = 0;
                this.receiveLength = 0;
                this.remainingBytes = 0;
                this.frameReady = false;
                return;
            }
            System.arraycopy(bytes, 0, this.receiveBuffer, this.receiveLength, bytes.length);
            int i4 = this.receiveLength + bytes.length;
            this.receiveLength = i4;
            int i5 = this.remainingBytes - bytes.length;
            this.remainingBytes = i5;
            // Continuing the example, an 18-byte second notification brings remainingBytes to 0
            // and marks the frame ready; bytes beyond the stated length are still copied into the
            // buffer.
            if (i5 <= 0) {
                this.receiveState = 0;
                this.frameReady = true;
                return;
            }
            this.frameReady = false;
        }
    }

    public void sendQueryG() {
        writeChunks(PacketCodec.buildQueryG());
    }

    public void sendIntConfig(int value) {
        writeChunks(PacketCodec.buildIntConfig(value));
    }

    public void removeListener(DataListener dataListener) {
        if (this.listeners.contains(dataListener)) {
            this.listeners.remove(dataListener);
        }
    }

    public void sendFlagCommand(boolean enabled) {
        writeChunks(PacketCodec.buildFlagCommand(enabled));
    }

    /**
     * Only frames with start byte -85 and byte 8 equal to 3 are handled. Byte 10 selects the
     * handler, and unlisted values are ignored; some cases decode and forward data, while others
     * only signal listeners.
     */
    public void dispatchPacket(byte[] bArr) {
        if (bArr[0] == -85 && bArr[8] == 3) {
            switch (bArr[10]) {
                case 2:
                    LogUtil.logPrint(this.logTag, "回调=运动=============");
                    parseMotionData(bArr);
                    return;
                case 3:
                    LogUtil.logPrint(this.logTag, "回调=睡眠=============");
                    parseSleepData(bArr);
                    return;
                case 4:
                    LogUtil.logPrint(this.logTag, "回调=完成=============");
                    ResultDispatcher.dispatchComplete(this.listeners);
                    return;
                case 6:
                    LogUtil.logPrint(this.logTag, "回调=拍照=============");
                    ResultDispatcher.dispatchPhoto(this.listeners);
                    return;
                case 7:
                    LogUtil.logPrint(this.logTag, "回调=找手机=============");
                    ResultDispatcher.dispatchFindPhone(this.listeners);
                    return;
                case 8:
                    LogUtil.logPrint(this.logTag, "回调=设备信息=============");
                    parseDeviceInfo(bArr);
                    return;
                case 11:
                    LogUtil.logPrint(this.logTag, "回调=键测量返回心率=============");
                    parseHeartRateAndPressure(bArr);
                    return;
                case 12:
                    LogUtil.logPrint(this.logTag, "回调=来电拒接=============");
                    ResultDispatcher.dispatchCallRejected(this.listeners);
                    return;
                case 13:
                    LogUtil.logPrint(this.logTag, "回调=运动心率=============");
                    parseSleepSummary(bArr);
                    return;
                case 14:
                    LogUtil.logPrint(this.logTag, "回调=屏保设置=============");
                    parseScreenSettings(bArr);
                    // After the reported screen geometry is stored, the current screen settings
                    // are sent back 200 ms later on the handler.
                    this.handler.postDelayed(new Runnable() {
                        public void run() {
                            BleProtocol.this.sendScreenSetting();
                        }
                    }, 200);
                    return;
                case 15:
                    LogUtil.logPrint(this.logTag, "回调=发送状态=============");
                    handleSyncStatus(bArr);
                    return;
                case 16:
                    LogUtil.logPrint(this.logTag, "回调=离线血压=============");
                    handleOfflinePressure(bArr);
                    return;
                case 23:
                    LogUtil.logPrint(this.logTag, "回调=设置状态回调=============");
                    handleSettingResult(bArr);
                    return;
                default:
                    return;
            }
        }
    }

    private void parseMotionData(byte[] bArr) {
        // Height and weight default to 170 and 65 when no activity config is cached or the value
        // is 0; for example, height 180 with weight 0 decodes with 180 and 65.
        int height = this.activityConfig != null ? this.activityConfig.getHeight() != 0 ? this.activityConfig.getHeight() : 170 : 170;
        MotionRecord motionData = PacketCodec.decodeMotion(bArr, height, this.activityConfig != null ? this.activityConfig.getWeight() != 0 ? this.activityConfig.getWeight() : 65 : 65);
        // Records go to listeners only when decoding succeeded and ProtocolUtils accepts their
        // date.
        if (motionData != null && ProtocolUtils.isDateSet(motionData.getDate())) {
            LogUtil.logPrint(this.logTag, "date = " + motionData.getDate());
            LogUtil.logPrint(this.logTag, "Calories = " + BraceletManager.instance.formatWithDigits(0, motionData.getCalories()) + " kml");
            LogUtil.logPrint(this.logTag, "distance = " + BraceletManager.instance.formatWithDigits(2, motionData.getDistance()) + " km");
            LogUtil.logPrint(this.logTag, "Step count = " + motionData.getStepCount());
            LogUtil.logPrint(this.logTag, "data = " + motionData.getData().toString());
            ResultDispatcher.dispatchMotion(this.listeners, motionData);
        }
    }

    private void parseSleepData(byte[] bArr) {
        SleepRecord sleepRecord = PacketCodec.decodeSleep(bArr);
        if (sleepRecord != null && ProtocolUtils.isDateSet(sleepRecord.getDate())) {
            LogUtil.logPrint(this.logTag, "date = " + sleepRecord.getDate());
            LogUtil.logPrint(this.logTag, "Total sleep time = " + sleepRecord.getTotalSleep());
            LogUtil.logPrint(this.logTag, "Deep sleep time = " + sleepRecord.getDeepSleep());
            LogUtil.logPrint(this.logTag, "Shallow sleep time = " + sleepRecord.getLightSleep());
            LogUtil.logPrint(this.logTag, "Day and night = " + sleepRecord.getDayNight());
            LogUtil.logPrint(this.logTag, "Day and night a wake up times = " + sleepRecord.getWakeUpTimes());
            LogUtil.logPrint(this.logTag, "data = " + sleepRecord.getData().toString());
            LogUtil.logPrint(this.logTag, "total time = " + sleepRecord.getTotalTime());
            ResultDispatcher.dispatchSleep(this.listeners, sleepRecord);
        }
    }

    private void parseDeviceInfo(byte[] bArr) {
        DeviceInfo2 info = PacketCodec.decodeDeviceInfo(bArr);
        if (info != null) {
            LogUtil.logPrint(this.logTag, "Electricity = " + info.getBattery());
            LogUtil.logPrint(this.logTag, "Types of = " + info.getType());
            LogUtil.logPrint(this.logTag, "version number = " + info.getVersionCode());
            LogUtil.logPrint(this.logTag, "Version name = " + info.getVersionName());
            LogUtil.logPrint(this.logTag, "Device Platform Type = " + info.getPlatformType());
            LogUtil.logPrint(this.logTag, "is Support Donot Disturb = " + info.isSupportDoNotDisturb());
            ResultDispatcher.dispatchDeviceInfo(this.listeners, info);
        }
    }

    private void parseHeartRateAndPressure(byte[] bArr) {
        int heightCm;
        int sysHigh;
        int heightCm2;
        // The heart-rate base and the systolic and diastolic limits fall back to 70, 120 and 70
        // when no config is cached or a value is 0.
        if (this.heartRateConfig != null) {
            heightCm = this.heartRateConfig.getHeartRateBase() != 0 ? this.heartRateConfig.getHeartRateBase() : 70;
            sysHigh = this.heartRateConfig.getSystolicLimit() != 0 ? this.heartRateConfig.getSystolicLimit() : 120;
            heightCm2 = this.heartRateConfig.getDiastolicLimit() != 0 ? this.heartRateConfig.getDiastolicLimit() : 70;
        } else {
            heightCm = 70;
            sysHigh = 120;
            heightCm2 = 70;
        }
        HeartRatePressure pressure = PacketCodec.decodeHeartRate(bArr, heightCm, sysHigh, heightCm2);
        if (pressure != null) {
            LogUtil.logPrint(this.logTag, "heart rate = " + pressure.getHeartRate());
            LogUtil.logPrint(this.logTag, "systolic pressure = " + pressure.getSystolic());
            LogUtil.logPrint(this.logTag, "diastolic pressure = " + pressure.getDiastolic());
        }
        // Listeners are called even when decoding returned null.
        ResultDispatcher.dispatchHeartRate(this.listeners, pressure);
    }

    private void parseSleepSummary(byte[] bArr) {
        SleepSummary summary = PacketCodec.decodeSleepSummary(bArr);
        // Besides a valid date, forwarding requires ProtocolUtils.noneInRange to accept the
        // summary's data.
        if (summary != null && ProtocolUtils.isDateSet(summary.getDate()) && ProtocolUtils.noneInRange(summary.getData())) {
            LogUtil.logPrint(this.logTag, "date = " + summary.getDate());
            LogUtil.logPrint(this.logTag, "Maximum sleep = " + summary.getSleepMax());
            LogUtil.logPrint(this.logTag, "Minimum sleep = " + summary.getSleepMin());
            LogUtil.logPrint(this.logTag, "Sleep average = " + summary.getSleepAverage());
            LogUtil.logPrint(this.logTag, "Full day = " + summary.getDayMax());
            LogUtil.logPrint(this.logTag, "The smallest day = " + summary.getDayMin());
            LogUtil.logPrint(this.logTag, "Full day average = " + summary.getDayAverage());
            LogUtil.logPrint(this.logTag, "up to date = " + summary.getLatest());
            LogUtil.logPrint(this.logTag, "data = " + summary.getData().toString());
            ResultDispatcher.dispatchSleepSummary(this.listeners, summary);
        }
    }

    private void parseScreenSettings(byte[] bArr) {
        ScreenInfo sc = PacketCodec.parseScreen(bArr);
        if (sc != null) {
            LogUtil.logPrint(this.logTag, "Screen Height = " + sc.getScreenHeight());
            LogUtil.logPrint(this.logTag, "Screen Width = " + sc.getScreenWidth());
            LogUtil.logPrint(this.logTag, "Time Width = " + sc.getTimeWidth());
            LogUtil.logPrint(this.logTag, "Time Height = " + sc.getTimeHeight());
            LogUtil.logPrint(this.logTag, "Screen Shape = " + sc.getScreenShape());
            // Decoded screen values are copied into screenSettings, which sendScreenSetting
            // encodes later.
            this.screenSettings.setScreenShape(sc.getScreenShape());
            this.screenSettings.setScreenWidth(sc.getScreenWidth());
            this.screenSettings.setScreenHeight(sc.getScreenHeight());
            this.screenSettings.setTimeWidth(sc.getTimeWidth());
            this.screenSettings.setTimeHeight(sc.getTimeHeight());
        }
    }

    private void handleSyncStatus(byte[] bArr) {
        // Byte 13 holds the status: 1 leads to confirmSetting and status 1, and any other value
        // leads to sendFailureReset and status 0.
        int is_success = bArr[13] & 255;
        LogUtil.logPrint(this.logTag, "ble 同步数据 = is_success = " + is_success);
        if (is_success == 1) {
            confirmSetting();
        } else {
            sendFailureReset();
        }
    }

    private void handleOfflinePressure(byte[] bArr) {
        List pressureList = PacketCodec.parseList(bArr);
        if (pressureList != null && pressureList.size() > 0) {
            LogUtil.logPrint(this.logTag, "data = " + pressureList.toString());
        }
    }

    private void handleSettingResult(byte[] bArr) {
        // The byte-13 tag is only logged, together with PacketCodec's description of it.
        int tag = bArr[13] & 255;
        LogUtil.logPrint(this.logTag, "回调=设置状态回调===========tag = " + tag);
        LogUtil.logPrint(this.logTag, "回调=设置状态回调===========result == " + PacketCodec.describeResult(tag));
    }

    public void sendQueryH() {
        writeChunks(PacketCodec.buildQueryH());
    }

    public void sendFlagConfig(boolean enabled) {
        writeChunks(PacketCodec.buildFlagConfig(enabled));
    }

    // Writes the data in chunks of at most 20 bytes, pausing between writes.
    public boolean writeChunks(byte[] data) {
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt == null) {
            return false;
        }
        BluetoothGattService service = bluetoothGatt.getService(GattUuids2.SEND_SERVICE);
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(GattUuids2.SEND_CHARACTERISTIC);
        if (writeCharacteristic == null) {
            return false;
        }
        // length counts down and written counts up by 20 per pass, so the last chunk takes only
        // the leftover bytes. For example, 45 bytes go out as 20, 20 and 5, with an 80 ms sleep
        // after each, about 240 ms on the calling thread.
        int length = data.length;
        int written = 0;
        boolean result = false;
        while (length > 0) {
            int chunkSize = length < 20 ? length : 20;
            byte[] chunk = new byte[chunkSize];
            for (int i = 0; i < chunkSize; i++) {
                chunk[i] = data[written + i];
            }
            writeCharacteristic.setValue(chunk);
            // A failed write does not stop the loop, so the returned result reflects only the last
            // chunk; an empty array returns false without writing.
            result = this.gatt.writeCharacteristic(writeCharacteristic);
            written += 20;
            length -= 20;
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void sendQueryI() {
        writeChunks(PacketCodec.buildQueryI());
    }

    /**
     * Success counterpart of sendFailureReset: it sets status 1 and sends the screen settings 150
     * ms later, without touching sendTask.
     */
    public void confirmSetting() {
        this.screenSettings.setStatus(1);
        this.handler.postDelayed(new Runnable() {
            public void run() {
                BleProtocol.this.sendScreenSetting();
            }
        }, 150);
    }
}
