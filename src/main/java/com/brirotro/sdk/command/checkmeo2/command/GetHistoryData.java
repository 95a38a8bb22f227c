/*
 * Syncs history data through a FileSynchronizer instead of sending one request frame. doWork hands
 * the synchronizer two things: a callback that forwards each event to the caller's callback when
 * one is set, and an ISyncAction with no overridden methods. On completion the device's
 * O2FileCache entries are cleared after the caller has been told.
 */
package com.brirotro.sdk.command.checkmeo2.command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.command.checkmeo2.base.CommandType;
import com.brirotro.sdk.command.checkmeo2.file.FileSynchronizer;
import com.brirotro.sdk.command.checkmeo2.file.O2FileCache;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public class GetHistoryData {

    public Callback callback;
    public Device device;
    public FileSynchronizer synchronizer;
    public CommandRequest request;
    public GetHistoryData(FileSynchronizer synchronizer, Device device, CommandRequest cmdRequest, Callback callback) {
        this.device = device;
        this.request = cmdRequest;
        this.callback = callback;
        this.synchronizer = synchronizer;
    }

    public void doWork() {
        try {
            synchronizer.internalSync(
                    new Callback() {
                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }

                        @Override
                        public void onComplete(Map<String, Object> result) {
                            if (callback != null) {
                                callback.onComplete(result);
                            }
                            // The cache is cleared only on completion, after the result is
                            // forwarded. On error or cancel it is left in place.
                            O2FileCache.clearCache(device.getId());
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            if (callback != null) {
                                callback.onError(errorCode, message);
                            }
                        }

                        @Override
                        public void onStart() {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }
                    },
                    new FileSynchronizer.ISyncAction() {
                    }
            );
        } catch (Exception e) {
            // An exception from internalSync is reported as code 3200 instead of propagating to
            // the caller of doWork.
            callback.onError(3200, "require failed, try again");
        }
    }


    /**
     * Returns 0x7F. getName looks it up through CommandAllType rather than CommandType.
     */
    public int getType() {
        return CommandType.getHistoryData;
    }
    /**
     * 获取用于Log的命令名称
     */

    public String getName() {
        return CommandAllType.getTypeName(getType());
    }
}
