/*
 * Pulls newly recorded files from a device once a minute and passes each one to a cache, a
 * database uploader and a listener. Each run first asks for device info, whose comma-separated
 * FileList is filtered to names newer than the latest synced file. The files are then fetched one
 * after another: open (type 3) returns the length, read (type 4) is repeated package by package
 * until that length is reached, and close (type 5) triggers parsing and saving. The replies arrive
 * through callbacks, so each run blocks on a latch that the chain counts down when it finishes or
 * gives up.
 */
package com.brirotro.sdk.command.checkmeo2.file;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.O2File;
import com.brirotro.sdk.repository.Uploader;
import com.brirotro.sdk.repository.local.database.VitalData;
import com.brirotro.sdk.utils.ArrayUtils;
import com.brirotro.sdk.utils.LogCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.Consumer2;
import unnamed.DeviceRegistry;

/**
 * One instance drives the sync schedule for a single device.
 */
public class FileSynchronizer implements IFileSync {

    public static final String TAG = "FileSynchronizer";

    /**
     * A non-null disposable that is not yet disposed means a schedule is active, and startSync
     * refuses to start a second one.
     */
    public Device mDevice;

    public Disposable disposable;

    /**
     * A fresh latch is created for each run; await blocks until that run's chain finishes or fails.
     */
    public CountDownLatch latch;

    /**
     * Every hook defaults to a no-op, so a listener overrides only what it needs. Per run the
     * order is: start, device info, new files found or not found, one completion per file, then
     * the last-file and all-files hooks.
     */
    public interface ISyncAction {

        default void onFileSyncStart() {
        }

        default void onNewFileFound(String[] fileNameList) {
        }

        default void onNewFileNotFound() {
        }

        default void onStartGetDeviceInfo(Map<String, Object> data) {
        }

        default void onFileSyncComplete(O2File o2File) {
        }

        default void onLastFileSyncComplete(O2File o2File) {
        }

        default void onAllFileSyncComplete(List<O2File> o2FileList) {
        }
    }


    /**
     * This latch is replaced at the start of every run by internalSync.
     */
    public FileSynchronizer(Device device) {
        this.latch = new CountDownLatch(1);
        this.mDevice = device;
    }

