/*
 * Drives a bracelet through ZhBraceletService by connecting, handing over callbacks, posting a
 * timed setup sequence and disconnecting. It also turns the device's data callbacks into log
 * output and a step-count upload. All state sits in static fields: the connection flag, the
 * sync-scheduled flag, the monitor id and two listener slots. Every caller therefore sees the same
 * values through the single instance. connectorListener keeps the connected flag current and
 * relays it to onConnectListener. dataListener logs each response, posts step records to the
 * health API tagged with monitorsId, and passes heart readings to onHeartInfoListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BraceletManager {

    /**
     * Eager single instance; since every field it reads is static, the methods behave the same
     * whichever reference calls them.
     */
    public static final BraceletManager instance = new BraceletManager();

    /**
     * Does nothing for a null service; otherwise makes the same j call as StopSyncTask and a
     * repeated startSync.
     */
    public final void stopSync(@Nullable ZhBraceletService zhBraceletService) {
        if (zhBraceletService != null) {
            zhBraceletService.j();
        }
    }

    /**
     * Set by the first startSync and cleared only through setSyncScheduled, so until then every
     * later startSync takes the early-return path.
     */
    public static boolean syncScheduled = false;


    /**
     * Posts seven setup tasks on a main-looper Handler, spaced 100 ms apart from 100 to 700 ms, so
     * the service calls run on the main thread in a fixed order whatever thread calls this. A null
     * service is captured as it is, and each task checks for null when it runs.
     */
    public final void startSync(@Nullable final ZhBraceletService zhBraceletService) {
        //如果已经添加了这些 task 那就直接停止运行吧
        if (syncScheduled) {
            // Repeated call: the chain is not posted again, and the service instead gets the j
            // call that StopSyncTask makes at the end of the chain.
            if (zhBraceletService != null) {
                zhBraceletService.j();
            }
            return;
        } else syncScheduled = true;

        Handler handler = new Handler(Looper.getMainLooper());

        //设置用户信息
        handler.postDelayed(new SetUserInfoTask(zhBraceletService), 100L);

        //打开通知
        handler.postDelayed(new EnableNotificationsTask(zhBraceletService), 200L);

        //设置步数和睡眠目标
        handler.postDelayed(new SetGoalsTask(zhBraceletService), 300L);

        //累计步数模式
        handler.postDelayed(new SetModeTask(zhBraceletService), 400L);

        //设置手表的步数同步频率时间为5秒
        handler.postDelayed(new SetSyncIntervalTask(zhBraceletService), 500L);

        //手表停止主动测量血压血压和血氧
        handler.postDelayed(new StopMeasurementTask(zhBraceletService), 600L);

        //停止同步手环数据到GATT Server
        handler.postDelayed(new StopSyncTask(zhBraceletService), 700L);
    }

    /**
     * Each connection event first updates the static connected flag and then tells
     * onConnectListener; a disconnect and a failed connect both report false.
     */
    @NotNull
    public static final DeviceListener2 connectorListener = new DeviceListener2() {

        @Override
        public void onDisconnected() {
            instance.setConnected(false);
            // Reads the field directly rather than through getOnConnectListener, so an unset
            // listener is skipped instead of throwing.
            if (BraceletManager.onConnectListener != null) {
                BraceletManager.onConnectListener.invoke(false);
            }
        }

        @Override
        public void onConnectFailed() {
            instance.setConnected(false);
            if (BraceletManager.onConnectListener != null) {
                BraceletManager.onConnectListener.invoke(false);
            }
        }

        @Override
        public void onConnected() {
            instance.setConnected(true);
            if (BraceletManager.onConnectListener != null) {
                BraceletManager.onConnectListener.invoke(true);
            }
        }
    };

    /**
     * Truncates toward zero to two decimals before formatting, so nothing rounds up. For example,
     * 3.456f becomes (int)345.6 = 345, then 3.45, printed "3.45", and 2f prints "2.00". The
     * separator follows the default locale, and the int cast saturates for inputs above about
     * 21.47 million.
     */
    @Nullable
    public final String formatDistance(float distance) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format((int) (distance * 100) / 100F);
    }

    /**
     * Rounds down (FLOOR) to at most digits fraction places and, with grouping size 0, prints no
     * thousands separators. For example, (0, 152.9f) gives "152" and (1, 2.56f) gives "2.5", with
     * trailing zeros dropped since only a maximum is set. FLOOR moves negatives away from zero, so
     * (0, -1.2f) gives "-2".
     */
    @Nullable
    public final String formatWithDigits(int digits, float distance) {
        DecimalFormat f = new DecimalFormat();
        f.setMaximumFractionDigits(digits);
        f.setGroupingSize(0);
        f.setRoundingMode(RoundingMode.FLOOR);
        return f.format(distance);
    }

    /**
     * Calls E and then disconnectDevice, skipping each when the service is null. StopMeasurementTask makes the
     * same E call.
     */
    public final void disconnectService(@Nullable ZhBraceletService zhBraceletService) {
        if (zhBraceletService != null) {
            zhBraceletService.E();
        }

        if (zhBraceletService != null) {
            zhBraceletService.disconnectDevice();
        }
    }

    /**
     * Does nothing for a null service; otherwise passes straight through to vvy.
     */
    public final void resetDevice(@Nullable ZhBraceletService zhBraceletService) {
        if (zhBraceletService != null) {
            zhBraceletService.vvy();
        }
    }

    @NotNull
    public final DeviceListener2 getConnectorListener() {
        return connectorListener;
    }

    /**
     * A null listener is rejected at once. For a non-null service, the given listener goes to l
     * and the shared dataListener goes to m; getConnectorListener supplies the shared connection
     * listener.
     */
    public final void registerCallbacks(@Nullable ZhBraceletService zhBraceletService, @NotNull DeviceListener2 mConnectorListener) {
        Intrinsics.checkNotNullParameter(mConnectorListener, "mConnectorListener");
        if (zhBraceletService != null) {
            zhBraceletService.l(mConnectorListener);
            zhBraceletService.m(dataListener);
        }
    }

    /**
     * Skips the call when the service is null or when TextUtils.isEmpty finds the address null or
     * empty.
     */
    public final void connectDevice(@Nullable ZhBraceletService zhBraceletService, @Nullable String address) {
        if (zhBraceletService != null && !TextUtils.isEmpty(address)) {
            zhBraceletService.connectDevice(address);
        }
    }


    /**
     * Divides by 1.61, then truncates to two decimals like formatDistance. For example, 10 km
     * gives 6.2111, times 100 is 621.1, cast to 621, printed "6.21".
     */
    @Nullable
    public final String kmToMiles(float kmDistance) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format((int) (((kmDistance / 1.61f * 100))) / 100F);
    }

    /**
     * Starts false and is written through setConnected, which connectorListener calls on every
     * connect, disconnect and failed connect.
     */
    public static boolean connected = false;

    public final boolean isConnected() {
        return connected;
    }

    /**
     * The shared data callback handed to the service by registerCallbacks; most methods only log
     * what they receive, while motion records are uploaded and heart readings forwarded.
     */
    @NotNull
    public static final DataListener dataListener = new DataListener() {

        @Override
        public void onResponseWoHeartInfo(@NotNull SleepSummary mWoHeartInfo) {
            Intrinsics.checkNotNullParameter(mWoHeartInfo, "mWoHeartInfo");
            //当天的测量的睡眠心率
            Logger.d("==============onResponseWoHeartInfo==============");
            Logger.d("date = " + mWoHeartInfo.getDate());
            Logger.d("Maximum sleep = " + mWoHeartInfo.getSleepMax());
            Logger.d("Minimum sleep = " + mWoHeartInfo.getSleepMin());
            Logger.d("Sleep average = " + mWoHeartInfo.getSleepAverage());
            Logger.d("Full day Max = " + mWoHeartInfo.getDayMax());
            Logger.d("The smallest day = " + mWoHeartInfo.getDayMin());
            Logger.d("Full day average = " + mWoHeartInfo.getDayAverage());
            Logger.d("up to date = " + mWoHeartInfo.getLatest());
            Logger.d("data = " + mWoHeartInfo.getData().toString());
        }

        @Override
        public void onResponsePhoto() {
            Logger.d("==============onResponsePhoto==============");
        }

        @Override
        public void onResponseMotionInfo(@NotNull MotionRecord mMotionInfo) {
            Intrinsics.checkNotNullParameter(mMotionInfo, "mMotionInfo");
            Logger.d("==============onResponseMotionInfo==============");
            Logger.d("date = " + mMotionInfo.getDate());
            // Calories are floored to whole units and distance is truncated to two decimals for
            // the log only; the upload below sends the raw step count.
            Logger.d("Calories = " + instance.formatWithDigits(0, mMotionInfo.getCalories()) + " kcal");
            Logger.d("distance(metric) = " + instance.formatDistance(mMotionInfo.getDistance()) + " km");
            Logger.d("Step count = " + mMotionInfo.getStepCount());
            Logger.d("data = " + mMotionInfo.getData().toString());

            // LinkedHashMap keeps insertion order, so the JSON fields come out in this order. A
            // missing monitorsId is sent as an empty string rather than null, together with type 4
            // and the current date from DateUtils.
            Map<String,Object> map = new LinkedHashMap<>();
            String monitorsId = instance.getMonitorsId();
            map.put("monitors_ID",monitorsId==null?"":monitorsId);
            map.put("type",4);
            map.put("record_data",mMotionInfo.getStepCount());
            map.put("record_date", DateUtils.INSTANCE.getCurrentDate());
            // The request body is the map's JSON. ioToMain is composed in, and both outcomes go to
            // the shared consumers, which only log.
            HealthApi apiService = RetrofitHelper.INSTANCE.getApiService();
            String json = JsonUtils.toJson(map);
            // Stops here if toJson returned null, so no request is built.
            Intrinsics.checkNotNullExpressionValue(json, "map.toJson()");
            apiService.saveMonitorTransInfo(RetrofitHelper.INSTANCE.createJsonBody(json))
                    .compose(SchedulerUtils.IoToMainTransformer.ioToMain())
                    .subscribe(UploadSuccessConsumer.INSTANCE, UploadErrorConsumer.INSTANCE);
        }

        @Override
        public void onResponseDeviceInfo(@NotNull DeviceInfo2 mDeviceInfo) {
            Intrinsics.checkNotNullParameter(mDeviceInfo, "mDeviceInfo");
            Logger.d("==============onResponseDeviceInfo==============");
            Logger.d("Electricity = " + mDeviceInfo.getBattery());
            Logger.d("Types of = " + mDeviceInfo.getType());
            Logger.d("version number = " + mDeviceInfo.getVersionCode());
            Logger.d("Version name = " + mDeviceInfo.getVersionName());
            Logger.d("Device Platform Type = " + mDeviceInfo.getPlatformType());
            Logger.d("is Support Donot Disturb = " + mDeviceInfo.isSupportDoNotDisturb());
        }

        @Override
        public void onResponseHeartInfo(@NotNull HeartRatePressure mHeartInfo) {
            Intrinsics.checkNotNullParameter(mHeartInfo, "mHeartInfo");
            Logger.d("==============onResponseHeartInfo==============");
            Logger.d("Measurement HR= " + mHeartInfo.getHeartRate());
            Logger.d("Measurement SBP = " + mHeartInfo.getSystolicPressure());
            Logger.d("Measurement DBP = " + mHeartInfo.getDiastolicPressure());

            // Checks the static field directly, so with no listener set the reading is only logged
            // rather than throwing as getOnHeartInfoListener would.
            if (BraceletManager.onHeartInfoListener != null) {
                BraceletManager.onHeartInfoListener.invoke(mHeartInfo);
            }
        }

        @Override
        public void onResponseCloseCall() {
            Logger.d("==============onResponseCloseCall==============");
        }

        @Override
        public void onResponseSleepInfo(@NotNull SleepRecord mSleepInfo) {
            Intrinsics.checkNotNullParameter(mSleepInfo, "mSleepInfo");
            Logger.d("==============onResponseSleepInfo==============");
            Logger.d("date = " + mSleepInfo.getDate());
            Logger.d("Total sleep time = " + mSleepInfo.getTotalSleep());
            Logger.d("Deep sleep time = " + mSleepInfo.getDeepSleep());
            Logger.d("Shallow sleep time = " + mSleepInfo.getLightSleep());
            Logger.d("Day and night = " + mSleepInfo.getDayNight());
            Logger.d("Day and night a wake up times = " + mSleepInfo.getWakeUpTimes());
            Logger.d("data = " + mSleepInfo.getData().toString());
            Logger.d("total time = " + mSleepInfo.getTotalTime());
        }

        @Override
        public void onResponseComplete() {
            Logger.d("==============onResponseComplete==============");
        }

        @Override
        public void onResponseFindPhone() {
            Logger.d("==============onResponseFindPhone==============");
        }
    };

    @NotNull
    public final DataListener getDataListener() {
        return dataListener;
    }

    /**
     * Attached to every uploaded step record; it is null until setMonitorsId or updateMonitorsId
     * runs, and sent as an empty string while null.
     */
    @Nullable
    public static String monitorsId;

    @Nullable
    public final String getMonitorsId() {
        return monitorsId;
    }

    /**
     * Marked NotNull but starts null: getOnConnectListener throws until setOnConnectListener runs,
     * while connectorListener just skips it.
     */
    @NotNull
    public static Converter<? super Boolean, Unit> onConnectListener;

    @NotNull
    public final Converter<Boolean, Unit> getOnConnectListener() {

        Converter listener = onConnectListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onConnectListener");
        }

        return listener;
    }

    /**
     * Follows the same rules as onConnectListener: it is null until setOnHeartInfoListener runs,
     * and onResponseHeartInfo reads it directly.
     */
    @NotNull
    public static Converter<? super HeartRatePressure, Unit> onHeartInfoListener;

    @NotNull
    public final Converter<HeartRatePressure, Unit> getOnHeartInfoListener() {

        Converter listener = onHeartInfoListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onResponseHeartInfoListener");
        }

        return listener;
    }

    public final boolean isSyncScheduled() {
        return syncScheduled;
    }

    /**
     * Setting false lets the next startSync post the setup chain again instead of only calling j.
     */
    public final void setSyncScheduled(boolean value) {
        syncScheduled = value;
    }

    public final void setConnected(boolean value) {
        connected = value;
    }

    /**
     * Rejects null; use updateMonitorsId to clear the id.
     */
    public final void setMonitorsId(@NotNull String monitors_ID) {
      Intrinsics.checkNotNullParameter(monitors_ID,"monitors_ID");
      monitorsId = monitors_ID;
    }

    /**
     * Accepts null, after which uploads send an empty monitors_ID.
     */
    public final void updateMonitorsId(@Nullable String id) {
        monitorsId = id;
    }

    /**
     * The field is read when each event fires, so a replacement takes effect on the next
     * connection event.
     */
    public final void setOnConnectListener(@NotNull Converter<? super Boolean, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        onConnectListener = listener;


    }

    public final void setOnHeartInfoListener(@NotNull Converter<? super HeartRatePressure, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        onHeartInfoListener = listener;


    }
}
