/*
 * Keeps each device's list of file names, each file's record as JSON, and the name of its newest
 * file in a key-value cache. Every key is built by getFileKey, so the two fixed keys and the
 * file-record keys share one space per device. saveToFileNameList appends a name, writes the list
 * back and recomputes the newest entry from timestamps parsed out of the names. saveO2File and
 * getFile store and read single records, and getFileList reads the list and then one record per
 * listed name. clearCache removes the listed records and the list, but keeps the latest-synced
 * entry.
 */
package com.brirotro.sdk.command.checkmeo2.file;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.O2File;
import com.brirotro.sdk.utils.GSON;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CacheManager;
import unnamed.StringUtils;

public class O2FileCache {

    public static final String KEY_FILE_LIST_NEED_SYNC = "FILE_LIST_NEED_SYNC";
    public static final String KEY_FILE_LATEST_ALREADY_SYNC = "FILE_LATEST_ALREADY_SYNC";
    public static final String sNameFormat = "yyyyMMddHHmmss";
    /**
     * Shared by every call to getFileStartTimeInSeconds; with no time zone set, names are read in
     * the default local zone.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sNameFormat);

    /**
     * Joins the two parts with an underscore, e.g. ("dev1", KEY_FILE_LIST_NEED_SYNC) gives
     * "dev1_FILE_LIST_NEED_SYNC".
     */
    public static String getFileKey(String deviceId, String fileName) {
        return deviceId + "_" + fileName;
    }

    /**
     * Adds the name only if it is absent, so a repeated name is stored once. The latest-synced key
     * is then overwritten from the whole list, which replaces any value set through
     * updateLatestSyncedFile.
     */
    public static void saveToFileNameList(String deviceId, String fileName) {
        List<String> fileNameList = getFileNameList(deviceId);
        if (!fileNameList.contains(fileName)) {
            fileNameList.add(fileName);
        }
        CacheManager.getInstance().put(getFileKey(deviceId, KEY_FILE_LIST_NEED_SYNC), GSON.toJson(fileNameList));

        // If no name in the list parses to more than 0 seconds, fileName stays at its default and
        // that value is what gets stored.
        LatestFile latestFile = findLatestFile(deviceId, fileNameList);
        CacheManager.getInstance().put(getFileKey(deviceId, KEY_FILE_LATEST_ALREADY_SYNC), latestFile.fileName);
    }

    public static void updateLatestSyncedFile(String deviceId, String fileName) {
        CacheManager.getInstance().put(getFileKey(deviceId, KEY_FILE_LATEST_ALREADY_SYNC), fileName);
    }

    public static String getLatestSyncedFileName(String deviceId) {
        return CacheManager.getInstance().get(String.class, getFileKey(deviceId, KEY_FILE_LATEST_ALREADY_SYNC));
    }

    public static class LatestFile implements Serializable {
        public String fileName;
        public long maxSeconds;
    }

    /**
     * The scan starts with maxSeconds at 0 and compares strictly. For names that parse to 100 and
     * 200 seconds, the 200 one wins, and on a tie the earlier name in the list is kept. A name
     * that does not parse yields -1 and is never picked.
     */
    public static LatestFile findLatestFile(String deviceId, List<String> fileNameList) {
        LatestFile temp = new LatestFile();
        for (String fileName : fileNameList) {
            long second = getFileStartTimeInSeconds(fileName);
            if (second > temp.maxSeconds) {
                temp.maxSeconds = second;
                temp.fileName = fileName;
            }
        }
        return temp;
    }

    /**
     * Reads the name with the yyyyMMddHHmmss pattern and turns epoch milliseconds into seconds by
     * integer division, e.g. 1500 ms gives 1. An empty name or a parse failure returns -1.
     */
    public static long getFileStartTimeInSeconds(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            return -1;
        }
        try {
            Date date = simpleDateFormat.parse(fileName);
            return date.getTime() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns a new list each time, empty when nothing is stored. That is why saveToFileNameList
     * must write its changed copy back to the cache.
     */
    public static List<String> getFileNameList(String deviceId) {
        String value = CacheManager.getInstance().get(String.class, getFileKey(deviceId, KEY_FILE_LIST_NEED_SYNC));
        List<String> fileNameList = new ArrayList<>();
        if (!StringUtils.isEmpty(value)) {
            fileNameList = GSON.fromJson(value, new TypeToken<List<String>>() {
            }.getType());
        }
        return fileNameList;
    }

    /**
     * Checks only the stored name list, not whether a record was saved under that name.
     */
    public static boolean hasFile(String deviceId, String fileName) {
        List<String> localList = getFileNameList(deviceId);
        if (!localList.contains(fileName)) {
            return false;
        }
        return true;
    }

    public static O2File getFile(String deviceId, String fileName) {
        String value = CacheManager.getInstance().get(String.class, getFileKey(deviceId, fileName));
        return GSON.fromJson(value, O2File.class);
    }

    /**
     * Makes one cache read per listed name, in list order. A listed name that was never passed to
     * saveO2File still adds an entry here.
     */
    public static List<O2File> getFileList(String deviceId) {
        List<String> fileNameList = getFileNameList(deviceId);
        List<O2File> fileList = new ArrayList<>();
        for (String fileName : fileNameList) {
            fileList.add(getFile(deviceId, fileName));
        }
        return fileList;
    }

    /**
     * Writing the record does not add its name to the list, so getFileList and clearCache see it
     * only after saveToFileNameList is also called.
     */
    public static void saveO2File(String deviceId, String fileName, O2File file) {
        CacheManager.getInstance().put(getFileKey(deviceId, fileName), GSON.toJson(file));
    }

    /**
     * Only records whose names are in the list are removed.
     */
    public static void clearCache(String deviceId) {
        List<String> fileNameList = getFileNameList(deviceId);
        for (String fileName : fileNameList) {
            CacheManager.getInstance().remove(getFileKey(deviceId, fileName));
        }
        CacheManager.getInstance().remove(getFileKey(deviceId, KEY_FILE_LIST_NEED_SYNC));
    }

}
