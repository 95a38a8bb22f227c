/*
 * Drives one GATT link to a single device address through the status held in mConnectStatus, with
 * retries, timeouts and service discovery. connect resets the retry counters and schedules
 * processConnect, which closes any old GATT handle and calls process to open a new one and arm a
 * timeout. The link counts as connected only when the system ACL_CONNECTED broadcast arrives while
 * connecting, after which discovery is queued after a short delay. Timeouts, discovery errors and
 * failed opens all go to tryReconnectWithError, which either reconnects after 200 ms or gives up
 * through closeAndReset. Results reach listeners through ConnectEventPoster, and characteristic
 * notifications are reposted on the EventBus.
 */
package com.brirotro.sdk.common.ble.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.common.ble.BleDeviceManager;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.model.BleGattProfile;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.utils.GSON;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import unnamed.BaseBleMaster;
import unnamed.BleCharacteristicEvent;
import unnamed.BleConnection;
import unnamed.BleLog;
import unnamed.BluetoothStateEvent2;
import unnamed.CallbackHelper;
import unnamed.ConnectCallback;
import unnamed.ConnectEventPoster;
import unnamed.DiscoveryConfig;
import unnamed.GattStatusNames;
import unnamed.GattUtils;
import unnamed.ProfileManager;
import unnamed.ServiceDiscoveryTask;

public class BleConnectMaster extends BaseBleMaster implements BleConnection, IdentityLogger {
  public static final String TAG = "BleConnectMaster";

  /**
   * Main-looper handler for the connect timeout and the delayed discovery start;
   * start/stopConnectTiming clear every pending callback on it, so they also cancel a discovery
   * that has not run yet.
   */
  public Handler mTimerHandler;
  public BluetoothDevice bluetoothDevice;
  public BleDeviceManager bleDeviceManager;
  public BluetoothGatt mBluetoothGatt;
  public BleConnectOptions mConnectOptions;

  public ConnectEventPoster poster;

  // 0 = disconnected, 1 = connecting, 2 = connected, 3 = disconnecting
  public volatile int mConnectStatus = 0;
  public ProfileManager mProfileManager;
  /**
   * process increments this before each attempt, so it equals the attempts made in the current
   * connect, and tryReconnectWithError compares it with the retry limit.
   */
  public int retryCount = 0;
  /**
   * Set true by connect; while true, reaching the retry limit ends the connect even when
   * autoConnect is on.
   */
  public boolean isFirstConnect;
  public final Object mLock = new Object();
  public final static int MSG_CONNECT_TIMEOUT = 32;
  public final static int MSG_CONNECT_ON_CONNECTED = 33;
  public final static int MSG_CONNECT_DISCOVER_SERVICE = 34;
  public final static int MSG_CONNECT_ON_DISCONNECTED = 35;
  public final static String KEY_IS_FORCE = "KEY_IS_FORCE";

  public BleConnectMaster(Context context, final String address) {
    super(context, address);
    // getRemoteDevice throws IllegalArgumentException for an address that is not a valid Bluetooth
    // address, so construction fails on such input.
    bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    bleDeviceManager = BleDeviceManager.getInstance();
    poster = new ConnectEventPoster();
    mProfileManager = new ProfileManager(address, new ServiceDiscoveryTask.DiscoveryCallback() {
      @Override
      public void onStart() {
        CallbackHelper.notifyStart(this);
      }

      @Override
      public void onComplete() {
        poster.postServicesDiscovered(address);
      }

      @Override
      public void onError(int code, String msg) {
        // Discovery failures share the retry-or-fail path; with status 2, as set by ACL_CONNECTED,
        // this ends in closeAndReset with the error rather than a retry.
        tryReconnectWithError(code, msg);
      }
    });
    mTimerHandler = new Handler(Looper.getMainLooper());
    startMonitor();
  }

  public volatile boolean startedMonitor = false;

  private void startMonitor() {
    // The flag keeps the receiver and EventBus from being registered twice, and stopMonitor needs
    // it too, because unregistering a receiver that is not registered throws
    // IllegalArgumentException.
    if (startedMonitor) return;
    IntentFilter aclFilter = new IntentFilter();
    aclFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
    aclFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    aclFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
    mContext.registerReceiver(mAclConnectReceiver, aclFilter);
    EventBusHelper.register(this);
    startedMonitor = true;
  }

  /**
   * Names the newState values 0–3 passed to onConnectionStateChange; BluetoothAdapter's STATE_
   * constants share those values with BluetoothProfile's.
   */
  public static String stateToString(int state) {
    switch (state) {
      case BluetoothAdapter.STATE_CONNECTED:
        return "CONNECTED";
      case BluetoothAdapter.STATE_CONNECTING:
        return "CONNECTING";
      case BluetoothAdapter.STATE_DISCONNECTED:
        return "DISCONNECTED";
      case BluetoothAdapter.STATE_DISCONNECTING:
        return "DISCONNECTING";
      default:
        return "UNKNOWN (" + state + ")";
    }
  }

