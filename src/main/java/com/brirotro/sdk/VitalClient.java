/*
 * Single entry point that starts the SDK and sends commands to connected devices. init(Context,
 * Builder) runs once: it installs crash and log handling, lets the base manager store the
 * application context and DeviceRegistry, sets up MMKV, the database, upload, network and location
 * modules, an optional extension and lifecycle tracking, and sets isInitial last. A request goes
 * through execute, which checks its arguments, the init flag and device readiness and lets
 * CommandInterceptor take it. realExecute then builds a RealCommand with CommandFactory and hands
 * it to the registry. The Builder stored by init also backs setAppId and setProfileId.
 */
package com.brirotro.sdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.brirotro.sdk.base.CommandFactory;
import com.brirotro.sdk.base.DefaultVitalBleManager;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.open.config.ClockSyncConfig;
import com.brirotro.sdk.open.config.LocationGrantConfig;
import com.brirotro.sdk.open.config.NetworkGrantConfig;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.utils.NetworkUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;

import unnamed.CommandInterceptor;
import unnamed.DeviceMaster;
import unnamed.DeviceRegistry;
import unnamed.LocationManager;
import unnamed.ParamException;
import unnamed.UploadManager;

/**
 * 对外暴露的接口
 * <p>
 * 需要注意的是:
 * <li>1.先连接设备</li>
 * <li>2.创建请求</li>
 * <li>3.设置结果回调</li>
 * <li>4.执行请求</li>
 *
 * @see #execute(Device, CommandRequest, Callback)
 * @see #connect(Device, com.brirotro.sdk.common.ble.connect.BleConnectOptions, BluetoothConnectListener)
 */
public final class VitalClient extends DefaultVitalBleManager {

    /**
     * Set only as the last step of init and cleared by destroy. It makes repeated init calls
     * return at once and makes execute reject requests until it is set. Being volatile, a write on
     * one thread is seen by the next read on any other.
     */
    public volatile boolean isInitial;

    /**
     * The JVM runs this class's initializer once, the first time the holder is used (as
     * getInstance does), so the private constructor runs only then.
     */
    public static class SingletonHolder {
        public static final VitalClient INSTANCE = new VitalClient();
    }

    /**
     * The Builder passed to the first effective init, and null before that, so setAppId and
     * setProfileId throw NullPointerException if called too early. While isInitial is true a later
     * init is ignored, so only destroy lets a new builder replace this one.
     */
    public Builder builder;

    private DeviceRegistry getBleManager() {
        return mDeviceHub;
    }

    public CommandFactory mCommandFactory = new CommandFactory();

    /**
     * Configuration that init reads. Public fields start at the defaults below and each setter
     * overwrites one of them, returning this for chaining except setApplication. The deprecated
     * setters that take a config object also copy that object's flag into the matching boolean, so
     * whichever of the two setters runs last decides the flag.
     */
    public static final class Builder {

        /**
         * These defaults are static and shared, so every Builder that keeps a default points at
         * the same object, and changing a field on one changes it for all.
         */
        public static final ConnectResumeStrategy DEFAULT_STRATEGY = new ConnectResumeStrategy();

        public static final UploaderStrategy DEFAULT_UPLOAD_STRATEGY = new UploaderStrategy();

        public static final LocationGrantConfig DEFAULT_LOCATION_CONFIG = new LocationGrantConfig();

        public static final NetworkGrantConfig DEFAULT_NETWORK_CONFIG = new NetworkGrantConfig();

        public static final ClockSyncConfig DEFAULT_CLOCK_SYNC_CONFIG = new ClockSyncConfig();

        public ConnectResumeStrategy resumeStrategy = DEFAULT_STRATEGY;
        public UploaderStrategy uploadStrategy = DEFAULT_UPLOAD_STRATEGY;

        public BluetoothConnectListener listener;
        public LocationGrantConfig locationGrantConfig = DEFAULT_LOCATION_CONFIG;
        public NetworkGrantConfig networkGrantConfig = DEFAULT_NETWORK_CONFIG;
        public ClockSyncConfig clockSyncConfig = DEFAULT_CLOCK_SYNC_CONFIG;
        public Application application;

        public String appId = "Cardiac Scout";
        public String profileId = "BriroTro";

        public boolean allowForceClockSyncOnceConnected = true;
        public boolean allowSaveDataToDB = false;
        public boolean allowUploadDataToCloud = false;
        public boolean grantNetworkInfo = false;
        public boolean grantLocationInfo = false;
        public boolean autoStartSampling = true;

        public boolean isGrantLocationInfo() {
            return grantLocationInfo;
        }

