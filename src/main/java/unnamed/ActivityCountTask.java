/*
 * Asks the device, over BLE, for its activity count and reports the outcome to one listener. start
 * stores the listener, registers the callback with BleFacade, calls refreshGatt and schedules a
 * timeout. Then either the activity-count event or the timeout calls cancel, which cancels the
 * scheduled timeout and unregisters the callback before onSuccess or onFailed is called.
 */
package unnamed;

public class ActivityCountTask {
    /**
     * Holds -1 until start stores the id returned by TimeoutScheduler.schedule, which cancel later
     * passes back to cancel the timeout.
     */
    public int taskId = -1;
    public ActivityCountListener listener;
    public DeviceDataCenter.DeviceInfoCallback callback = new DeviceDataCenter.DeviceInfoCallback() {
        public void onGetBasicInfo(BasicInfo basicInfo) {
        }

        public void onGetTime(DeviceTime time) {
        }

        public void onGetMacAddress(String macAddress) {
        }

        public void onGetSNInfo(SnInfo snInfo) {
        }

        public void onGetBatteryInfo(BatteryInfo batteryInfo) {
        }

        public void onGetFunctionTable(FunctionTable functionTable) {
        }

        public void onGetNoticeCenterSwitchStatus(NoticeCenterSwitchStatus switchStatus) {
        }

        public void onGetDeviceSummarySoftVersionInfo(SoftVersionInfo softVersionInfo) {
        }

        public void onGetHIDInfo(HidInfo hidInfo) {
        }

        public void onGetLiveData(LiveData liveData) {
        }

        // This is the only event that does any work; cancel runs before the listener is told, and
        // a null count is reported as onFailed.
        public void onGetActivityCount(ActivityCount activitycount) {
            ActivityCountTask.this.cancel();
            if (activitycount == null) {
                LogTool.logPrint("SYNC_ALL_PROGRESS_LOG", "[GetActivityCountTask] get activity count failed!");
                listener.onFailed();
            } else {
                LogTool.logPrint("SYNC_ALL_PROGRESS_LOG", (new StringBuilder()).append("[GetActivityCountTask] get activity count ok,").append(activitycount.toString()).toString());
                listener.onSuccess(activitycount);
            }
        }
    };

    private void cancel() {
        TimeoutScheduler.cancel(taskId);
        BleFacade.removeTaskN(callback);
    }

    public void start(final ActivityCountListener listener) {
        LogTool.logPrint("SYNC_ALL_PROGRESS_LOG", "[GetActivityCountTask] start to get activity count");
        this.listener = listener;
        BleFacade.addTaskN(callback);
        BleFacade.refreshGatt();
        // After 15000 ms (15 s) with no count, the task unregisters and reports failure through
        // the listener passed to start.
        taskId = TimeoutScheduler.schedule(new TimeoutScheduler.TimeoutCallback() {
            public void onTimeout() {
                LogTool.logError("SYNC_ALL_PROGRESS_LOG", "[GetActivityCountTask] get activity count failed, timeout.");
                ActivityCountTask.this.cancel();
                listener.onFailed();
            }
        }, 15000L);
    }

    public static abstract interface ActivityCountListener {
        public abstract void onSuccess(ActivityCount activitycount);

        public abstract void onFailed();
    }
}
