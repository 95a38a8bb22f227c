/*
 * Front end for a blood-pressure device. The constructor initializes the shared communication
 * manager singleton with the Application. init authorizes that singleton with a license file and
 * reports the outcome through the Callback. Every device operation forwards to the device's
 * Bp5sDeviceMaster, which is fetched from DeviceRegistry on each call, so no per-device state is
 * kept here.
 */
package com.brirotro.sdk.device.bp5s;

import android.app.Application;
import android.content.Context;

import com.ellelor.communication.manager.iHealthDevicesManager;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.device.IManager;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import unnamed.Bp5sDeviceMaster;
import unnamed.DeviceRegistry;
import unnamed.ManagerDefaults;

public class BP5SManager implements IManager {
    public static final String TAG = "BP5SManager";
    public Context mContext;

    /**
     * Stores the application-wide context, and calls init on the communication singleton each time
     * a manager is constructed.
     */
    public BP5SManager(Application application) {
        this.mContext = application.getApplicationContext();
        iHealthDevicesManager iHealth = iHealthDevicesManager.getInstance();
        iHealth.init(application, 2, 2);
    }

    /**
     * Casts whatever the registry returns for this device, so a master of another type fails here
     * with ClassCastException before any call is forwarded.
     */
    private Bp5sDeviceMaster getBP5SMaster(Device device) {
        return (Bp5sDeviceMaster) DeviceRegistry.getInstance().getMaster(device);
    }

    public void getHistoryDataNum(Device device, Callback callback) {
        getBP5SMaster(device).getOfflineDataNum(device, callback);
    }

    public void init(Callback callback, InputStream inputStream) {
        try {
            // Sizes the buffer from available(), fills it with one read call and closes the stream
            // before the license bytes are checked.
            int fileLength = inputStream.available();
            byte[] buffer = new byte[fileLength];
            inputStream.read(buffer);
            inputStream.close();
            boolean result = iHealthDevicesManager.getInstance().sdkAuthWithLicense(buffer);
            // Success reports onComplete(null), and a rejected license reports both the code and
            // the message of INIT_ERROR.
            if (result) {
                callback.onComplete(null);
            } else {
                callback.onError(ResultEnum.INIT_ERROR.code, ResultEnum.INIT_ERROR.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "init key error: " + e);
            callback.onError(ResultEnum.INIT_ERROR.code, e.getMessage());
        }
    }

    public void init(Callback callback, String fileName) {
        try {
            // A missing file or a null name throws here and is caught below, so file errors reach
            // the caller through onError rather than as an exception.
            InputStream is = new FileInputStream(new File(fileName));
            init(callback, is);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "init key error: " + e);
            callback.onError(ResultEnum.INIT_ERROR.code, e.getMessage());
        }
    }

    public void readDeviceBattery(Device device, Callback callback) {
        getBP5SMaster(device).readDeviceBattery(device, callback);
    }

    public void readDeviceInfo(Device device, Callback callback) {
        getBP5SMaster(device).readDeviceInfo(device, callback);
    }

    public void readHistory(Device device, Callback callback) {
        // The third argument is fixed to true; this method offers no way to pass false.
        getBP5SMaster(device).readHistory(device, callback, true);
    }

    public void setOfflineDetector(Device device, boolean isOffline, Callback callback) {
        getBP5SMaster(device).setOfflineDetector(device, isOffline, callback);
    }

    public void startMeasure(Device device, Callback callback) {
        getBP5SMaster(device).startMeasure(device, callback);
    }

    public void stopMeasure(Device device, Callback callback) {
        getBP5SMaster(device).stopMeasure(device, callback);
    }

    public enum UnitName {mmHg, kPa}

    @Override
    public void init(Callback callback, Map<String, Object>... params) {
        // Null params throws NullPointerException and an empty array throws
        // IllegalArgumentException to the caller; only the first map's "fileName" entry is read
        // and extra maps are ignored.
        if (Objects.requireNonNull(params).length > 0) {
            init(callback, (String) params[0].get("fileName"));
        } else {
            throw new IllegalArgumentException("empty input argument");
        }
    }

    @Override
    public void destroy() {
        ManagerDefaults.$default$destroy(this);
    }

    @Override
    public void initProfile(Callback callback, Map<String, Object>... params) {
        ManagerDefaults.$default$initProfile(this, callback, params);
    }
}