        public boolean isGrantNetworkInfo() {
            return grantNetworkInfo;
        }

        public boolean isAllowUploadDataToCloud() {
            return allowUploadDataToCloud;
        }

        public boolean isAllowForceClockSyncOnceConnected() {
            return allowForceClockSyncOnceConnected;
        }

        public boolean isAllowSaveDataToDB() {
            return allowSaveDataToDB;
        }

        public boolean isAutoStartSampling() {
            return autoStartSampling;
        }

        /**
         * 设置App ID
         *
         * @param appId
         * @return 本Builder实例
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }



        /**
         * set profileId
         *
         * @param profileId
         * @return
         */
        public Builder setProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /**
         * 蓝牙连接成功后是否同步时钟
         *
         * @param allowForceClockSyncOnceConnected true :允许自动同步; false 不自动同步
         */
        public Builder allowForceClockSyncOnceConnected(boolean allowForceClockSyncOnceConnected) {
            this.allowForceClockSyncOnceConnected = allowForceClockSyncOnceConnected;
            return this;
        }

        /**
         * 设置是否保存到数据
         *
         * @param allowSaveDataToDB
         */
        public Builder allowSaveDataToDB(boolean allowSaveDataToDB) {
            this.allowSaveDataToDB = allowSaveDataToDB;
            return this;
        }

        /**
         * 设置是否上传到数据到APP服务<br>
         *
         * @param allowUploadDataToCloud <li>true允许上传数据到数据库</li><li>false 不上传到数据库</li>
         */
        public Builder allowUploadDataToCloud(boolean allowUploadDataToCloud) {
            this.allowUploadDataToCloud = allowUploadDataToCloud;
            return this;
        }

        /**
         * 设置是否允许发送网络 网络信息
         *
         * @param grantNetworkInfo
         */
        public Builder grantNetworkInfo(boolean grantNetworkInfo) {
            this.grantNetworkInfo = grantNetworkInfo;
            return this;
        }

        /**
         * 设置是否允许发送手机 定位信息
         *
         * @param grantLocationInfo
         */
        public Builder grantLocationInfo(boolean grantLocationInfo) {
            this.grantLocationInfo = grantLocationInfo;
            return this;
        }

        public Builder setConnectResumeStrategy(ConnectResumeStrategy strategy) {
            this.resumeStrategy = strategy;
            return this;
        }

        /**
         * Copies upload and save from the strategy into allowUploadDataToCloud and
         * allowSaveDataToDB, so a null strategy throws NullPointerException.
         */
        @Deprecated
        public Builder setUploadStrategy(UploaderStrategy uploadStrategy) {
            this.uploadStrategy = uploadStrategy;
            allowUploadDataToCloud(uploadStrategy.upload);
            allowSaveDataToDB(uploadStrategy.save);
            return this;
        }

        /**
         * @see #grantLocationInfo(boolean)
         */
        @Deprecated
        public Builder setLocationGrantConfig(LocationGrantConfig locationGrantConfig) {
            this.locationGrantConfig = locationGrantConfig;
            grantLocationInfo(locationGrantConfig.allow);
            return this;
        }

        public Builder setConnectResumeListener(BluetoothConnectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @see #grantNetworkInfo(boolean)
         */
        @Deprecated
        public Builder setNetworkGrantConfig(NetworkGrantConfig networkGrantConfig) {
            this.networkGrantConfig = networkGrantConfig;

            grantNetworkInfo(networkGrantConfig.allow);
            return this;
        }

        /**
         * @see #allowForceClockSyncOnceConnected(boolean)
         */
        @Deprecated
        public Builder setClockSyncConfig(ClockSyncConfig config) {
            this.clockSyncConfig = config;

            allowForceClockSyncOnceConnected(config.isAllowClockSyncOnceConnected());

            return this;
        }

        public void setApplication(Application application) {
            this.application = application;
        }

        /**
         * default is true
         *
         * @param isAutoStartSampling
         * @return
         */
        public Builder setAutoStartSampling(boolean isAutoStartSampling) {
            this.autoStartSampling = isAutoStartSampling;
            return this;
        }
    }

    private VitalClient() {

    }

    /**
     * Builds the reason logged when execute rejects its arguments. A null device and a null
     * request give "device = null, request = null". A device with an empty id and a valid request
     * give "device.id = empty". A valid device with a null request gives ", request = null",
     * keeping the leading separator.
     */
    private String getDescription(Device device, CommandRequest request) {
        String des = "";
        if (device == null) {
            des += "device = null";
        } else if (StringUtils.isEmpty(device.getId())) {
            des += "device.id = empty";
        }
        if (request == null) {
            des += ", request = null";
        }
        return des;
    }

