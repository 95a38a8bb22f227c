/*
 * Drives the connection to one BLE device and watches its live spo2 values. connect chains three
 * steps: a device-info command (type 20), a clock-setting command (type 22), then finishConnect,
 * which validates the stored extras and posts onDeviceReady2. The ready step starts a
 * FileSynchronizer run and a 4-second live-data poll (type 23) that fills spo2Cache. The sync
 * callbacks and the poll share spo2Cache and checkPending. After the last file syncs, an oversized
 * history or a cache of four 255 readings triggers a factory reset (type 24); otherwise
 * checkPending arms the poll to run the same stuck check.
 */
package unnamed;

import android.content.Context;

import app.ble.core.BleManager2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.command.checkmeo2.base.BaseCommand;
import com.brirotro.sdk.command.checkmeo2.file.FileSynchronizer;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.O2File;
import com.brirotro.sdk.utils.GSON;
import com.brirotro.sdk.utils.LogCommon;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CheckmeO2Master extends DeviceMaster {
    public static final String TAG3 = "DeviceMaster_Checkme_O2";

    /**
     * Holds the newest spo2 readings, trimmed to SPO2_CACHE_SIZE after each add. The poll callback
     * writes it and the sync callback reads it; a copy-on-write list lets the for-each in
     * isSpo2StuckAt255 iterate without ConcurrentModificationException while the other side adds.
     */
    public CopyOnWriteArrayList<Integer> spo2Cache = new CopyOnWriteArrayList<>();
    public static final int SPO2_CACHE_SIZE = 4; // number of latest spo2 values that are checked

    /**
     * Subscription of the live-data poll. startSpo2Polling replaces it, and release and
     * onDisconnected2 dispose it.
     */
    public Disposable pollDisposable;

    /**
     * Volatile because the sync callbacks write it and the poll callback reads it. The poll clears
     * it when it requests a reset, so each completed sync allows at most one reset from the poll.
     */
    public volatile boolean checkPending = false; // set after the last file sync; the live polling then checks the cache

    /**
     * Java runs field initializers after the DeviceMaster constructor returns, so this sees the
     * device value as set by then.
     */
    public FileSynchronizer fileSynchronizer = new FileSynchronizer(device);

    public CheckmeO2Master(Context context, DeviceRegistry registry, Device device) {
        super(context, registry, device);
    }

    @Override
    public void connect(BluetoothConnectListener listener, BleConnectOptions options) {
        // Each step of the chain runs only from the previous step's onComplete. Any error calls
        // cancelConnect and reports the command's code to the listener.
        readDeviceInfo(listener, options);
    }

    @Override
    public void readRssi(final BluetoothConnectListener listener, BleConnectOptions options) {
        readRemoteRssi(new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                // rssi is stored only when it is present and an Integer. initAndConnect runs
                // either way, including on error, so a failed RSSI read never stops the
                // connection.
                if (data.get("rssi") != null &&
                        data.get("rssi") instanceof Integer) {
                    Integer rssi = (Integer) data.get("rssi");
                    device.setRssi(rssi);
                }
                initAndConnect(listener, options);
            }

            @Override
            public void onError(int code, String msg) {
                initAndConnect(listener, options);
            }
        });
    }

    public FileSynchronizer getFileSynchronizer() {
        return fileSynchronizer;
    }

    @Override
    public void onDeviceReady2(final BluetoothConnectListener listener) {
        super.onDeviceReady2(listener);

        // Drops readings from an earlier connection so the stuck check only sees values from this
        // session.
        spo2Cache.clear();

        fileSynchronizer.startSync(new FileSynchronizer.ISyncAction() {
            @Override
            public void onLastFileSyncComplete(O2File file) {
                LogUtils.i(TAG3, LogCommon.getPrefix(device) + ", FileSync onLastFileSyncComplete: size = " +
                        file.spo2History.size());

                // 20 * 449 = 8980, so a last file with 8981 or more spo2History entries triggers a
                // reset without looking at the cache.
                if (file.spo2History.size() > 20 * 449) {
                    // history too large: recover by factory reset
                    factoryReset();
                } else if (isSpo2StuckAt255(spo2Cache)) {
                    // if the device already gets stuck here
                    factoryReset();
                } else {
                    // otherwise the live polling checks the cache from now on
                    checkPending = true;
                    LogUtils.w(TAG3, LogCommon.getPrefix(device) +
                            ", FileSync isLatest10secondsDataSame cache: " +
                            GSON.toJson(spo2Cache));
                }
            }

            @Override
            public void onFileSyncStart() {
                // Disarms the poll's check while a sync runs; onLastFileSyncComplete arms it again
                // if no reset was issued.
                checkPending = false;
                LogUtils.i(TAG3, LogCommon.getPrefix(device) + ", FileSync onFileSyncStart");
            }

            @Override
            public void onFileSyncComplete(O2File file) {
                LogUtils.i(TAG3, LogCommon.getPrefix(device) + ", FileSync onFileSyncComplete: " +
                        file.fileName);
            }

            @Override
            public void onAllFileSyncComplete(List<O2File> files) {
                LogUtils.i(TAG3, LogCommon.getPrefix(device) +
                        ", FileSync onAllFileSyncComplete");
            }

            @Override
            public void onNewFileNotFound() {
                LogUtils.i(TAG3, LogCommon.getPrefix(device) +
                        ", FileSync onNewFileNotFound");
            }

            @Override
            public void onNewFileFound(String[] files) {
                LogUtils.i(TAG3, LogCommon.getPrefix(device) +
                        ", FileSync onNewFileFound: " + GSON.toJson(files));
            }

            @Override
            public void onStartGetDeviceInfo(Map<String, Object> data) {
                String fileList = (String) data.get("FileList");
                LogUtils.i(TAG3, LogCommon.getPrefix(device) +
                        ", FileSync onStartGetDeviceInfo: " + fileList);
                // The device info map goes to the app's listener only when one is set.
                if (dataReceiveListener != null) {
                    dataReceiveListener.onDeviceInfoUpdate(device, data);
                }
            }
        });

        // Polling starts after startSync has been called, and its first tick comes 4 seconds
        // later.
        startSpo2Polling();
    }

    @Override
    public void release() {
        // Stops the sync and the poll before the superclass releases. pollDisposable is set to
        // null so a later startSpo2Polling starts fresh.
        fileSynchronizer.stopSync();
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        pollDisposable = null;

        super.release();
    }

    @Override
    public void onDisconnected2(String address, boolean changeStatus) {
        super.onDisconnected2(address, changeStatus);

        // pollDisposable stays non-null but disposed here, which startSpo2Polling treats as
        // nothing to dispose.
        spo2Cache.clear();
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
    }

    @Override
    public void onError2(String id, int code, String msg) {
        super.onError2(id, code, msg);

        // Only the cache is cleared; the poll keeps running and refills it.
        spo2Cache.clear();
    }

    @Override
    public void disableDefaultNotify(Callback callback, boolean force) {
        // Uses the same UUID pair as enableDefaultNotify, so this undoes what enabling set up.
        disableNotify(callback,
                UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339"),
                UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57"),
                force);
    }

    @Override
    public void enableDefaultNotify(NotifyCallback.NotificationCallback callback, boolean withResponse) {
        enableNotify(callback,
                UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339"),
                UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57"),
                withResponse);
    }

    @Override
    public void createSession() {
        // The session is built once and reused; initAndConnect calls this before session.start,
        // and the poll casts it to CheckmeO2DataHandler.
        if (session == null) {
            session = new CheckmeO2DataHandler(device, internalListener);
        }
    }

    @Override
    public void finishConnect(final BluetoothConnectListener listener, final BleConnectOptions
            options) {
        Map<String, Object> stringObjectMap = device.getExtras();
        // The extras come from readDeviceInfo's result. When they fail the check, error 3301 is
        // reported and startMonitoring runs, and onDeviceReady2 never runs, so no sync or poll
        // starts.
        boolean isCorrectDevice = BaseCommand.isDeviceValid(stringObjectMap);
        if (!isCorrectDevice) {
            LogUtils.i("BluetoothConnectListener#onError(Incompatible Device: " +
                    device.getName() + ")");
            if (listener != null) {
                listener.onError(device, 3301, "Incompatible Device");
            }
            startMonitoring();
            return;
        }

        if (session != null) {
            session.setLastSyncTime(lastSyncTime);
        }

        // A delay of 0 still queues the Runnable on mainHandler instead of calling onDeviceReady2
        // inside the command callback.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDeviceReady2(listener);
            }
        }, 0);
    }

    private boolean isSpo2StuckAt255(List<Integer> cache) {
        // true only when the cache is full and every value is 255
        if (cache.size() < SPO2_CACHE_SIZE) {
            return false;
        }

        for (Integer v: cache) {
            if (v.intValue() != 255) {
                return false;
            }
        }

        LogUtils.w(TAG3, LogCommon.getPrefix(device) + ", value exception, 10 seconds = 255");
        return true;
    }

    private void readDeviceInfo(final BluetoothConnectListener listener, final BleConnectOptions options) {
        CommandRequest request = new CommandRequest.Builder()
                .setType(20)
                .build();

        RealCommand command = commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                // The whole result map is kept as extras, and finishConnect later validates it
                // with BaseCommand.isDeviceValid.
                device.setExtras(data);
                device.setModel(DeviceModel.Checkme_O2);
                device.setSn((String) data.get("SN"));

                setTimeThenVerify(listener, options);
            }

            @Override
            public void onError(int code, String msg) {
                cancelConnect();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }
            }
        });

        VitalClient.getInstance().execute(command);
    }

    private void initAndConnect(final BluetoothConnectListener listener, BleConnectOptions options) {
        // Characteristic changes for this device id are pushed into eventSubject. The listener is
        // added before the session starts and before notifications are enabled.
        bleClient.addNotifyListener(device.getId(), new BleManager2.CharacteristicChangeListener() {
            @Override
            public void onChanged(BleCharacteristicEvent event) {
                eventSubject.onNext(event);
            }
        });

        createSession();

        if (session != null) {
            session.start();
        }

        enableNotifyThenRead(listener, options);
    }

    private void setTimeThenVerify(final BluetoothConnectListener listener,
                                   final BleConnectOptions options) {
        // The current wall-clock time in milliseconds is sent as the SetTIME parameter.
        long nowTime = System.currentTimeMillis();
        CommandRequest request = new CommandRequest.Builder()
                .setType(22)
                .addParam("SetTIME", nowTime)
                .build();

        RealCommand command = commandFactory.createCommand(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                finishConnect(listener, options);
            }

            @Override
            public void onError(int code, String msg) {
                cancelConnect();
                if (listener != null) {
                    listener.onError(device, code, msg);
                }
            }
        });

        VitalClient.getInstance().execute(command);
    }

    private void factoryReset() {
        CommandRequest request = new CommandRequest.Builder()
                .setType(24)
                .build();

        // Only onComplete is overridden, and it just logs; nothing here waits for the reset.
        VitalClient.getInstance().execute(device, request, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                LogUtils.i(TAG3, LogCommon.getPrefix(device) + ", do factory reset");
            }
        });
    }

    private void startSpo2Polling() {
        // Disposes any earlier poll so repeated onDeviceReady2 calls never leave two polls
        // running.
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
        }
        // interval waits 4 seconds before the first tick. Each tick sends one type-23 request
        // whose reply comes through the Callback, not through this stream.
        pollDisposable = Observable.interval(4, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<Object> apply(Long aLong) throws Exception {
                        CommandRequest request = new CommandRequest.Builder()
                                .setType(23)
                                .build();

                        VitalClient.getInstance().execute(device, request, new Callback() {
                            @Override
                            public void onComplete(Map<String, Object> data) {

                                // Live data goes to the session first and is then cached.
                                if (session != null) {
                                    ((CheckmeO2DataHandler) session).handleLiveData(data);
                                }

                                try {
                                    // A missing spo2 is skipped; a non-Integer spo2 throws inside
                                    // the try and is only logged, so the cache stays as it was.
                                    Integer spo2 = (Integer) data.get("spo2");
                                    if (spo2 != null) {
                                        spo2Cache.add(spo2);
                                    }

                                    // Example: [98,255,255,255] plus a new 255 gives size 5, and
                                    // removing index 0 leaves [255,255,255,255], which the check
                                    // below treats as stuck.
                                    while (spo2Cache.size() > SPO2_CACHE_SIZE) {
                                        spo2Cache.remove(0);
                                    }

                                    // only check once the last file sync has completed
                                    if (spo2Cache.size() == SPO2_CACHE_SIZE && checkPending) {
                                        // checkPending is cleared before the reset so later ticks
                                        // do not request it again until a new sync arms the check.
                                        if (isSpo2StuckAt255(spo2Cache)) {
                                            checkPending = false;
                                            factoryReset();
                                        } else {
                                            LogUtils.d(TAG3, LogCommon.getPrefix(device) + ", data cache: " +
                                                    GSON.toJson(spo2Cache));
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(TAG3, e);
                                }
                            }
                        });
                        // Each tick's inner source completes at once without emitting, so the
                        // stream carries no data.
                        return Observer::onComplete;
                    }
                })
                .subscribeOn(MainScheduler.scheduler())
                .observeOn(Schedulers.io())
                .subscribe();
    }
}
