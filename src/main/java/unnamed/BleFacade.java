/*
 * Exposes the SDK as one static entry point that keeps no state of its own: each method forwards
 * to a backing component, adding at most a null or size check, a log line or a second call.
 * Lifecycle calls go to AppContextHolder and BleCore. Scan, GATT and most callback setters go to
 * BleCore. Notifications, add-listener calls and settings go to the BleDeviceManager3 singleton,
 * and task callbacks go to BleCallbackRegistry. Observers go to ObserverRegistry, broadcasts to
 * BroadcastManager, and packets to PacketManager and ClientRegistry. Several notify and add
 * methods drop null arguments before forwarding; the rest pass arguments through unchecked.
 */
package unnamed;

import android.app.Application;

import java.util.List;

/**
 * 门面类，提供静态方法简化调用
 */
public final class BleFacade {
    // 初始化相关
    public static void initSdk() {
        // Forwards SDK start-up to AppContextHolder without an Application; initWithApplication
        // below is the variant that passes one in.
        AppContextHolder.initSdk();
    }

    public static void initWithApplication(Application app) {
        // Hands the Application to AppContextHolder as given, with no null check at this level.
        AppContextHolder.initWithApplication(app);
    }

    public static void uninitSdk() {
        // Teardown counterpart of the two init calls, also routed to AppContextHolder.
        AppContextHolder.uninitSdk();
    }

    public static void initBle() {
        // Bluetooth-side initialization is routed to BleCore, separately from the AppContextHolder
        // setup above.
        BleCore.initBle();
    }

    // 蓝牙状态检查
    public static boolean isBluetoothEnabled() {
        // Adapter state is answered by DfuModeUtils, not BleCore, even though most scan and GATT
        // calls here go to BleCore.
        return DfuModeUtils.isBluetoothEnabled();
    }

    public static boolean isLocationEnabled() {
        // Location-services check, also answered by DfuModeUtils.
        return DfuModeUtils.isLocationEnabled();
    }

    public static boolean isSupported(SupportCondition condition) {
        // Asks the SupportChecker singleton about one condition; isSupportedDevice below is its
        // no-argument counterpart on the same singleton.
        return SupportChecker.getInstance().isSupported(condition);
    }

    public static boolean isSupportedDevice() {
        return SupportChecker.getInstance().isSupportedDevice();
    }

    // 扫描操作
    public static void startScan() {
        // Scan control from here through resetScan is forwarded to BleCore unchanged; the facade
        // tracks no scan state of its own.
        BleCore.startScan();
    }

    public static void stopScan() {
        BleCore.stopScan();
    }

    public static void restartScan() {
        BleCore.restartScan();
    }

    public static boolean isScanning() {
        // The flag comes straight from BleCore, so it reflects BleCore's state at the moment of
        // the call.
        return BleCore.isScanning();
    }

    public static void resumeScan() {
        BleCore.resumeScan();
    }

    public static void pauseScan() {
        BleCore.pauseScan();
    }

    public static void resetAdapter() {
        BleCore.resetAdapter();
    }

    public static void clearScanResults() {
        BleCore.clearScanResults();
    }

    public static void cancelScan() {
        BleCore.cancelScan();
    }

    public static void resetScan() {
        BleCore.resetScan();
    }

    // 服务管理
    public static void stopService() {
        // Service shutdown goes to DfuModeUtils rather than BleCore.
        DfuModeUtils.stopService();
    }

    public static void stopAllTasks() {
        // Also routed to DfuModeUtils, like stopService.
        DfuModeUtils.stopAllTasks();
    }

    public static void onScanStop() {
        // Although grouped with the service calls, this forwards to BleCore's scan-stop hook.
        BleCore.onScanStop();
    }

    // 连接管理
    public static void connect(ConnectRequest request) {
        // Connection attempts start through DfuModeUtils; the request is passed on as given, with
        // no null check here.
        DfuModeUtils.connect(request);
    }

    public static void connectWithDelay(ConnectRequest request, long delay) {
        // Same target as connect, plus a delay value forwarded untouched; its unit is whatever
        // DfuModeUtils expects.
        DfuModeUtils.connectWithDelay(request, delay);
    }

