/*
 * Runs a firmware upgrade of one Bluetooth device as a single shared instance, driving the Nordic
 * DFU library's DFUService from the main-thread handler. startUpgrade validates the config and
 * then either asks the device to enter DFU mode or scans for it; from there, connecting, entering
 * DFU mode, waiting for reconnection and doUpgrade chain through listener callbacks. Progress
 * events from dfuProgressListener end in a result check, a retry through reStart, or a failure.
 * isDoing, cancelable and the counters are shared by every step. release resets them and cancels
 * every pending step and delayed post, while releaseForRestart keeps them so that retries can go
 * on.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ido.ble.dfu.DFUService;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import ble.sdk.dfu.retry.starter.DfuRetryStarter;

public class DfuManager2 {

    /**
     * retryUpgrade counts retries up from one and gives up once the count passes this, so at most
     * six retries run.
     */
    public static final int MAX_RETRY_TIMES = 6;

    /**
     * Created eagerly; the upgrade state lives in this one object, so only one upgrade can run at
     * a time.
     */
    public static DfuManager2 instance = new DfuManager2();

    /**
     * Set only after the config passes validation and cleared only in release; delayed retry and
     * cancel steps check it so they do nothing once the upgrade has ended.
     */
    public boolean isDoing = false;

    public int retryCount = 0;

    /**
     * Counted by hasAttemptsLeft across the whole upgrade, so at most two direct-connect fallbacks
     * happen per upgrade.
     */
    public int attemptCount = 0;

    public int failCount = 0;


    /**
     * True unless cancel() is in progress; onDfuAborted reads it to tell a requested cancel from
     * an abort that should be retried, and release sets it back to true.
     */
    public boolean cancelable = true;


    public DfuConfig dfuConfig;

    public UpgradeCallback callback;

    public DeviceScanner scanner;

    public DeviceConnector connector;

    public DfuModeEnterer dfuModeEnterer;

    public ReconnectWaiter reconnectWaiter;

    public ResultChecker resultChecker;

    public CancelHelperImpl cancelHelper;

    /**
     * Bound to the main looper, so every delayed cancel and retry step runs on the main thread,
     * and release can clear all of them at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static DfuManager2 getInstance() {
        return instance;
    }


    /**
     * 暴露给外部调用的取消升级方法
     */
    public void cancel() {
        // A cancel with no running upgrade is ignored.
        if (!isDoing) {
            return;
        }
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] start to cancel...");
        // Must be cleared before the broadcast so that the resulting onDfuAborted goes to
        // handleCancel instead of restarting.
        cancelable = false;
        cancelDfuAction();

        // Fallback if the service never reports the abort: after 10 seconds the upgrade is torn
        // down anyway. If onDfuAborted handles the cancel first, release removes this post, and
        // handleCancel's isDoing check also makes a late run do nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleCancel();
            }
        }, 10 * 1000);
    }

    /**
     * 暴露给外部调用的发起升级方法
     *
     * @param config 升级配置
     * @return 是否发起成功
     */
    public boolean startUpgrade(DfuConfig config) {
        LogUtil.logWarn("IDO_BLE_DFU", "[DFUManager] ----start-------------->");
        if (isDoing) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] is doing ,ignore this action.");
            return false;
        }

        // The callback is created before validation, so a rejected config still produces onStart
        // followed by onInvalidConfig, and isDoing stays false.
        callback = new UpgradeCallbackImpl(config);
        cancelHelper = new CancelHelperImpl();
        callback.onStart();

        //校验传入的配置数据
        if (!validateConfig(config)) {
            //配置数据错误
            callback.onInvalidConfig();
            return false;
        }

        isDoing = true;
        dfuConfig = config;

        // This choice is made again in onTargetFound, enterDfuMode and beginUpgrade. When DFU mode
        // is supported, the scan is skipped and the device is asked to switch modes directly.
        if (BleDelegate.isDfuModeSupported())
            enterDfuMode();
        else
            scanForDevice();
        return true;
    }


    /**
     * 校验配置参数合法性
     *
     * @param config 升级配置
     * @return 是否参数符合要求
     */
    private boolean validateConfig(DfuConfig config) {
        if (config == null) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] mDfuConfig is null");
            return false;
        }
        if (TextUtils.isEmpty(config.getFilePath())) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] file path is null");
            return false;
        }
        if (TextUtils.isEmpty(config.getMacAddress())) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] mac address is null");
            return false;
        }
        if (TextUtils.isEmpty(config.getDeviceId())) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] device_id is null");
            return false;
        }
        return true;
    }


    /**
     * ----> 扫描目标设备
     */
    private void scanForDevice() {
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] to scan target dfu Device.");
        // Any earlier scanner is stopped first so that its late callbacks cannot start a second,
        // parallel path.
        if (scanner != null) {
            scanner.stop();
        }
        scanner = new DeviceScanner();

        scanner.scan(new DeviceScanner.ScanListener() {

            @Override
            public void onTargetFound(@NonNull BleDevice2 bleDevice) {
                if (BleDelegate.isDfuModeSupported())
                    enterDfuMode();
                else
                    connectDevice(bleDevice);
            }

            @Override
            public void onDeviceFound(@NonNull BleDevice2 bleDevice) {
                connectDevice(bleDevice);
            }

            @Override
            public void onNotFound() {
                // When no device turns up, the transfer starts anyway against the configured
                // address.
                doUpgrade();
            }

            @Override
            public void onTimeout() {
                // If the adapter is on, up to two direct-connect attempts are made before
                // reporting device-not-found. For example, the first two timeouts raise
                // attemptCount to 1 and 2 and may reconnect, while the third raises it to 3 and
                // fails. If the adapter is off, the upgrade ends as aborted.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    if (hasAttemptsLeft()) {
                        boolean isConnected = connectDirect(dfuConfig.getMacAddress());
                        if (isConnected)
                            return;
                    }
                    onUpgradeFailed();
                    callback.onDeviceNotFound();
                } else {
                    onUpgradeFailed();
                    callback.onAbort();
                }
            }
        }, dfuConfig.getMacAddress());
    }


    /**
     * ----> 发给目标设备连接命令
     */
    private void connectDevice(@NonNull BleDevice2 bleDevice) {
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] (hasFindDeviceAndToConnectDevice) to connect Device");
        // A connect failure leads back to scanForDevice, and a connect timeout goes straight to
        // doUpgrade.
        startConnection(bleDevice);
    }


    /**
     * ----> 若已发现设备，直接连接设备
     *
     * @param bleDevice bleDevice
     */
    private void startConnection(@NonNull BleDevice2 bleDevice) {
        // Only one connector is kept; the old one is stopped so that its callbacks cannot drive
        // the flow twice.
        if (connector != null)
            connector.stop();
        connector = new DeviceConnector();
        connector.connect(new DeviceConnector.ConnectListener() {
            @Override
            public void onConnectSuccess() {
                enterDfuMode();
            }

            @Override
            public void onConnectFailed() {
                scanForDevice();
            }

            @Override
            public void onTimeout() {
                doUpgrade();
            }
        }, bleDevice);
    }


    /**
     * ----> 尝试直接连接设备
     *
     * @return true 已发起连接, false 当前设备不是目标设备
     */
    private boolean connectDirect(String macAddress) {
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] (notFindDeviceAndTryToConnectDirect) to connect device direct");

        //如果没有扫描到目标设备，尝试直接连接
        BleDevice2 bleDevice = BleDelegate.getDevice();
        // A direct connect is used only when the device BleDelegate already holds has the
        // configured address; the address is not null here because validateConfig rejected empty
        // ones.
        if (bleDevice != null && macAddress.equals(bleDevice.address)) {
            startConnection(bleDevice);
            return true;
        }
        return false;
    }


    /**
     * ----> 进入DFU模式
     */
    private void enterDfuMode() {
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] to enter dfu mode");
        // Cancels any earlier attempt so that only the newest listener advances the upgrade.
        if (dfuModeEnterer != null) {
            dfuModeEnterer.cancel();
        }
        dfuModeEnterer = new DfuModeEnterer();
        dfuModeEnterer.enter(new DfuModeEnterer.DfuModeListener() {
            @Override
            public void onSuccess() {
                callback.onDfuModeEntered();
                // With DFU-mode support the device is expected to restart, so the transfer waits
                // for a reconnect; otherwise it starts at once.
                if (BleDelegate.isDfuModeSupported())
                    startWait();
                else
                    doUpgrade();
            }

            @Override
            public void onFailed(String error) {
                onUpgradeFailed();
                callback.onDfuModeFailed(error);
            }

            @Override
            public void onConnectBreak() {
                // A dropped link during the mode switch starts the search over from scanning.
                scanForDevice();
            }
        });
    }



    /**
     * ----> 开始升级
     */
    private void doUpgrade() {
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] upgrade...");
        // The listener is registered before the service starts, so the earliest progress events
        // reach it; releaseForRestart and release unregister it again.
        DfuServiceListenerHelper.registerProgressListener(AppContext.getContext(), dfuProgressListener);
        final DfuServiceInitiator starter = new DfuServiceInitiator(dfuConfig.getMacAddress());
        starter.setDisableNotification(true);
        starter.setZip(dfuConfig.getFilePath());
        // Packet receipt notifications are turned on only for a positive configured value; zero or
        // a negative value leaves the library default.
        if (dfuConfig.getPacketsReceiptValue() > 0) {
            starter.setPacketsReceiptNotificationsEnabled(true);
            starter.setPacketsReceiptNotificationsValue(dfuConfig.getPacketsReceiptValue());
        }
        starter.start(AppContext.getContext(), DFUService.class);
        // On Android 8.0 and later, notifications need a channel, so the library's DFU channel is
        // created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(SdkInitializer.getContext());
        }

        // If the cancel helper times out, handleNoResponseScene restarts the upgrade. Every
        // progress event below calls reset on the helper, and completion, error or abort stop it.
        cancelHelper.setListener(new CancelHelperImpl.CancelListener() {
            @Override
            public void onCancelTimeout() {
                handleNoResponseScene();
            }
        });
    }


    /**
     * ----> 停止dfuService
     */
    private void stopDfuService() {
        // Stops the library service by its class, which ends any transfer still held by it.
        Intent intent = new Intent(AppContext.getContext(), DFUService.class);
        AppContext.getContext().stopService(intent);
    }


    /**
     * ----> 升级结束，释放资源
     */
    private void onUpgradeSuccess() {
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] upgrade success");
        // Also used after a failed or errored verification: the resources are released the same
        // way, and the caller's callback reports the outcome.
        release();
    }


    /**
     * ----> 升级失败，释放资源
     */
    private void onUpgradeFailed() {
        LogUtil.logError("IDO_BLE_DFU", "[DFUManager] upgrade failed, exit!");
        release();
    }


    /**
     * ----> 处理取消升级，释放资源并回调给外部
     */
    private void handleCancel() {
        if (!isDoing) {
            return;
        }

        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] upgrade canceled, exit!");
        // release runs before onCancel, so isDoing is already false, and a new startUpgrade called
        // from the callback is not rejected.
        release();
        callback.onCancel();
        cancelHelper.stop();
    }


    /**
     * ----> 根据错误类型，回调给外部，根据错误类型再次确认是否需要重试
     */
    private void handleError(int error, int errorType, String errorMessage) {
        // These three codes end the upgrade for good. Any code not handled here is reported
        // through onError and retried through reStart, which counts against MAX_RETRY_TIMES.
        if (error == 0x1001 || error == 0x100c || error == 4105) {
            onUpgradeFailed();
            callback.onFatalError();
        } else if (error == 0x100a) {
            // bluetooth disabled
            onUpgradeFailed();
            callback.onAbort();
        } else {
            // other errors, retry
            callback.onError(error, errorMessage);
            reStart();
        }
    }


    public DfuProgressListener dfuProgressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceConnecting");
            cancelHelper.reset();
        }

        @Override
        public void onDeviceConnected(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceConnected");
            cancelHelper.reset();
        }

        @Override
        public void onDfuProcessStarting(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuProcessStarting");
            cancelHelper.reset();
        }

        @Override
        public void onDfuProcessStarted(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuProcessStarted");
            cancelHelper.reset();
        }

        @Override
        public void onEnablingDfuMode(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onEnablingDfuMode");
            cancelHelper.reset();
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onProgressChanged, progress = " + percent);
            // The 100% step is held back; the caller sees 100 only from onDfuCompleted, once the
            // transfer has fully finished.
            if (percent <= 99)
                callback.onProgress(percent);
            cancelHelper.reset();
        }

        @Override
        public void onFirmwareValidating(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onFirmwareValidating");
            cancelHelper.reset();
        }

        @Override
        public void onDeviceDisconnecting(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceDisconnecting");
            cancelHelper.reset();
        }

        @Override
        public void onDeviceDisconnected(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDeviceDisconnected");
            cancelHelper.reset();
        }

        @Override
        public void onDfuCompleted(String s) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuCompleted");
            callback.onProgress(100);
            cancelHelper.stop();

            // Unregistered before the check so that later library events cannot trigger a retry
            // while the result is being verified.
            DfuServiceListenerHelper.unregisterProgressListener(AppContext.getContext(), dfuProgressListener);
            //校验升级结果
            checkDfuResult(s);
        }

        @Override
        public void onDfuAborted(String s) {
            // When cancelable is still true, no cancel was requested, so the abort came from the
            // library itself and is retried.
            if (cancelable) {
                LogUtil.logError("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuAborted by nodic-dfu-lib");
                cancelHelper.stop();
                reStart();
            } else {
                LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] onDfuAborted");
                handleCancel();
            }
        }

        @Override
        public void onError(String s, int error, int errorType, String message) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager:DfuProgressListener] error=" + error + ", errorType=" + errorType + "," + message);
            cancelHelper.stop();
            handleError(error, errorType, message);
        }
    };


    /**
     * ----> 校验升级后的设备结果
     */
    private void checkDfuResult(final String deviceAddress) {
        LogUtil.logWarn("IDO_BLE_DFU", "to check dfu result");
        if (resultChecker != null)
            resultChecker.cancel();

        resultChecker = new ResultChecker();
        resultChecker.check(new ResultChecker.ResultListener() {
            @Override
            public void onCheckSuccess() {
                // Each outcome releases the upgrade and then reports success or a verify failure,
                // so isDoing is false before the caller is told.
                onUpgradeSuccess();
                callback.onSuccess();
            }

            @Override
            public void onCheckFailed() {
                onUpgradeSuccess();
                callback.onVerifyFailed();
            }

            @Override
            public void onCheckError() {
                onUpgradeSuccess();
                callback.onVerifyFailed();
            }
        }, deviceAddress);
    }

    /**
     * ----> 全局资源的释放，包括监听取消，回调取消
     */
    private void release() {
        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] release");
        // Clears every counter and flag so that the next startUpgrade begins fresh.
        isDoing = false;
        retryCount = 0;
        failCount = 0;
        attemptCount = 0;
        // Removing everything on the handler drops the pending cancel fallback and any queued
        // restart, so no stale step fires after the upgrade ends.
        handler.removeCallbacksAndMessages(null);
        cancelable = true;
        stopTasks();
        DfuServiceListenerHelper.unregisterProgressListener(AppContext.getContext(), dfuProgressListener);
        stopDfuService();
    }


    /**
     * Ends the current try but keeps isDoing, dfuConfig and the counters, so retryUpgrade can
     * continue the same upgrade; the broadcast asks the running service to stop its current
     * transfer.
     */
    private void releaseForRestart() {
        LogUtil.logWarn("IDO_BLE_DFU", "[DFUManager] release to prepare to restart");
        stopTasks();
        DfuServiceListenerHelper.unregisterProgressListener(AppContext.getContext(), dfuProgressListener);
        cancelDfuAction();
    }


    /**
     * ----> 全局过程的停止，阻止过程继续执行
     */
    private void stopTasks() {
        // Each helper is cancelled and then set to null, so later calls start fresh instances and
        // the null checks elsewhere skip what is gone.
        if (resultChecker != null) {
            resultChecker.cancel();
            resultChecker = null;
        }

        if (connector != null) {
            connector.stop();
            connector = null;
        }

        if (dfuModeEnterer != null) {
            dfuModeEnterer.cancel();
            dfuModeEnterer = null;
        }

        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }

        if (reconnectWaiter != null) {
            reconnectWaiter.cancel();
            reconnectWaiter = null;
        }
    }


    /**
     * 目标设备进入DFU模式后，等待后开始升级
     */
    private void startWait() {
        if (reconnectWaiter != null)
            reconnectWaiter.cancel();
        reconnectWaiter = new ReconnectWaiter();
        reconnectWaiter.start(new ReconnectWaiter.ReconnectListener() {
            @Override
            public void onReconnect() {
                // The transfer begins only after the device reports back in DFU mode.
                doUpgrade();
            }
        });
    }


    /**
     * 发送取消升级命令
     */
    private void cancelDfuAction() {
        LogUtil.logWarn("IDO_BLE_DFU", "[DFUManager] cancelDfuAction");
        // The Nordic service listens for this local broadcast action; both cancel and
        // releaseForRestart use it to interrupt a running transfer.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContext.getContext());
        final Intent pauseAction = new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_ACTION");
        pauseAction.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_ACTION", 2);
        manager.sendBroadcast(pauseAction);
    }


    /**
     * 升级无响应时，重新开始升级
     */
    private void handleNoResponseScene() {
        // A watchdog timeout that arrives after the upgrade has already ended is ignored.
        if (!isDoing) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] handleNoResponseScene, mIsDoing = false.");
            return;
        }
        reStart();
    }


    /**
     * 延迟后进行升级重试
     */
    private void reStart() {
        // Stops current work first; the retry then waits 15 seconds, stops the service, and waits
        // 5 more, so each retry starts about 20 seconds later. The log shows retryCount + 1, the
        // number the coming retry will get.
        releaseForRestart();
        LogUtil.logError("IDO_BLE_DFU", "[DFUManager] wait for restart ..." + (retryCount + 1));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //先停止原先dfuService
                stopDfuService();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //5秒后重试
                        retryUpgrade();
                    }
                }, 5 * 1000);
            }
        }, 1000 * 15);
    }

    /**
     * 升级重试
     */
    private void retryUpgrade() {
        // Cancel, failure or success may have run release during the 20-second wait; in that case
        // there is nothing to retry.
        if (!isDoing) {
            LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] is not in doing state, don't reStart.");
            return;
        }

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] bluetooth switch is closed, upgrade failed, exit!");
            onUpgradeFailed();
            callback.onAbort();
            return;
        }

        // The count rises before the limit check: calls one to six go ahead, and the seventh
        // passes MAX_RETRY_TIMES and ends the upgrade with onRetryLimit.
        retryCount++;
        if (retryCount > MAX_RETRY_TIMES) {
            LogUtil.logError("IDO_BLE_DFU", "[DFUManager] out of max retry times, upgrade failed, exit!");
            onUpgradeFailed();
            callback.onRetryLimit();
            return;
        }

        LogUtil.logPrint("IDO_BLE_DFU", "[DFUManager] restart, times is " + retryCount);
        callback.onRetry(retryCount);
        // Only the third retry goes through DfuRetryStarter and then reconnects or rescans from
        // the beginning; every other retry restarts the transfer directly.
        if (retryCount == 3) {
            new DfuRetryStarter().start(new DfuRetryStarter.DfuRetryListener() {
                @Override
                public void onReady() {
                    beginUpgrade(true);
                }
            });
        } else {
            beginUpgrade(false);
        }
    }

    /**
     * 开始升级
     *
     * @param shouldReconnect 是否需要重新进入DFU模式或扫描设备
     */
    private void beginUpgrade(boolean shouldReconnect) {
        // true rebuilds the link through DFU mode or a scan, and false reuses the current link and
        // restarts only the transfer.
        if (shouldReconnect) {
            if (BleDelegate.isDfuModeSupported())
                enterDfuMode();
            else
                scanForDevice();
        } else {
            doUpgrade();
        }
    }

    /**
     * 最多主动尝试连接次数
     *
     * @return true还能继续尝试；false次数已到，无能为力
     */
    private boolean hasAttemptsLeft() {
        // The count rises even when the limit is already passed; only release resets it.
        attemptCount++;
        return attemptCount <= 2;
    }
}