  private void stopMonitor() {
    if (!startedMonitor) return;
    mContext.unregisterReceiver(mAclConnectReceiver);
    EventBusHelper.unregister(this);
    startedMonitor = false;
  }

  public BroadcastReceiver mAclConnectReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      if (device == null) return;
      // ACL broadcasts arrive for every device, so only those matching this instance's address are
      // handled.
      if (!device.getAddress().equalsIgnoreCase(bluetoothDevice.getAddress())) return;
      if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
        // ACL_CONNECTED, not the GATT callback, is what marks the link connected, and only while a
        // connect is in progress; in any other status the broadcast is ignored.
        if (mConnectStatus != 1) return;
        stopConnectTiming();
        isFirstConnect = false;
        logD("AccessoryController", "ACL Connected Device: " + device.getName());
        setConnectStatus(2);
        poster.postAlreadyConnected(mac);
        retryCount = 0;
        isFirstConnect = false;
        // Discovery waits 500 ms for a bonded device and 1600 ms otherwise; the runnable sits on
        // mTimerHandler, so any start/stopConnectTiming call before it runs cancels it.
        long desc = device.getBondState() == BluetoothDevice.BOND_BONDED ? 500 : 1600;
        mTimerHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            executeDiscoveryService();
          }
        }, desc);
      } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED
          .equals(intent.getAction())) {
        logD("AccessoryController", "ACL Disconnect Request Device: " + device.getName());
      } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
        stopConnectTiming();
        logD("AccessoryController", "ACL Disconnected Device: " + device.getName());
        // True only when disconnect set status 3 before the drop.
        final boolean wasConnected = mConnectStatus == 3;
        // When the status is already 0, as after disconnectQuietly, closeAndReset returns early
        // and neither the event nor stopMonitor runs.
        closeAndReset(new Runnable() {
          @Override
          public void run() {
            poster.postDisconnected(mac, wasConnected);
            stopMonitor();
          }
        });
      }
    }
  };


  public int checkBleRuntime() {
    return BleRuntimeChecker.checkBleRuntime(mContext);
  }

  /**
   * Returns at once when the status is 0, so a second teardown posts nothing; otherwise drops
   * queued requests, closes the handle, sets status 0 and runs callback while still holding mLock.
   */
  public void closeAndReset(final Runnable callback) {
    synchronized (mLock) {
      if (getConnectStatus() == 0) return;
      dispatcher.clear();
      currentRequest = null;
      closeWithoutStatusChange();
      setConnectStatus(0);
      if (callback != null) {
        callback.run();
      }
    }
  }

  /**
   * Does nothing when no handle is open; exceptions from refresh or close are swallowed, and if
   * one is thrown mBluetoothGatt keeps its old value.
   */
  public void closeWithoutStatusChange() {
    try {
      if (mBluetoothGatt != null) {
        GattUtils.refreshGattCache(mBluetoothGatt);
        mBluetoothGatt.close();
        mBluetoothGatt = null;
      }
    } catch (Exception e) {
    }
  }


  @Override
  public void connect(BleConnectOptions options, ConnectCallback callback) {
    startMonitor();
    poster.beginConnect();
    // Callbacks are added before the checks so the errors posted below reach this caller.
    poster.addCallback(callback);

    int checkResult = checkBleRuntime();
    if (checkResult != 0) {
      poster.postError(mac, checkResult, "runtime checking not pass, code = " + checkResult);
      return;
    }
    // Statuses 1 and 3 are refused with 3106; status 2 returns early only if the system still
    // reports the device connected, otherwise the stale status falls through to a fresh connect.
    if (mConnectStatus == 1) {
      poster.postError(mac, 3106, "pre-connect is on connecting");
      return;
    } else if (mConnectStatus == 3) {
      poster.postError(
          mac, 3106, "pre-connect is on disconnecting");
      return;
    } else if (mConnectStatus == 2) {
      //if device status is connected ,check the connect status.
      if (GattUtils.isDeviceConnected(mContext, mac)) {
        poster.postAlreadyConnected(mac);
        return;
      }
    }
    mConnectOptions = options;

    poster.postConnectStart(mac);

    isFirstConnect = true;
    retryCount = 0;
    // The runnable runs on the main handler just before the first attempt, so status becomes 1
    // only then.
    processConnect(0, new Runnable() {
      @Override
      public void run() {
        setConnectStatus(1);
        poster.postConnecting(mac);
      }
    });
  }

  /**
   * The clearing runs inside closeAndReset's callback, so when the status is already 0 none of
   * these fields are released; a null bluetoothDevice makes any pending processConnect runnable
   * return without connecting.
   */
  public void destroy() {
    stopConnectTiming();
    stopMonitor();
    closeAndReset(new Runnable() {
      @Override
      public void run() {
        poster.postDisconnected(mac, true);
        mProfileManager.release();
        mConnectOptions = null;
        poster = null;
        retryCount = 0;
        bluetoothDevice = null;
        mBluetoothGatt = null;
      }
    });
  }

  public boolean isDeviceConnected(String mac) {
    return GattUtils.isDeviceConnected(mContext, mac);
  }

  @Override
  public void disconnect(final ConnectCallback callback) {
    // callback is used before any check, so it must not be null; the final disconnected event
    // comes later from the ACL_DISCONNECTED broadcast, not from this method.
    callback.onStartDisconnect(mac);
    // Status 0 alone is not enough to reject: BleDeviceManager must also report the device
    // disconnected.
    if (mConnectStatus == 0 &&
        !BleDeviceManager.getInstance().isConnected(mac)) {
      callback.onError(
          mac, 3206, "device already disconnected");
      return;
    }
    if (mConnectStatus == 3) {
      callback.onError(mac, 3206, "device is disconnecting");
      return;
    }
    poster.addCallback(callback);
    setConnectStatus(3);
    poster.postDisconnecting(mac, true);

    mMainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mBluetoothGatt != null) {
          mBluetoothGatt.disconnect();
        }
      }
    });
  }


  @Override
  public void disconnect() {
    if (mConnectStatus == 0 &&
        !BleDeviceManager.getInstance().isConnected(mac)) {
      return;
    }
    if (mConnectStatus == 3) {
      return;
    }
    setConnectStatus(3);
    poster.postDisconnecting(mac, true);

    mMainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mBluetoothGatt != null) {
          mBluetoothGatt.disconnect();
        }
      }
    });
  }

  @Override
  public void disconnectQuietly() {
    if (mConnectStatus == 0 &&
        !BleDeviceManager.getInstance().isConnected(mac)) {
      return;
    }
    if (mConnectStatus == 3) {
      return;
    }
    closeAndReset(null);
  }

  public void executeDiscoveryService() {
    DiscoveryConfig config = new DiscoveryConfig.Builder()
        .setNotifyOnDiscover(true)
        .build();
    // The task gets mProfileManager, whose constructor callback posts servicesDiscovered on
    // success and sends errors to tryReconnectWithError.
    ServiceDiscoveryTask cmd = new ServiceDiscoveryTask(mac, config, mProfileManager);
    cmd.setOptions(mConnectOptions);
    dispatcher.dispatch(cmd);
  }


  @Override
  public boolean isConnected() {
    return mConnectStatus == 2;
  }

  @Override
  public boolean isConnecting() {
    return mConnectStatus == 1;
  }

  @Override
  public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    LogUtils.i(TAG, "onConnectionStateChange for %s: status = %d(%s), newState = %s", mac, status,
        GattStatusNames.describe(status), newState + " (" + stateToString(newState) + ")");
    // A GATT connected callback is ignored because ACL_CONNECTED drives the status.
    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
      return;
    }
    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
      // A clean disconnect is left to the ACL_DISCONNECTED broadcast; a failed one arms a 5 s
      // timer that ends in tryReconnectWithError with 3105 unless stopConnectTiming runs first.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        return;
      }
      startConnectTiming(5000);
    }
  }

  @TargetApi(26)
  public void onConnectionUpdated(int interval, int latency, int timeout) {
    LogUtils.w(
        TAG + "(" + System.identityHashCode(this) + " onConnectionUpdated, mac = " + mac + ")"
            + ", interval = " + interval
            + ", latency = " + latency
            + ", timeout = " + timeout);
  }

  @Override
  public void onCharacteristicChanged(
      BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
    // The value is read when the callback fires, and the runnable below uses that captured array.
    final byte[] value = characteristic.getValue();
    logV(TAG,
        bluetoothDevice.getAddress() + ", name = " + bluetoothDevice.getName() + ", data▌: " +
            ByteUtils.getRawData(value));
    // Delivery goes through subject instead of being posted straight to the EventBus.
    subject.onNext(new Runnable() {
      @Override
      public void run() {
        BleCharacteristicEvent event = new BleCharacteristicEvent();
        event.characteristic = characteristic;
        event.device = bluetoothDevice;
        event.value = value;
        EventBusHelper.getDefault().post(event);
      }
    });
  }

  public BleGattProfile getBleGattProfile() {
    return mProfileManager.getBleGattProfile();
  }

  public Map<UUID, Map<UUID, BluetoothGattCharacteristic>> getDeviceProfile() {
    return mProfileManager.getDeviceProfile();
  }

  public BluetoothGattCharacteristic getCharacter(UUID service, UUID character) {
    return mProfileManager.getCharacteristic(service, character);
  }

  public BluetoothGatt getBluetoothGatt() {
    return mBluetoothGatt;
  }

  public BluetoothDevice getBluetoothDevice() {
    return bluetoothDevice;
  }

  public int getConnectStatus() {
    return mConnectStatus;
  }

  /**
   * One attempt: retryCount goes up, the timeout is restarted (cancelling the previous one) and a
   * new GATT client is opened with autoConnect false; e.g. with defaults the third attempt sets
   * retryCount 3 and arms a 30000 ms timer.
   */
  public void process() {
    retryCount++;
    startConnectTiming(getTimeoutInMillis());

    BleLog.i(String.format(Locale.US, "connect for %s", mac));

    int checkResult = checkBleRuntime();
    if (checkResult != BleRuntimeChecker.CHECK_RESULT_OK) {
      BleLog.e(
          String.format(Locale.US, "connect on error, ble runtime check failed for %s, code = %s",
              mac, checkResult));
      // The timer armed above is still pending when this path is taken.
      tryReconnectWithError(3106, "ble runtime check failed");
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      //explicitly connect over the LE transport
      mBluetoothGatt = bluetoothDevice
          .connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
    } else {
      // The TRANSPORT_LE overload exists from API 23; older versions use the three-argument form.
      mBluetoothGatt = bluetoothDevice.connectGatt(mContext, false, this);
    }

    if (mBluetoothGatt == null) {
      BleLog.e(String.format(Locale.US, "connect failed: connectGatt return null!"));
      tryReconnectWithError(3101, "can not open Gatt");
      return;
    } else {
      mProfileManager.setGatt(mBluetoothGatt);
      GattUtils.refreshGattCache(mBluetoothGatt);
    }
  }

  /**
   * Runs after delay on the main handler; queued requests and the previous GATT handle are dropped
   * before process opens a new one, so the earlier handle is closed first.
   */
  public void processConnect(long delay, final Runnable runnable) {
    mMainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (bluetoothDevice == null) return;
        if (runnable != null) {
          runnable.run();
        }
        dispatcher.clear();
        closeWithoutStatusChange();
        process();
      }
    }, delay);
  }


  /**
   * Falls back to 30000 ms when no options have been stored.
   */
  public long getTimeoutInMillis() {
    if (mConnectOptions != null)
      return mConnectOptions.getConnectTimeout();
    return BleConnectOptions.DEFAULT_CONNECT_TIMEOUT;
  }


  public void setConnectStatus(int status) {
    BleLog.i(String.format("setConnectStatus status = " + status));
    this.mConnectStatus = status;
  }


  public void startConnectTiming(long timeout) {
    // Clearing first keeps only one timeout pending; when it fires, tryReconnectWithError gets
    // 3105.
    mTimerHandler.removeCallbacksAndMessages(null);
    mTimerHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        tryReconnectWithError(3105, "connect time out");
      }
    }, timeout);
  }

  public void stopConnectTiming() {
    mTimerHandler.removeCallbacksAndMessages(null);
  }


  /**
   * While connecting, it gives up only when retryCount has reached connectRetry, the limit is not
   * -1, and autoConnect is off or this is the first connect; with the default 6, attempts 1–5
   * retry after 200 ms and the sixth failure posts "over retry count: 6". In any other status the
   * link is reset and the error is posted unchanged. Requires mConnectOptions, which connect
   * stores before status becomes 1.
   */
  public void tryReconnectWithError(final int code, final String msg) {
    if (mConnectStatus == 1) {
      if (retryCount >= mConnectOptions.getConnectRetry()
          && mConnectOptions.getConnectRetry() != -1
          && (!mConnectOptions.isAutoConnect() || isFirstConnect)) {
        closeAndReset(new Runnable() {
          @Override
          public void run() {
            retryCount = 0;
            poster.postError(mac, code, "over retry count: " + mConnectOptions.getConnectRetry());
          }
        });
        return;
      }
      poster.postRetry(mac, mConnectOptions.getConnectRetry(), retryCount,
          mConnectOptions.getConnectTimeout());
      processConnect(200, null);
    } else {
      closeAndReset(new Runnable() {
        @Override
        public void run() {
          poster.postError(mac, code, msg);
        }
      });
    }
  }

  @Subscribe
  public void onBluetoothStateChange(BluetoothStateEvent2 event) {
    // Only the adapter turning off is handled; closeAndReset posts BLUETOOTH_NOT_ENABLED only if a
    // link was not already at status 0.
    if (event.state == BluetoothAdapter.STATE_OFF) {
      LogUtils.i(TAG, "onBluetoothStateChange for event = " + GSON.toJson(event));
      closeAndReset(new Runnable() {
        @Override
        public void run() {
          poster.postError(mac, BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth not enable");
        }
      });
    }
  }
}