    public static void cancelConnect() {
        // Cancelling goes to BleCore, whereas connect goes to DfuModeUtils.
        BleCore.cancelConnect();
    }

    public static void disconnectAll() {
        // Logs under the BLEManage tag before forwarding, so each disconnect-all issued through
        // the facade leaves a log line.
        LogTool.logPrint("BLEManage", "to disConnect by BLEManager");
        DfuModeUtils.disconnectAll();
    }

    public static void disconnectGatt() {
        // GATT disconnect goes to DfuModeUtils, whereas closeGatt below goes to BleCore.
        DfuModeUtils.disconnectGatt();
    }

    public static void closeGatt() {
        BleCore.closeGatt();
    }

    public static void closeConnection() {
        BleCore.closeConnection();
    }

    public static boolean isConnecting() {
        // Connecting flag read from BleCore at call time.
        return BleCore.isConnecting();
    }

    public static void refreshGatt() {
        BleCore.refreshGatt();
    }

    public static void closeAll() {
        BleCore.closeAll();
    }

    public static void resetConnections() {
        BleCore.resetConnections();
    }

    public static void resetGatt() {
        BleCore.resetGatt();
    }

    public static void clearCache() {
        BleCore.clearCache();
    }

    public static void clearGattCache() {
        BleCore.clearGattCache();
    }

    // 数据传输
    public static void sendData(String data, String type, ResponseListener listener) {
        // Data sends go to ErrorNotifier rather than BleCore; data, type and listener are
        // forwarded unchanged.
        ErrorNotifier.sendData(data, type, listener);
    }

    public static void flushQueue() {
        BleCore.flushQueue();
    }

    public static void clearQueue() {
        // Clears the queue through the DfuManager2 singleton, whereas flushQueue above forwards to
        // BleCore.
        DfuManager2.getInstance().clearQueue();
    }

    public static void clearPending() {
        BleCore.clearPending();
    }

    public static void resetState() {
        BleCore.resetState();
    }

    public static void notifyError(BatchCallback msg) {
        // Null messages are dropped, so from this path BleDeviceManager3.notifyError is only
        // reached with a non-null argument.
        if (msg != null) {
            BleDeviceManager3.getInstance().notifyError(msg);
        }
    }

    public static void notifyRequest(RssiCallback mtuData) {
        // Unlike notifyError, no null check is made here, so a null callback reaches
        // BleDeviceManager3 as is.
        BleDeviceManager3.getInstance().notifyRequest(mtuData);
    }

    public static void notifyConnect(ConnectConfig device) {
        // Null device configs are filtered out before forwarding.
        if (device != null) {
            BleDeviceManager3.getInstance().notifyConnect(device);
        }
    }

    public static void notifyDescriptorRead(ReadDescriptorRequest msg) {
        // Same null filter as notifyConnect.
        if (msg != null) {
            BleDeviceManager3.getInstance().notifyDescriptorRead(msg);
        }
    }

    public static void notifyWrite(IndicateConfig data) {
        // Passed through without a null check.
        BleDeviceManager3.getInstance().notifyWrite(data);
    }

    public static void notifyMtu(MtuRequest msg) {
        // Passed through without a null check, like notifyWrite.
        BleDeviceManager3.getInstance().notifyMtu(msg);
    }

    public static void notifyRssi(RssiRequest rssi) {
        // Null RSSI requests are skipped.
        if (rssi != null) {
            BleDeviceManager3.getInstance().notifyRssi(rssi);
        }
    }

    public static void notifyBond(BondCallback bond) {
        // Null bond callbacks are skipped.
        if (bond != null) {
            BleDeviceManager3.getInstance().notifyBond(bond);
        }
    }

    public static void notifyRead(ReadCharacteristicRequest msg) {
        // Forwarded without a null check, unlike notifyDescriptorRead.
        BleDeviceManager3.getInstance().notifyRead(msg);
    }

    public static void notifyIndicate(IndicateCallback indicate) {
        // Null values are skipped before forwarding.
        if (indicate != null) {
            BleDeviceManager3.getInstance().notifyIndicate(indicate);
        }
    }

    public static void notifyChanged(ReadCallback changed) {
        // Null values are skipped before forwarding.
        if (changed != null) {
            BleDeviceManager3.getInstance().notifyChanged(changed);
        }
    }