    /**
     * Does no argument checks itself and relies on execute having done them. The registry maps the
     * caller's device to its own Device, and CommandFactory builds the command with that mapped
     * device. When no factory supports the request, the callback gets onError with 4024 and no
     * onStart before it; otherwise the command goes to the registry.
     */
    public void realExecute(Device device, CommandRequest request, Callback callback) {
        // The request keeps the caller's Device object, while the command below receives the one
        // mapped by the registry.
        request.setDevice(device);
        if (request.isLoggable()) {
            LogUtils.i("VitalClient#execute(" + device + ", " + request + ")");
        }
        Device sdkDevice = getSDKDevice(device);

        RealCommand realCommand = mCommandFactory.createCommand(sdkDevice, request, callback);
        if (realCommand == null) {
            if (callback != null) {
                callback.onError(4024, "unsupported command");
            }
            LogUtils.w("VitalClient.execute: null call, request = " + request);
        } else {
            execute(realCommand);
        }
    }

    /**
     * 单例对象
     *
     * @return VitalClient#INSTANCE
     */
    public static final VitalClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取版本信息
     *
     * @return 版本
     */
    public String getVersion() {
        // init also puts this value into the crash report extras as a separate literal, and does
        // the same for getVersionCode, so each pair must be changed together.
        return "2.5.0";
    }

    /**
     * 获取版本号
     * */
    public int getVersionCode(){
        return 1395;
    }

    @Override
    public void init(@NonNull Context context) {
        Builder builder = new Builder();
        init(context, builder);
    }

