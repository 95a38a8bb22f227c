/*
 * Finds a firmware package in the local upgrade directory whose MD5 matches the digest from
 * FirmwareData, returning null when the directory, its files or a match is missing; also checks
 * whether the managed device has a connection.
 */
package com.caltenex.ble.trans.upgrade.firmware;

import com.caltenex.ble.conn.device.BleDevice;
import com.caltenex.ble.conn.device.DeviceManager;
import com.caltenex.ble.data.firmware.FirmwareData;
import com.caltenex.ble.trans.upgrade.UpgradeConstants;
import com.caltenex.ble.util.BleLog;
import com.caltenex.ble.util.FileMd5Util;

import java.io.File;

/**
 * 检测本地升级包
 */
public class FirmwareFinder {

    /**
     * 查看升级文件，若有升级文件获取符合MD5的文件
     * @return MD5相同的文件
     */
    public static File findLocalFirmware() {
        File file = new File(UpgradeConstants.FIRMWARE_DIR_PATH);
        if (!file.exists()) {
            return null;
        }

        // listFiles gives null for a non-directory or an I/O error, so null and an empty listing
        // both end the search.
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        String md5 = FirmwareData.getMd5();
        BleLog.log("md5: " + md5);

        // The first regular file whose digest matches is returned, and subdirectories are skipped.
        for (File f : files) {
            if (f.isFile() && FileMd5Util.checkMd5(md5, f)) {
                return f;
            }
        }

        return null;
    }

    /**
     * 当前设备存在且已建立连接
     */
    public static boolean isConnected() {
        BleDevice device = DeviceManager.getInstance().getDevice();
        if (device == null) {
            return false;
        }

        return device.getConnection() != null;
    }
}