    @Override
    public void startSync(ISyncAction action) {
        // A second start while one is active is logged and ignored, so a caller wanting a
        // different action must call stopSync first.
        if (disposable != null && !disposable.isDisposed()) {
            LogUtils.e(TAG, LogCommon.getPrefix(mDevice) + ", already started sync file task");
            return;
        }

        // This callback only logs; a caller sees results only through the ISyncAction hooks.
        Callback callback = new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                LogUtils.d(TAG, LogCommon.getPrefix(mDevice) + " sync file onComplete");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e(TAG, LogCommon.getPrefix(mDevice) + ", code = %s, msg = %s", i, s);
            }
        };


        // startWith(0) runs the first sync at once rather than after a minute. Each sync waits on
        // the latch for replies that arrive on the main thread, so it runs on an io thread.
        disposable = Observable.interval(1, TimeUnit.MINUTES)
                .startWith((long) 0)
                .observeOn(Schedulers.io()).subscribe(new Consumer2<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils.e(TAG, LogCommon.getPrefix(mDevice) + ", startSync, accept: " + aLong);
                        internalSync(callback, action);
                    }
                });
    }


    @Override
    public void stopSync() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the field lets a later startSync begin a new schedule.
        disposable = null;
    }


    public void internalSync(Callback callback, ISyncAction action) throws Exception {
        // Each run needs its own latch because the previous one has already been counted down to
        // zero.
        this.latch = new CountDownLatch(1);
        action.onFileSyncStart();
        if (callback != null) {
            callback.onStart();
        }

        // If the device is not ready, the run returns before awaiting the latch, and the next tick
        // tries again.
        if (!DeviceRegistry.getInstance().isDeviceReady(mDevice)) {
            callback.onError(3200, "device " + mDevice.getName() + " not ready!");
            return;
        }

        CommandRequest getInfo = new CommandRequest.Builder()
                .setType(20)
                .build();

        VitalClient.getInstance().execute(
                mDevice,
                getInfo,
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> data) {
                        action.onStartGetDeviceInfo(data);

                        // FileList holds comma-separated names, so "a,b" gives two candidate
                        // files.
                        String fileList = (String) data.get("FileList");
                        String[] validFileList = fetchValidFileNameList(fileList.split(","));

                        // When there are no new files, the cached list is reported as the result
                        // and the latch is released right away.
                        if (validFileList.length == 0) {
                            action.onNewFileNotFound();

                            List<O2File> allFileList = O2FileCache.getFileList(mDevice.getId());

                            Map<String, Object> result = new HashMap<>();
                            result.put("data", allFileList);
                            callback.onComplete(result);
                            latch.countDown();
                            return;
                        }
                        action.onNewFileFound(validFileList);

                        List<O2File> o2FileList = new ArrayList<>();
                        // The chain starts at index 0 and releases the latch only after it moves
                        // past the last index.
                        syncFile(validFileList, 0, callback, o2FileList, action);
                    }

                    @Override
                    public void onError(int i, String s) {
                        callback.onError(i, s);
                        // A failed device-info request ends this run, and the next tick starts
                        // over.
                        latch.countDown();
                    }
                }
        );

        // This blocks the io thread until one of the callback paths counts the latch down.
        latch.await();
    }

    /**
     * Keeps the names whose start time is strictly greater than that of the latest synced file, in
     * the device's order. A name equal to the latest synced one is skipped.
     */
    private String[] fetchValidFileNameList(String[] fileNameList) {
        String lastFlashFileName = O2FileCache.getLatestSyncedFileName(mDevice.getId());
        long lastFlashFileDateInMillis = O2FileCache.getFileStartTimeInSeconds(lastFlashFileName);

        List<String> listData = new ArrayList<>();
        for (String fileName : fileNameList) {
            long currentFileDateInMillis = O2FileCache.getFileStartTimeInSeconds(fileName);
            if (currentFileDateInMillis > lastFlashFileDateInMillis) {
                listData.add(fileName);
            }
        }

        return listData.toArray(new String[listData.size()]);
    }

    /**
     * Walks the list recursively through callbacks: each file's success or failure starts the next
     * index, and an index past the end finishes the run.
     */
    private void syncFile(String[] fileNameList, int index, Callback masterCallback, List<O2File> o2FileList, ISyncAction action) {
        if (index > fileNameList.length - 1) {
            List<O2File> allFileList = O2FileCache.getFileList(mDevice.getId());
            // The result lists the cached files followed by those fetched in this run.
            allFileList.addAll(o2FileList);

            Map<String, Object> result = new HashMap<>();
            result.put("data", allFileList);
            masterCallback.onComplete(result);
            VitalLog.printD(TAG, LogCommon.getPrefix(mDevice) + ", 所有文件同步完毕...");

            // This needs allFileList to be non-empty, which may not hold when every new file
            // failed and the cache is empty.
            if (!allFileList.isEmpty()) {
                action.onLastFileSyncComplete(allFileList.get(allFileList.size() - 1));
            }
            action.onAllFileSyncComplete(o2FileList);
            // Counting down here releases the blocked internalSync and ends the run.
            latch.countDown();
            return;
        }

        VitalLog.printD(TAG, LogCommon.getPrefix(mDevice) + ", 开始同步文件: " + fileNameList[index]);

        // A failure while reading or closing a file only skips that file, and the chain carries on
        // with the next name.
        Callback callback = new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                O2File file = (O2File) data.get("file");
                LogUtils.d(TAG, LogCommon.getPrefix(mDevice) + ", finish sync file " + file.fileName + ", size = " + file.spo2History.size());
                o2FileList.add(file);

                action.onFileSyncComplete(file);

                syncFile(fileNameList, index + 1, masterCallback, o2FileList, action);
            }

            @Override
            public void onError(int i, String s) {
                syncFile(fileNameList, index + 1, masterCallback, o2FileList, action);
            }
        };

        // This opens the named file on the device, and the reply gives its fileLength.
        CommandRequest fileReadInfo = new CommandRequest.Builder()
                .setType(3)
                .addParam("fileName", fileNameList[index])
                .build();

        VitalClient.getInstance().execute(
                mDevice,
                fileReadInfo,
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> data) {
                        int length = (Integer) data.get("fileLength");

                        // Reading starts with an empty buffer at package 0.
                        byte[] buf = new byte[0];
                        FileSynchronizer.this.readData(
                                fileNameList[index],
                                length,
                                0,
                                buf,
                                callback
                        );
                    }

                    @Override
                    public void onError(int i, String s) {
                        // A failed open stops the whole chain: the later files are not tried, the
                        // all-files hooks are not called, and the latch is released.
                        masterCallback.onError(i, s);
                        latch.countDown();
                    }
                }
        );

    }

    /**
     * Requests packages in order and appends each reply to buf until at least length bytes have
     * been collected. If each reply carried 512 bytes of a 1000-byte file, packages 0 and 1 would
     * give 1024 bytes and reading would stop.
     */
    private void readData(String name, int length, int packageNumber, byte[] buf, Callback fileCallback) {
        CommandRequest readFile = new CommandRequest.Builder()
                .setType(4)
                .addParam("packageNumber", packageNumber)
                .build();

        VitalClient.getInstance().execute(
                mDevice,
                readFile,
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> data) {
                        Object data_bytes = data.get("data");

                        // Missing or non-byte data ends this file with an error callback.
                        if (data_bytes == null) {
                            // A missing payload fails only this file, so the chain moves on to the
                            // next name.
                            fileCallback.onError(-1, "no data for package " + packageNumber);
                            return;
                        }

                        byte[] newBuf;
                        if (data_bytes instanceof byte[]) {
                            newBuf = ArrayUtils.contact(buf, (byte[]) data_bytes);
                        } else {
                            fileCallback.onError(-1, "no data for package " + packageNumber);
                            return;
                        }


                        // Because the check is >=, any extra bytes in the final package are kept
                        // and passed on to the parser.
                        if (newBuf.length >= length) {
                            VitalLog.printD(LogCommon.getPrefix(mDevice) + String.format(", 文件 %s 数据读取完毕...", name));

                            endFile(name, newBuf, fileCallback);
                            return;
                        }

                        // Each call builds a new, longer buffer and asks for the next package
                        // number.
                        readData(name, length, packageNumber + 1, newBuf, fileCallback);
                    }

                    @Override
                    public void onError(int i, String s) {
                        fileCallback.onError(i, s);
                    }
                }
        );
    }

    /**
     * Closes the file on the device. Only after the close succeeds is the file recorded, parsed,
     * stored and cached; a failed close skips the file.
     */
    private void endFile(String fileName, byte[] newBuf, Callback fileCallback) {
        CommandRequest endFile = new CommandRequest.Builder()
                .setType(5)
                .build();

        VitalClient.getInstance().execute(
                mDevice,
                endFile,
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> endFileResult) {

                        // The name is recorded as synced before the data is parsed.
                        O2FileCache.saveToFileNameList(mDevice.getId(), fileName);

                        //解析文件数据
                        O2File file = FileParser.parseFile(mDevice, fileName, newBuf);

                        //保存数据到数据库
                        saveFileToDB(file.spo2History);

                        //保存结果到内存
                        O2FileCache.saveO2File(mDevice.getId(), fileName, file);

                        Map<String, Object> result = new HashMap<>();
                        result.put("file", file);
                        // Completing here calls the per-file callback, which moves the chain to
                        // the next file.
                        fileCallback.onComplete(result);
                    }

                    @Override
                    public void onError(int i, String s) {
                        fileCallback.onError(i, s);
                    }
                }
        );
    }

    /**
     * Turns each record into a VitalData entry and hands all of them to the uploader in a single
     * batch.
     */
    private void saveFileToDB(List<O2File.Spo2Item> spo2Items) {
        VitalData[] vitalData = new VitalData[spo2Items.size()];
        for (int i = 0; i < spo2Items.size(); i++) {
            O2File.Spo2Item spo2Item = spo2Items.get(i);

            VitalData newItem = new VitalData();
            newItem.deviceID = mDevice.getId();
            newItem.deviceModel = DeviceModel.Checkme_O2;
            newItem.deviceName = mDevice.getName();
            newItem.deviceSN = mDevice.getSn();
            // Record times are in seconds and are stored in milliseconds, so 1000 becomes 1000000.
            newItem.time = spo2Item.recordTime * 1000L;

            newItem.putData("time", spo2Item.recordTime * 1000L);
            // The receive time is cut to whole seconds, so 1234567 ms is stored as 1234000.
            newItem.putData("receiveTime", (System.currentTimeMillis() / 1000) * 1000L);
            newItem.putData("flash", true);
            newItem.putData("spo2", spo2Item.spo2);
            newItem.putData("pr", spo2Item.pr);
            newItem.putData("accVectorSum", spo2Item.accVectorSum);

            vitalData[i] = newItem;
        }

        Uploader uploader = new Uploader();
        uploader.postDataSaveEvent(vitalData);
    }

}