    public void init(@NonNull Context context, @NonNull Builder builder) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(builder);
        // A repeated call does nothing, so a Builder passed to it is dropped; destroy must run
        // before new settings take effect.
        if(isInitial){
            return;
        }
        // crash log
        context = context.getApplicationContext();
        BrirotroCrashHandler.getInstance().init(context);
        BrirotroCrashHandler.getInstance().putExtra("sdkVersionName", "2.5.0");
        BrirotroCrashHandler.getInstance().putExtra("sdkVersionCode", "1395");
        // common log lib.
        VitalLog.init(context);
        this.builder = builder;
        // The base init stores the static application context and the registry. initModules and
        // initExtras read that static context, so this call must come before them.
        super.init(context);
        String dir = MMKV.initialize(context);
        LogUtils.i("mmkv root: " + dir);
        initModules(context, builder);
        // 初始化 外部扩展时需要初始化的实例
        initExtras();
        // An explicit Application from the builder wins; otherwise the application context is used
        // when it is an Application. Only the second path is wrapped in try, so an exception from
        // the first propagates and leaves isInitial false.
        if (builder.application != null) {
            initApplication(builder.application);
        } else if (context instanceof Application) {
            try {
                initApplication((Application) context);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        // Set last, so if any earlier step throws, the flag stays false and a later init runs the
        // whole sequence again.
        isInitial = true;
    }

    /**
     * Starts the data modules in order: database, upload manager (initialized with the builder's
     * upload strategy and then started), network grant config, and location with the static
     * context set by the base init.
     */
    private void initModules(@NonNull Context context, @NonNull Builder builder) {
        DatabaseManager.getInstance().init(context, "FLAG_USE_ROOM");
        UploadManager.getInstance().init(context, builder.uploadStrategy);
        UploadManager.getInstance().start();
        NetworkUtils.initGrantConfig(builder.networkGrantConfig);
        LocationManager.getInstance().init(DefaultVitalBleManager.mContext, builder.locationGrantConfig);
    }

    /**
     * 初始化外部扩展时，需要初始化的一些实例
     */
    private void initExtras() {
        // Calls getInstance with a null receiver, so that method has to be static, then calls
        // init(Context) on the result with the shared application context. Any failure at any step
        // is caught and dropped, including a missing method or an exception thrown inside init.
        try {
            //加载扩展模块中的类，如果加载到，说明存在扩展模块
            Class<?> clazz = Class.forName("com.brirotro.sdk.engineer.EngineeringClient");
            Method method = clazz.getDeclaredMethod("getInstance");
            Object newInstance = method.invoke(null);
            method = clazz.getDeclaredMethod("init", new Class[]{Context.class});
            method.invoke(newInstance, DefaultVitalBleManager.mContext);
        } catch (Exception e) {
            //扩展模块不存在并不影响正常使用，直接压制即可
        }
    }

    @Override
    public void destroy() {
        // Runs only after a successful init. The base destroy tears down the registry and clears
        // its reference, and clearing isInitial lets init run again with a new builder.
        if (isInitial) {
            LogUtils.d("VitalClient#destroy()");
            super.destroy();
            isInitial = false;
        }
    }

    /**
     * 执行设备操作
     * 在调用之前，你必须通过{@link #connect(Device, com.brirotro.sdk.common.ble.connect.BleConnectOptions, BluetoothConnectListener)}设备连接设备。
     *
     * @param device   设备信息
     * @param request  请求内容
     * @param callback 请求结果回调
     */
    public void execute(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback callback) {
        // Checks run in order: arguments, init flag, device readiness, interceptor. A bad argument
        // with a null callback throws ParamException carrying the reason from getDescription; with
        // a callback, it gets onStart and then onError with 3200.
        if (device == null || StringUtils.isEmpty(device.getId()) || request == null) {
            String reason = getDescription(device, request);
            LogUtils.e(reason);
            if (callback == null) {
                throw new ParamException("params can not be null, " + reason);
            }
            callback.onStart();

            callback.onError(3200, "params can not be null");
            return;
        }

        // Before init or after destroy, the callback gets onStart and then onError with 3200;
        // without a callback the call just returns.
        if (!isInitial) {
            if (callback != null) {
                callback.onStart();
                callback.onError(3200, "you should call init(Context) method first");
            }
            return;
        }
        if (!DeviceRegistry.getInstance().isDeviceReady(device)) {
            if (callback != null) {
                callback.onStart();
                callback.onError(3200, "device should connected first!");
            }
            return;
        }
        // A true result means the interceptor has handled the request, so no command is built for
        // it.
        if(CommandInterceptor.intercept(device,request,callback)){
            return;
        }
        realExecute(device, request, callback);
    }

    /**
     * A null command is ignored. This method needs init to have run, because the registry field is
     * null before it and after destroy.
     */
    public void execute(@NonNull RealCommand realCommand) {
        if (realCommand != null) {
            mDeviceHub.execute(realCommand);
        }
    }

    // ------------------------------------------- OTA -----------------------------------------------------------------

    /**
     * 开始OTA
     *
     * @param device      设备
     * @param otaFile     OTA文件
     * @param otaListener OTA事件监听
     */
    @Override
    public void startOTA(Device device, File otaFile, OTAListener otaListener) {
        startOTA(device, otaFile, otaListener, true);
    }

    /**
     * 开始OTA
     *
     * @param device        设备
     * @param otaFile       OTA文件
     * @param otaListener   OTA事件监听
     * @param checkVersion  是否检查版本
     */
    @Override
    public void startOTA(Device device, File otaFile, OTAListener otaListener, boolean checkVersion) {
        // The file is checked in this order: null, missing, then not a regular file such as a
        // directory. Each failure reports 3200 through publishOTAError and stops before the
        // registry is involved.
        if (otaFile == null) {
            publishOTAError(device, 3200, "ota file can not be null", otaListener);
            return;
        }
        if (!otaFile.exists()) {
            publishOTAError(device, 3200, "file not exists", otaListener);
            return;
        }
        if (!otaFile.isFile()) {
            publishOTAError(device, 3200, "must be a file", otaListener);
            return;
        }
        mDeviceHub.startOTA(device, otaFile, otaListener, checkVersion);
    }

    public void cancelOTA() {

    }


    /**
     * With a listener, the error arrives through onError; without one, the message is thrown as a
     * RuntimeException, so an invalid OTA request is never silent.
     */
    private void publishOTAError(Device device, int errCode, String errMsg, OTAListener otaListener) {
        if (otaListener == null) {
            throw new RuntimeException(errMsg);
        }
        otaListener.onError(device, errCode, errMsg);
    }

    // ------------------------------------------- Log -----------------------------------------------------------------

    public void openLog() {
        LogUtils.openLog();
    }

    public void closeLog() {
        LogUtils.closeLog();
    }

    public void allowWriteToFile(boolean allow) {
        LogUtils.allowWriteToFile(allow);
    }

    @Deprecated
    public void alloWriteToFile(boolean allow) {
        LogUtils.allowWriteToFile(allow);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * 设置默认的app id
     *
     * @param appId app id
     */
    public VitalClient setAppId(String appId) {
        // Changes the stored builder in place and returns the client for chaining; init must have
        // run first.
        getBuilder().setAppId(appId);
        return this;
    }


    /**
     * 设置默认的profile id
     *
     * @param profileId profile id
     */
    public VitalClient setProfileId(String profileId) {
        getBuilder().setProfileId(profileId);
        return this;
    }

    public void initProfile(Device device, Profile profile) {
        DeviceMaster.postProfileEvent(device, profile);
    }
}