    public static void configureEventListener(EventListener listener) {
        // The configure-listener calls through configureSyncListener go to BleCore unchecked,
        // while the add-listener calls below register with BleDeviceManager3 and skip nulls.
        BleCore.configureEventListener(listener);
    }

    public static void configureCommandListener(CommandListener listener) {
        BleCore.configureCommandListener(listener);
    }

    public static void configureDataListener(DataListener listener) {
        BleCore.configureDataListener(listener);
    }

    public static void configureStateListener(StateListener listener) {
        BleCore.configureStateListener(listener);
    }

    public static void configureProgressListener(ProgressListener listener) {
        BleCore.configureProgressListener(listener);
    }

    public static void configureSyncListener(SyncListener listener) {
        BleCore.configureSyncListener(listener);
    }

    // 连接管理
    public static void addCommandListener(CommandListener cb) {
        // Each add method in this group ignores a null callback, so a null argument is a silent
        // no-op rather than a call into BleDeviceManager3.
        if (cb != null) {
            BleDeviceManager3.getInstance().addCommandListener(cb);
        }
    }

    public static void addStateListener(StateListener cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addStateListener(cb);
        }
    }

    public static void addProgressListener(ProgressListener cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addProgressListener(cb);
        }
    }

    public static void addEventListener(EventListener cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addEventListener(cb);
        }
    }

    public static void addPhyCallback(PhyCallback cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addPhyCallback(cb);
        }
    }

    public static void addDescriptorCallback(DescriptorCallback cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addDescriptorCallback(cb);
        }
    }

    public static void addSyncListener(SyncListener cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addSyncListener(cb);
        }
    }

    public static void addCharacteristicCallback(CharacteristicCallback cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addCharacteristicCallback(cb);
        }
    }

    public static void addConnectStateCallback(ConnectStateCallback cb) {
        if (cb != null) {
            BleDeviceManager3.getInstance().addConnectStateCallback(cb);
        }
    }

    public static void registerGattListener(GattTask.Listener listener) {
        // Gatt, connect, scan and bond listeners are registered with the BleCallbackRegistry
        // singleton, passed through without null checks.
        BleCallbackRegistry.getInstance().registerGattListener(listener);
    }

    public static void registerConnectListener(DeviceTask.ConnectListener listener) {
        BleCallbackRegistry.getInstance().registerConnectListener(listener);
    }

    public static void registerScanListener(DeviceTask.ScanListener listener) {
        BleCallbackRegistry.getInstance().registerScanListener(listener);
    }

    public static void registerBondListener(BondTask.Listener listener) {
        BleCallbackRegistry.getInstance().registerBondListener(listener);
    }

    // 回调管理
    public static void removeQueryCallback(QueryTask.Callback callback) {
        // Every add or register call for a task callback has a matching remove or unregister call
        // on BleCallbackRegistry, but the pairs are not adjacent: removeQueryCallback sits here,
        // and addQueryCallback sits further down.
        BleCallbackRegistry.getInstance().removeQueryCallback(callback);
    }

    public static void addBackupCallback(BackupTask.Callback callback) {
        BleCallbackRegistry.getInstance().addBackupCallback(callback);
    }

    public static void addSettingCallback(SettingTask.Callback callback) {
        BleCallbackRegistry.getInstance().addSettingCallback(callback);
    }

    public static void addControlCallback(ControlTask.Callback callback) {
        BleCallbackRegistry.getInstance().addControlCallback(callback);
    }

    public static void addUploadCallback(UploadTask.Callback callback) {
        BleCallbackRegistry.getInstance().addUploadCallback(callback);
    }

    public static void addDownloadCallback(DownloadTask.Callback callback) {
        BleCallbackRegistry.getInstance().addDownloadCallback(callback);
    }

    public static void addFileCallback(FileTask.Callback callback) {
        BleCallbackRegistry.getInstance().addFileCallback(callback);
    }

    public static void addHistoryCallback(HistoryTask.Callback callback) {
        BleCallbackRegistry.getInstance().addHistoryCallback(callback);
    }

    public static void addRealtimeCallback(RealtimeTask.Callback callback) {
        BleCallbackRegistry.getInstance().addRealtimeCallback(callback);
    }

    public static void addMeasureCallback(MeasureTask.Callback callback) {
        BleCallbackRegistry.getInstance().addMeasureCallback(callback);
    }

    public static void addAlarmCallback(AlarmTask.Callback callback) {
        BleCallbackRegistry.getInstance().addAlarmCallback(callback);
    }

    public static void addReminderCallback(ReminderTask.Callback callback) {
        BleCallbackRegistry.getInstance().addReminderCallback(callback);
    }

    public static void addUserCallback(UserTask.Callback callback) {
        BleCallbackRegistry.getInstance().addUserCallback(callback);
    }

    public static void addTimeCallback(TimeTask.Callback callback) {
        BleCallbackRegistry.getInstance().addTimeCallback(callback);
    }

    public static void removeFirmwareCallback(FirmwareTask.Callback callback) {
        // Firmware, asset, profile, display and notice callbacks and the device-status listener
        // are removed here and added in the later block.
        BleCallbackRegistry.getInstance().removeFirmwareCallback(callback);
    }

    public static void removeAssetCallback(AssetTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeAssetCallback(callback);
    }

    public static void removeProfileCallback(ProfileTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeProfileCallback(callback);
    }

    public static void removeDisplayCallback(DisplayTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeDisplayCallback(callback);
    }

    public static void removeNoticeCallback(NoticeTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeNoticeCallback(callback);
    }

    public static void removeDeviceStatusListener(DeviceTask.StatusListener callback) {
        BleCallbackRegistry.getInstance().removeDeviceStatusListener(callback);
    }

    public static void unregisterScanListener(DeviceTask.ScanListener callback) {
        // Unregister calls mirror the register calls above and use the same registry singleton.
        BleCallbackRegistry.getInstance().unregisterScanListener(callback);
    }

    public static void unregisterConnectListener(DeviceTask.ConnectListener callback) {
        BleCallbackRegistry.getInstance().unregisterConnectListener(callback);
    }

    public static void unregisterGattListener(GattTask.Listener callback) {
        BleCallbackRegistry.getInstance().unregisterGattListener(callback);
    }

    public static void unregisterBondListener(BondTask.Listener callback) {
        BleCallbackRegistry.getInstance().unregisterBondListener(callback);
    }

    public static void addQueryCallback(QueryTask.Callback callback) {
        // Registration half of removeQueryCallback above.
        BleCallbackRegistry.getInstance().addQueryCallback(callback);
    }

    public static void removeBackupCallback(BackupTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeBackupCallback(callback);
    }

    public static void removeSettingCallback(SettingTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeSettingCallback(callback);
    }

    public static void removeControlCallback(ControlTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeControlCallback(callback);
    }

    public static void removeUploadCallback(UploadTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeUploadCallback(callback);
    }

    public static void removeDownloadCallback(DownloadTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeDownloadCallback(callback);
    }

    public static void removeFileCallback(FileTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeFileCallback(callback);
    }

    public static void removeHistoryCallback(HistoryTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeHistoryCallback(callback);
    }

    public static void removeRealtimeCallback(RealtimeTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeRealtimeCallback(callback);
    }

    public static void removeMeasureCallback(MeasureTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeMeasureCallback(callback);
    }

    public static void removeAlarmCallback(AlarmTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeAlarmCallback(callback);
    }

    public static void removeReminderCallback(ReminderTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeReminderCallback(callback);
    }

    public static void removeUserCallback(UserTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeUserCallback(callback);
    }

    public static void removeTimeCallback(TimeTask.Callback callback) {
        BleCallbackRegistry.getInstance().removeTimeCallback(callback);
    }

    public static void addFirmwareCallback(FirmwareTask.Callback callback) {
        BleCallbackRegistry.getInstance().addFirmwareCallback(callback);
    }

    public static void addAssetCallback(AssetTask.Callback callback) {
        BleCallbackRegistry.getInstance().addAssetCallback(callback);
    }

    public static void addProfileCallback(ProfileTask.Callback callback) {
        BleCallbackRegistry.getInstance().addProfileCallback(callback);
    }

    public static void addDisplayCallback(DisplayTask.Callback callback) {
        BleCallbackRegistry.getInstance().addDisplayCallback(callback);
    }

    public static void addNoticeCallback(NoticeTask.Callback callback) {
        BleCallbackRegistry.getInstance().addNoticeCallback(callback);
    }

    public static void addDeviceStatusListener(DeviceTask.StatusListener callback) {
        BleCallbackRegistry.getInstance().addDeviceStatusListener(callback);
    }

    // 状态检查
    public static boolean isAdvertising() {
        // Status reads through getStatusCode come from BleCore; the int values are BleCore's codes
        // and are not interpreted here.
        return BleCore.isAdvertising();
    }

    public static int getConnectionState() {
        return BleCore.getConnectionState();
    }

    public static int getStatusCode() {
        return BleCore.getStatusCode();
    }

    // 广播管理
    public static void stopBroadcast(BroadcastStopRequest broadcast) {
        // Broadcast and notify-enable requests all go to BroadcastManager.
        BroadcastManager.stopBroadcast(broadcast);
    }

    public static void startBroadcast(BroadcastStartRequest broadcast) {
        BroadcastManager.startBroadcast(broadcast);
    }

    public static void enableNotify(NotifyEnableRequest notify) {
        BroadcastManager.enableNotify(notify);
    }

    public static void disableNotify(NotifyDisableRequest notify) {
        BroadcastManager.disableNotify(notify);
    }

    public static void stopAdvertising() {
        // The stop-all variants take no request and are forwarded to BroadcastManager as well.
        BroadcastManager.stopAdvertising();
    }

    public static void stopAdvertisingAll() {
        BroadcastManager.stopAdvertisingAll();
    }

    public static void stopBroadcastAll() {
        BroadcastManager.stopBroadcastAll();
    }

    public static void stopNotifyAll() {
        BroadcastManager.stopNotifyAll();
    }

    // 事件处理
    public static void startPeriodicTask() {
        BleCore.startPeriodicTask();
    }

    public static void dispatchMessage(ClientMessage msg) {
        // Messages are dispatched through the ClientRegistry singleton.
        ClientRegistry.getInstance().dispatchMessage(msg);
    }

    @Deprecated
    public static void subscribe(String topic, TopicListener listener) {
        // Marked deprecated; topic and listener go unchanged to ClientRegistry.
        ClientRegistry.getInstance().subscribe(topic, listener);
    }

    // 数据请求
    public static void sendRequest(RequestParams request, RequestCallbacks.ResultListener listener) {
        // Requests go to RequestManager with the result listener forwarded as is.
        RequestManager.sendRequest(request, listener);
    }

    public static void stopGattServer() {
        BleCore.stopGattServer();
    }

    public static void releaseResources() {
        BleCore.releaseResources();
    }

    public static void setRetryCount(int count) {
        // The count is forwarded without range checks, so zero or negative values reach
        // BleDeviceManager3 unchanged.
        BleDeviceManager3.getInstance().setRetryCount(count);
    }

    public static void setAutoConnect(boolean enabled) {
        // Flag settings like this one go to BleDeviceManager3 rather than BleCore.
        BleDeviceManager3.getInstance().setAutoConnect(enabled);
    }

    public static void setLogEnabled(boolean enabled) {
        BleDeviceManager3.getInstance().setLogEnabled(enabled);
    }

    public static void addDataObserver(DeviceObservers.DataObserver observer) {
        // Data, status, error and connection observers are held by ObserverRegistry; each add here
        // has a matching remove elsewhere in this class.
        ObserverRegistry.getInstance().addDataObserver(observer);
    }

    public static void removeDataObserver(DeviceObservers.DataObserver observer) {
        ObserverRegistry.getInstance().removeDataObserver(observer);
    }

    public static void setVerbose(boolean verbose) {
        BleDeviceManager3.getInstance().setVerbose(verbose);
    }

    public static void clearListeners() {
        BleCore.clearListeners();
    }

    public static void setDevices(List<DeviceInfo> devices) {
        // Null or empty lists are ignored, so this path never hands BleDeviceManager3 an empty
        // list; setItemList below forwards lists without this check.
        if (devices != null && devices.size() > 0) {
            BleDeviceManager3.getInstance().setDevices(devices);
        }
    }

    public static void releaseAll() {
        // Releases the ResourceManager singleton first and then BleCore; both steps run, in this
        // order, on every call.
        ResourceManager.getInstance().release();
        BleCore.releaseAll();
    }

    public static void startGattServer() {
        // Server start is forwarded to BleCore, the same target as stopGattServer above.
        BleCore.startGattServer();
    }

    public static void pauseAll() {
        BleCore.pauseAll();
    }

    public static void addStatusObserver(DeviceObservers.StatusObserver observer) {
        ObserverRegistry.getInstance().addStatusObserver(observer);
    }

    public static void addErrorObserver(DeviceObservers.ErrorObserver observer) {
        ObserverRegistry.getInstance().addErrorObserver(observer);
    }

    public static void clearPacketHandlers() {
        // Clears packet handlers in ClientRegistry; removePacketHandler below goes to
        // PacketManager instead.
        ClientRegistry.getInstance().clearPacketHandlers();
    }

    public static void addConnectionObserver(DeviceObservers.ConnectionObserver observer) {
        ObserverRegistry.getInstance().addConnectionObserver(observer);
    }

    public static void setPhy(PhyParams params) {
        // PHY parameters go to BleCore unchecked.
        BleCore.setPhy(params);
    }

    public static void removeConnectionObserver(DeviceObservers.ConnectionObserver observer) {
        ObserverRegistry.getInstance().removeConnectionObserver(observer);
    }

    public static void connectDevice(ConnectConfig config) {
        // Unlike connect, which passes a ConnectRequest to DfuModeUtils, this passes a
        // ConnectConfig to BleCore.
        BleCore.connectDevice(config);
    }

    public static void clearAll() {
        BleCore.clearAll();
    }

    public static void setPhyCallback(PhyCallback listener) {
        // Unlike addPhyCallback, which registers through BleDeviceManager3 and skips null, this
        // setter goes to BleCore with no null check.
        BleCore.setPhyCallback(listener);
    }

    public static void removeStatusObserver(DeviceObservers.StatusObserver observer) {
        ObserverRegistry.getInstance().removeStatusObserver(observer);
    }

    public static int getMtu() {
        // MTU value as reported by BleCore at call time.
        return BleCore.getMtu();
    }

    public static void setSearchCallback(SearchCallback listener) {
        BleCore.setSearchCallback(listener);
    }

    public static void removeErrorObserver(DeviceObservers.ErrorObserver observer) {
        ObserverRegistry.getInstance().removeErrorObserver(observer);
    }

    public static void setBondCallback(BondCallback listener) {
        BleCore.setBondCallback(listener);
    }

    public static void setStatusCallback(StatusCallback callback) {
        BleCore.setStatusCallback(callback);
    }

    public static void requestMtu(MtuRequest request) {
        // Request and setter calls from here on go to BleCore with arguments unchecked, except
        // where another target is noted.
        BleCore.requestMtu(request);
    }

    public static void setConnectionPriority(ConnectionPriorityParams params) {
        BleCore.setConnectionPriority(params);
    }

    public static void readDescriptor(ReadDescriptorRequest request) {
        BleCore.readDescriptor(request);
    }

    public static void enableIndicate(IndicateConfig config) {
        BleCore.enableIndicate(config);
    }

    public static void removePacketHandler(PacketEvents.Listener handler) {
        // Handler removal goes to the PacketManager singleton and pairs with
        // registerPacketListener below.
        PacketManager.getInstance().removePacketHandler(handler);
    }

    public static void setAutoReconnect(boolean enabled) {
        BleCore.setAutoReconnect(enabled);
    }

    public static void writeDescriptor(WriteDescriptorRequest request) {
        BleCore.writeDescriptor(request);
    }

    public static void setWriteMode(boolean writeMode) {
        // The boolean is passed to BleCore, which decides what each value selects.
        BleCore.setWriteMode(writeMode);
    }

    public static void registerPacketListener(PacketEvents.Listener listener) {
        // Registration half of removePacketHandler above.
        PacketManager.getInstance().registerPacketListener(listener);
    }

    public static void setWriteCallback(WriteCallback callback) {
        BleCore.setWriteCallback(callback);
    }

    public static void resumeAll() {
        BleCore.resumeAll();
    }

    public static void setRssiCallback(RssiCallback listener) {
        BleCore.setRssiCallback(listener);
    }

    public static void readRssi(RssiRequest request) {
        BleCore.readRssi(request);
    }

    public static void setFilter(DeviceFilter filter) {
        BleCore.setFilter(filter);
    }

    public static void setIndicateCallback(IndicateCallback listener) {
        BleCore.setIndicateCallback(listener);
    }

    public static void sendCommand(DfuConfig request) {
        // DFU config commands go to the DfuManager2 singleton, the same one clearQueue uses.
        DfuManager2.getInstance().sendCommand(request);
    }

    public static void handleEvent(BleEvent event) {
        // Events go to EventHandler's static handler.
        EventHandler.handleEvent(event);
    }

    public static void sendRequestWithTag(String tag, String data, String id, RequestCallbacks.TaggedListener listener) {
        // Tag, data and id strings are forwarded to RequestManager as given.
        RequestManager.sendRequestWithTag(tag, data, id, listener);
    }

    public static void setReadCallback(ReadCallback callback) {
        BleCore.setReadCallback(callback);
    }

    public static void writeCharacteristic(WriteCharacteristicRequest request) {
        BleCore.writeCharacteristic(request);
    }

    public static void setErrorCallback(ErrorCallback listener) {
        BleCore.setErrorCallback(listener);
    }

    public static void setConnectStateCallback(ConnectStateCallback listener) {
        BleCore.setConnectStateCallback(listener);
    }

    public static void setMtuCallback(MtuCallback callback) {
        BleCore.setMtuCallback(callback);
    }

    public static void readCharacteristic(ReadCharacteristicRequest request) {
        BleCore.readCharacteristic(request);
    }

    public static void setDeviceCallback(DeviceCallback listener) {
        BleCore.setDeviceCallback(listener);
    }

    public static void setNotifyCallback(NotifyCallback callback) {
        BleCore.setNotifyCallback(callback);
    }

    public static void setScanResultCallback(ScanResultCallback listener) {
        BleCore.setScanResultCallback(listener);
    }

    public static void setScanEnabled(boolean enabled) {
        BleCore.setScanEnabled(enabled);
    }

    public static void setMtuListener(MtuListener listener) {
        BleCore.setMtuListener(listener);
    }

    public static void setBatchCallback(BatchCallback listener) {
        BleCore.setBatchCallback(listener);
    }

    public static void setDebug(boolean debug) {
        // Debug, verbose and log flags are set on BleDeviceManager3, not on BuildConfig3 or
        // LogTool.
        BleDeviceManager3.getInstance().setDebug(debug);
    }

    public static void setDisconnectCallback(DisconnectCallback callback) {
        BleCore.setDisconnectCallback(callback);
    }

    public static void setScanMode(int mode) {
        // The scan mode int is forwarded without validation.
        BleCore.setScanMode(mode);
    }

    public static void setDescriptorCallback(DescriptorCallback callback) {
        BleCore.setDescriptorCallback(callback);
    }

    public static void setScanCallback(ScanStateCallback callback) {
        BleCore.setScanCallback(callback);
    }

    public static void setCharacteristicCallback(CharacteristicCallback listener) {
        BleCore.setCharacteristicCallback(listener);
    }

    public static void setChannelMask(int[] mask) {
        // The array is passed as given; no copy or length check is made here.
        BleCore.setChannelMask(mask);
    }

    public static void setBackgroundMode(boolean enabled) {
        BleCore.setBackgroundMode(enabled);
    }

    public static void setNotifyListener(NotifyListener listener) {
        BleCore.setNotifyListener(listener);
    }

    public static void setRequestCallback(RequestCallback callback) {
        BleCore.setRequestCallback(callback);
    }

    public static void setResponseCallback(ResponseCallback callback) {
        BleCore.setResponseCallback(callback);
    }

    public static void setLogListener(LogTool.Listener listener) {
        // The listener is set directly on LogTool, the class that disconnectAll logs through.
        LogTool.setListener(listener);
    }

    public static void setItemList(List<DeviceInfo> items) {
        // Forwarded without the null and empty checks that setDevices applies.
        BleCore.setItemList(items);
    }
}
