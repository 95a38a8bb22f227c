/*
 * Wraps one BLE device connection and drives its setup sequence. connect() hands this object to
 * BleManager2 as the connect callback, and each link-state callback is forwarded to the stored
 * BluetoothConnectListener. onServiceReady3 starts a chain: read RSSI, query device details
 * (command 1018), query firmware version (command 1016), register for characteristic changes,
 * enable notifications, and finally call the overridable onConnectFlowHook. Incoming data arrives
 * either as characteristic changes, queued onto taskSubject, or as EventBus RawBytesEvents. A
 * disconnect or error runs releaseDevice, which tears down the link, the queue, the listeners and
 * the EventBus registration.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import app.ble.core.BleManager2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoUtils;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.utils.LogCommon;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * T is the per-device connection object; this class only holds it, then destroys and nulls it in
 * releaseDevice.
 */
public class DeviceMaster2<T extends DeviceConnection> implements ConnectCallback, DataReceiveListener,
        BleManager2.CharacteristicChangeListener {
   public static final String DEVICE_MASTER_TAG = "DeviceMaster";
   
   public Device device;
   public T connection;
   /**
    * Command queue for this device: dispatchCommand enqueues into it, and releaseDevice first
    * clears it and then releases it.
    */
   public Bp5sSession dispatcher;
   public Context context;
   /**
    * Set by connect() and read later by notifyDeviceReady to decide on auto-connect; it stays null
    * until connect() runs.
    */
   public BleConnectOptions connectOptions;
   /**
    * Tasks posted here (see onChanged) are run by the single subscription made in the constructor,
    * after observeOn(MainScheduler.instance()).
    */
   public ActionSubject<Runnable> taskSubject = RxBus.<Runnable>create().serialized();
   /**
    * The device is removed from this registry in releaseDevice.
    */
   public DeviceRegistry deviceStore;
   public DataReceiveListener dataListener;
   public BluetoothConnectListener connectListener;
   public CommandFactory commandFactory;
   /**
    * Must be set through setAutoConnector before a forced disconnect or an auto-connect ready
    * notification, since both paths call it without a null check.
    */
   public ConnectionCallbacks autoConnector;
   /**
    * True only between notifyDeviceReady and the next releaseDevice.
    */
   public boolean ready;
   
   /**
    * Subscribes taskSubject and registers with EventBus once per instance; releaseDevice undoes
    * the EventBus registration, and nothing in this class registers again.
    */
   public DeviceMaster2(Context context, DeviceRegistry deviceStore, Device device) {
      this.context = context;
      this.device = device;
      this.deviceStore = deviceStore;
      dispatcher = new Bp5sSession();
      commandFactory = new CommandFactory();
      // Errors in the stream are logged, and each emitted Runnable is simply run.
      taskSubject.observeOn(MainScheduler.instance())
              .doOnError(e -> LogUtils.e(e))
              .subscribe(runnable -> runnable.run());
      EventBusHelper.register(this);
   }
   
   @Override
   public void onStart3(String mac) {
      if (connectListener != null) {
         connectListener.onStart(device);
      }
   }
   
   @Override
   public void onConnected3(String mac) {
      // Refreshes the name and RSSI before reporting the connection. A device known from scanning
      // is used directly; otherwise a copy of the current device takes its name from the system
      // BluetoothDevice for the same MAC.
      Device d = BleManager2.getInstance().getScannedDevice(mac);
      if (d != null) {
         DeviceInfoUtils.initModel(d);
      } else {
         BluetoothDevice btDevice = BleManager2.getInstance().getBluetoothDevice(mac);
         d = new Device(device);
         d.setName(btDevice.getName());
         DeviceInfoUtils.initModel(d);
      }
      updateDeviceInfo(d);
      LogUtils.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onConnected(" + mac + ")");
      if (connectListener != null) {
         connectListener.onConnected(device);
      }
   }
   
   @Override
   public void onConnecting(String mac) {
      if (connectListener != null) {
         connectListener.onConnecting(device);
      }
   }
   
   /**
    * Copies only usable values onto device, so a blank name keeps the old one; a null argument
    * changes nothing.
    */
   private void updateDeviceInfo(Device d) {
      if (d == null) {
         return;
      }
      if (!StringUtils.isEmpty(d.getName())) {
         device.setName(d.getName());
      }
      // -100 means no valid rssi was read
      if (d.getRssi() != -100) {
         device.setRssi(d.getRssi());
      }
   }
   
   @Override
   public void onServiceReady3(String mac) {
      LogUtils.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onServiceReady()");
      if (connectListener != null) {
         connectListener.onServiceReady(device);
      }
      // Starts the setup chain of readRssiAndDetails, then readDeviceDetails, then
      // readFirmwareVersion, then register and enableNotify; onServiceReady has already been
      // reported at this point.
      readRssiAndDetails(connectListener, connectOptions);
   }
   
   @Override
   public void onTryRescanning(String mac) {
      if (connectListener != null) {
         connectListener.onTryRescanning(device);
      }
   }
   
   @Override
   public void onDisconnecting(String mac, boolean isForce) {
      if (connectListener != null) {
         connectListener.onDisConnecting(device, isForce);
      }
   }
   
   @Override
   public void onTryReconnect(String mac) {
      if (connectListener != null) {
         connectListener.onTryReconnect(device);
      }
   }
   
   @Override
   public void onRetryConnect(String mac, int maxConnectCount, int retryCount, long delay) {
      if (connectListener != null) {
         connectListener.onRetryConnect(device, maxConnectCount, retryCount, delay);
      }
   }
   
   @Override
   public void onDisconnected3(String mac, boolean isForce) {
      LogUtils.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onDisconnected(mac = " + mac + ", isForce = " + isForce + ")");
      // A forced disconnect first removes the device from auto-connect, so the auto connector no
      // longer holds it; autoConnector must be set, or this throws.
      if (isForce) {
         cancelAutoConnect(device);
      }
      // Teardown runs before the listener hears onDisconnected, so the listener sees an already
      // released instance.
      releaseDevice();
      if (connectListener != null) {
         connectListener.onDisconnected(device, isForce);
      }
   }
   
   @Override
   public void onError3(String mac, int errorCode, String msg) {
      LogUtils.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onError(code = " + errorCode + ", msg = " + msg + ")");
      // As with a disconnect, the instance is released before the error reaches the listener.
      releaseDevice();
      if (connectListener != null) {
         connectListener.onError(device, errorCode, msg);
      }
   }
   
   private void finishConnect(final BluetoothConnectListener connectListener, final BleConnectOptions options) {
      requestMtu(517, new Callback() {
         @Override
         public void onComplete(Map<String, Object> result) {
            register(DeviceMaster2.this, connectListener, options);
            enableNotify(connectListener, options);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            // 3209: the device does not support an MTU request, go on with the default MTU
            if (errorCode == 3209) {
               LogUtils.w(LogCommon.getPrefix(device) + ", not support requestMtu request, mtu set to 23");
               register(DeviceMaster2.this, connectListener, options);
               enableNotify(connectListener, options);
            }
         }
      }, false);
   }
   
   /**
    * Static entry used by the callbacks; it only forwards to the private registerDevice of the
    * given instance.
    */
   public static void register(DeviceMaster2 connection, BluetoothConnectListener connectListener, BleConnectOptions options) {
       connection.registerDevice(connectListener,options);
   }
   
   /**
    * RSSI is best effort: both success and failure continue to readDeviceDetails, so a failed read
    * never stops the setup.
    */
   public void readRssiAndDetails(final BluetoothConnectListener connectListener, final BleConnectOptions options) {
      readRemoteRssi(new Callback() {
         @Override
         public void onComplete(Map<String, Object> result) {
            if (result.get("rssi") != null) {
               // readRemoteRssi stores an autoboxed int, so this check passes for values from that
               // path; any other type is ignored, and the RSSI stays as it was.
               if (result.get("rssi") instanceof Integer) {
                  int rssi = (int) result.get("rssi");
                  device.setRssi(rssi);
               }
            }
            readDeviceDetails(connectListener, options);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            readDeviceDetails(connectListener, options);
         }
      });
   }
   
   public void readDeviceDetails(final BluetoothConnectListener connectListener, final BleConnectOptions options) {
      // The result of command type 1018 becomes the device extras map; a failure here disconnects
      // quietly and reports the error, which ends the setup chain.
      RealCommand command = commandFactory.createCommand(device, new CommandRequest.Builder()
              .setType(1018)
              .build(), new Callback() {
         @Override
         public void onComplete(Map<String, Object> result) {
            Map<String, Object> data = new HashMap<>(result);
            // LinkedHashMap keeps keys in insertion order, so anyone iterating the extras sees
            // model first and the rest in the order written below.
            Map<String, Object> deviceDetails = new LinkedHashMap<>();
            deviceDetails.put("model", DeviceInfoUtils.getModel(data));
            deviceDetails.put("ecgSamplingFrequency", DeviceInfoUtils.getSamplingFrequency(data));
            deviceDetails.put("magnification", DeviceInfoUtils.getMagnification(data));
            deviceDetails.put("encryption", DeviceInfoUtils.isEncryption(data));
            deviceDetails.put("manufacturer", DeviceInfoUtils.getManufacturer(data));
            deviceDetails.put("hasHR", DeviceInfoUtils.hasHR(data));
            // The accelerometer sampling frequency key is left out entirely for the VV330_1 model,
            // while the accuracy key is always written.
            if (!DeviceInfoUtils.isVV330_1(DeviceInfoUtils.getModel(data))) {
               deviceDetails.put("accSamplingFrequency", DeviceInfoUtils.getAccSamplingFrequency(data));
            }
            deviceDetails.put("accSamplingAccuracy", DeviceInfoUtils.getAccSamplingAccuracy(data));
            device.setExtras(deviceDetails);
            readFirmwareVersion(connectListener, options);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            unregisterDevice();
            if (connectListener != null) {
               connectListener.onError(device, errorCode, msg);
            }
         }
      });
      VitalClient.getInstance().execute(command);
   }
   
   public void readFirmwareVersion(final BluetoothConnectListener connectListener, final BleConnectOptions options) {
      // Command type 1016 supplies the firmware and hardware versions. Success continues to
      // registering and enabling notifications; failure disconnects quietly and reports the error.
      RealCommand command = commandFactory.createCommand(device, new CommandRequest.Builder()
              .setType(1016)
              .build(), new Callback() {
         @Override
         public void onComplete(Map<String, Object> result) {
            String fwVersion, hwVersion;
            fwVersion = (String) result.get("fwVersion");
            hwVersion = (String) result.get("hwVersion");
            DeviceInfoUtils.setFwVersion(device, fwVersion);
            DeviceInfoUtils.setHwVersion(device, hwVersion);
            // Firmware strictly between 1.0.9.0001 and 1.0.9.0016 forces the model to VVBP. For
            // example, 1.0.9.0010 compares greater than the first bound and less than the second,
            // so it qualifies, while the two bounds themselves do not. An empty version skips the
            // check.
            if (!StringUtils.isEmpty(fwVersion) &&
                    VersionUtils.compareVersion(fwVersion, "1.0.9.0001") > 0 &&
                    VersionUtils.compareVersion(fwVersion, "1.0.9.0016") < 0) {
               device.setModel(DeviceModel.VVBP);
            }
            // The notify listener is added before notifications are turned on, so this instance is
            // already subscribed when the device starts sending.
            register(DeviceMaster2.this, connectListener, options);
            enableNotify(connectListener, options);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            unregisterDevice();
            if (connectListener != null) {
               connectListener.onError(device, errorCode, msg);
            }
         }
      });
      
      VitalClient.getInstance().execute(command);
   }
   
   /**
    * Last step of the built-in chain. On success it reports onEnableNotify and hands over to
    * onNotifyEnabled, which subclasses extend through onConnectFlowHook. On failure the device is
    * disconnected quietly and the error is reported.
    */
   public void enableNotify(final BluetoothConnectListener connectListener, final BleConnectOptions options) {
      enableNotification(new BleNotify.NotificationCallback() {
         @Override
         public void onNotifySet(boolean isEnableNotify) {
            if (connectListener != null) {
               connectListener.onEnableNotify(device);
            }
            LogUtils.i(LogCommon.getPrefix(device) + ", BluetoothConnectListener#onEnableNotify()");
            DeviceMaster2.this.onNotifyEnabled(connectListener, options);
         }
         
         @Override
         public void onError(final int errorCode, final String msg) {
            unregisterDevice();
            if (connectListener != null) {
               connectListener.onError(device, errorCode, msg);
            }
         }
      });
   }
   
   public Device getDevice() {
      return device;
   }
   
   /**
    * Quiet disconnect used when a setup step fails; it is skipped when the device or its id is
    * missing.
    */
   public void unregisterDevice() {
      if (device != null && StringUtils.isNotBlank(device.getId())) {
         BleManager2.getInstance().disconnectQuietly(device.getId());
      }
   }
   
   public boolean isConnected() {
      return BleManager2.getInstance().isConnected(device.getId());
   }
   
   /**
    * Reports BleManager2's connecting state for this id.
    */
   public boolean isReconnecting() {
      return BleManager2.getInstance().isConnecting(device.getId());
   }
   
   /**
    * The options and listener must be stored before connecting, because the connect callbacks and
    * notifyDeviceReady read them.
    */
   public void connect(BleConnectOptions options, BluetoothConnectListener connectListener) {
      connectOptions = options;
      this.connectListener = connectListener;
      BleManager2.getInstance().connect(device.getId(), options, this);
   }
   
   /**
    * Unlike unregisterDevice, this uses the plain disconnect call; it is skipped when the device
    * or its id is missing.
    */
   public void disconnectDevice() {
      if (device != null && StringUtils.isNotBlank(device.getId())) {
         BleManager2.getInstance().disconnect(device.getId());
      }
   }
   
   /**
    * The command is given its dispatcher before being queued, so it holds a reference to the queue
    * that runs it.
    */
   public void dispatchCommand(RealCommand command) {
      command.setDispatcher(dispatcher);
      dispatcher.enqueue(command);
   }
   
   /**
    * Despite the name, this disconnects the device, passing a StatusListener built from the device
    * and the given listener as the disconnect callback.
    */
   public void registerListener(BluetoothConnectListener connectListener) {
      if (device != null && StringUtils.isNotBlank(device.getId())) {
         BleManager2.getInstance().disconnectWithCallback(device.getId(), new StatusListener(device, connectListener));
      }
   }
   
   public void setAutoConnector(ConnectionCallbacks autoConnector) {
      this.autoConnector = autoConnector;
   }
   
   /**
    * Logging is on by default.
    */
   public void readRemoteRssi(Callback callback) {
      readRemoteRssi(callback, true);
   }
   
   /**
    * Adapts the RSSI callback to the generic Callback: a successful read yields a one-entry map
    * with key rssi, which readRssiAndDetails consumes. needLog controls the logging both here and
    * in BleManager2.
    */
   public void readRemoteRssi(final Callback callback, final boolean needLog) {
      BleManager2.getInstance().readRemoteRssi(device.getId(), new BleRssi.RssiCallback() {
         @Override
         public void onStart() {
            callback.onStart();
         }
         
         @Override
         public void onRssiRead(int rssi, int status) {
            if (needLog) {
               LogUtils.i(LogCommon.getPrefix(device) + ", readRemoteRssi onComplete(rssi = " + rssi + ", status = " + status + ")");
            }
            Map<String, Object> result = new HashMap<>();
            result.put("rssi", rssi);
            callback.onComplete(result);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            if (needLog) {
               LogUtils.w(LogCommon.getPrefix(device) + ", readRemoteRssi onError(code = " + errorCode + ", msg = " + msg + ")");
            }
            callback.onError(errorCode, msg);
         }
      }, needLog);
   }
   
   /**
    * The same adaptation for MTU: success yields a one-entry map with key mtu holding the value
    * reported in onMtuChanged.
    */
   public void requestMtu(int mtu, Callback callback, boolean log) {
      BleManager2.getInstance().requestMtu(device.getId(), mtu, new BleMtu.MtuCallback() {
         @Override
         public void onStart() {
            callback.onStart();
         }
         
         @Override
         public void onMtuChanged(int newMtu, int status) {
            if (log) {
               LogUtils.i(LogCommon.getPrefix(device) + ", requestMtu onComplete(mtu = " + newMtu + ", status = " + status + ")");
            }
            Map<String, Object> result = new HashMap<>();
            result.put("mtu", newMtu);
            callback.onComplete(result);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            if (log) {
               LogUtils.w(LogCommon.getPrefix(device) + ", readRemoteRssi onError(code = " + errorCode + ", msg = " + msg + ")");
            }
            callback.onError(errorCode, msg);
         }
      }, log);
   }
   
   /**
    * Uses the default service and notify characteristic, with shouldSetBle on.
    */
   public void disableNotificationDefault(Callback callback) {
      disableNotification(callback, true);
   }
   
   public void disableNotification(Callback callback, boolean shouldSetBle) {
      disableNotificationWithUuids(callback, GattUuids.SERVICE_UUID, GattUuids.NOTIFY_UUID, shouldSetBle);
   }
   
   public void disableNotificationWithUuids(final Callback callback, UUID service, UUID characteristic, boolean shouldSetBle) {
      BleManager2.getInstance().closeNotify(device.getId(), service, characteristic, new BleNotify.NotificationCallback() {
         @Override
         public void onStart() {
            callback.onStart();
         }
         
         // Completion passes a null result map, so callers must not read from it.
         @Override
         public void onNotifySet(boolean isNotifyStatus) {
            LogUtils.w(LogCommon.getPrefix(device) + ", disableNotification onComplete(" + isNotifyStatus + ")");
            callback.onComplete(null);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            LogUtils.w(LogCommon.getPrefix(device) + ", disableNotification onError(code = " + errorCode + ", msg = " + msg + ")");
            callback.onError(errorCode, msg);
         }
      }, shouldSetBle);
   }
   
   /**
    * Uses the default GattUuids.SERVICE_UUID and NOTIFY_UUID pair with shouldSetBle on;
    * enableNotify goes through this path.
    */
   public void enableNotification(BleNotify.NotificationCallback callback) {
      enableNotificationWithFlag(callback, true);
   }
   
   public void enableNotificationWithFlag(BleNotify.NotificationCallback callback, boolean shouldSetBle) {
      enableNotificationWithUuids(callback, GattUuids.SERVICE_UUID, GattUuids.NOTIFY_UUID, shouldSetBle);
   }
   
   public void enableNotificationWithUuids(final BleNotify.NotificationCallback callback, UUID service, UUID characteristic, boolean shouldSetBle) {
      BleManager2.getInstance().openNotify(device.getId(), service, characteristic, new BleNotify.NotificationCallback() {
         @Override
         public void onStart() {
            callback.onStart();
         }
         
         @Override
         public void onNotifySet(boolean isNotifyStatus) {
            LogUtils.w("enableNotification onComplete: " + isNotifyStatus);
            callback.onNotifySet(isNotifyStatus);
         }
         
         @Override
         public void onError(int errorCode, String msg) {
            LogUtils.w("enableNotification onError(code = " + errorCode + ", msg = " + msg + ")");
            callback.onError(errorCode, msg);
         }
      }, shouldSetBle);
   }
   
   /**
    * EventBus delivery of batched raw data. Events for other devices are ignored by equals, and a
    * null device or byte list throws NullPointerException. An empty list is logged and dropped;
    * otherwise each array is handled in list order.
    */
   @Subscribe
   public void onRawBytesEvent(RawBytesEvent event) {
      if (!device.equals(Objects.requireNonNull(event.device))) {
         return;
      }
      if (Objects.requireNonNull(event.bytes).size() == 0) {
         LogUtils.e("error bytesEvent data !!!");
         return;
      }
      for (byte[] data : event.bytes) {
         handleRawBytes(data);
      }
   }
   
   @Override
   public void onChanged(final BleCharacteristicEvent event) {
      taskSubject.onNext(new Runnable() {
         @Override
         public void run() {
            handleRawBytes(event.value);
         }
      });
   }
   
   public void handleRawBytes(byte[] data) {
      // Null or empty payloads are dropped.
      if (data == null || data.length == 0) {
         return;
      }
      if (connection != null) {
      }
   }
   
   /**
    * Returns BleManager2's connect status for this device id, not a buffer count.
    */
   public int getBufferedCount() {
      return BleManager2.getInstance().getConnectStatus(device.getId());
   }
   
   /**
    * Adds the device only when the options ask for auto-connect; options must not be null, and in
    * that case autoConnector must be set.
    */
   public void startAutoConnect(Device device, BleConnectOptions options) {
      if (options.isAutoConnect()) {
         autoConnector.addAutoConnectDevice(device);
      }
   }
   
   public void cancelAutoConnect(Device device) {
      autoConnector.removeAutoConnectDevice(device);
   }
   
   /**
    * ready is cleared first, so isReady reports false from the start of teardown. Both the
    * connection object and the data listener are dropped, so later data callbacks go nowhere. The
    * EventBus check at the end lets the unregister step be skipped on a repeated call.
    */
   public void releaseDevice() {
      ready = false;
      BleManager2.getInstance().disconnectQuietly(device.getId());
      BleManager2.getInstance().removeNotifyListener(device.getId());
      dispatcher.clear();
      deviceStore.removeDevice(device);
      if (connection != null) {
         connection.destroy();
         connection = null;
      }
      clearDataListener();
      
      dispatcher.release();
      if (EventBusHelper.getDefault().isRegistered(this)) {
         EventBusHelper.unregister(this);
      }
   }
   
   /**
    * Attaches this instance as the notify listener for the device id, so onChanged starts
    * receiving, then runs onRegisteredHook.
    */
   private void registerDevice(final BluetoothConnectListener connectListener, final BleConnectOptions options) {
      BleManager2.getInstance().addNotifyListener(device.getId(), this);
      onRegisteredHook();
   }
   
   /**
    * Empty by default; it is called right after the notify listener is attached.
    */
   public void onRegisteredHook() {
   
   }
   
   /**
    * Empty by default; it is reached at the end of the setup chain once notifications are on, and
    * it is where a subclass continues the flow.
    */
   public void onConnectFlowHook(BluetoothConnectListener connectListener, BleConnectOptions options) {
   
   }
   
   public void onNotifyEnabled(BluetoothConnectListener connectListener, BleConnectOptions options) {
      onConnectFlowHook(connectListener, options);
   }
   
   public boolean isReady() {
      return ready;
   }
   
   public void setDataListener(DataReceiveListener dataListener) {
      this.dataListener = dataListener;
   }
   
   public DataReceiveListener getDataListener() {
      return dataListener;
   }
   
   public void clearDataListener() {
      this.dataListener = null;
   }
   
   /**
    * The only place where ready becomes true. It reads connectOptions, so connect must have run,
    * and it adds the device to auto-connect before reporting onDeviceReady.
    */
   public void notifyDeviceReady(BluetoothConnectListener connectListener) {
      startAutoConnect(device, connectOptions);
      ready = true;
      LogUtils.i("BluetoothConnectListener#onDeviceReady()");
      if (connectListener != null) {
         connectListener.onDeviceReady(device);
      }
   }
   
   @Override
   public void onFlashUploadFinish(Device device) {
      if (dataListener != null) {
         dataListener.onFlashUploadFinish(device);
      }
   }

   @Override
   public void onDeviceInfoUpdate(Device device, Map<String, Object> deviceInfo) {
      if (dataListener != null) {
         dataListener.onDeviceInfoUpdate(device, deviceInfo);
      }
   }

   @Override
   public void onFlashStatusChange(Device device, int totalBlockCount) {
      if (dataListener != null) {
         dataListener.onFlashStatusChange(device, totalBlockCount);
      }
   }
   
   @Override
   public void onBatteryChange(Device device, Map<String, Object> result) {
      if (dataListener != null) {
         dataListener.onBatteryChange(device, result);
      }
   }
   
   @Override
   public void onReceiveData(Device device, Map<String, Object> result) {
      if (dataListener != null) {
         dataListener.onReceiveData(device, result);
      }
   }
   
   @Override
   public void onLeadStatusChange(Device device, boolean isOn) {
      if (dataListener != null) {
         dataListener.onLeadStatusChange(device, isOn);
      }
   }
   
   public DeviceConnection getConnection() {
      return connection;
   }
   
   /**
    * Payload for onRawBytesEvent; both fields must be non-null when the event is posted, or the
    * handler throws.
    */
   public static class RawBytesEvent {
      public Device device;
      public List<byte[]> bytes;
   }
}
