/*
 * Runs a blood-pressure measurement and turns device responses into progress updates for a
 * BloodPressureDataListener. handleResponse stores the listener and, if measuring is enabled in
 * SettingsProvider, passes the bytes to onRawData. onRawData parses them and either delivers a
 * final result or calls startMeasure. startMeasure either reports a finished reading at once or
 * runs a ProgressTask on a single-thread scheduler that raises progress on its own.
 * MeasureStateStore records throughout whether a measurement is in progress, and the open and
 * close calls send the start or stop command for the chosen detect model.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 血压测量
 */
public class MeasureController extends BaseHealthDataListener {

    public BloodPressureDataListener callback;
    public ScheduledExecutorService scheduler;


    /**
     * 开始执行测量
     */
    private void startMeasure(BloodPressureData measureResult) {
        // A zero/zero reading while the ticker is already running means the measurement is still
        // under way. The running task is left alone instead of being restarted at 0%.
        if (scheduler != null && !scheduler.isShutdown()
                && measureResult.getHighPressure() == 0 && measureResult.getLowPressure() == 0) {
            MeasureStateStore.getInstance(MeasureController.super.context).setMeasuring(true);
            return;
        }
        stopScheduler();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Any nonzero pressure counts as a finished reading: progress is forced to 100, the
        // reading is delivered once and the scheduler is shut down.
        if (measureResult.getHighPressure() != 0 || measureResult.getLowPressure() != 0) {
            MeasureStateStore.getInstance(MeasureController.super.context).setMeasuring(false);
            measureResult.setProgress(100);
            callback.onDataChange(measureResult);
            stopScheduler();
        } else {
            // The first tick runs at once, then one runs every 1100 ms.
            scheduler.scheduleAtFixedRate(new ProgressTask(measureResult, callback), 0, 1100, TimeUnit.MILLISECONDS);
            MeasureStateStore.getInstance(MeasureController.super.context).setMeasuring(true);
        }
    }

    /***
     测量进度定时任务
     */
    public class ProgressTask implements Runnable {

        public BloodPressureDataListener callback;
        public BloodPressureData result;
        public int progress;

        public ProgressTask(BloodPressureData result, BloodPressureDataListener callback) {
            this.result = result;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Adds 2 per tick, so tick n reports 2n. 100 is reached on the 50th tick, about 53.9 s
            // after the start.
            result.setProgress(progress += 2);
            callback.onDataChange(result);
            if (progress >= 100) {
                if (scheduler != null) {
                    MeasureStateStore.getInstance(MeasureController.super.context).setMeasuring(false);
                    // Shutting down ends the periodic task, so progress goes no higher than 100.
                    stopScheduler();
                }
            }
        }
    }

    private BloodPressureData parseResult(byte[] rawData) {
        BloodPressureData result = new BloodPressureData();
        // Fewer than 6 bytes gives a result with only default fields.
        if (rawData.length < 6) {
            return result;
        }
        // Byte 0 is skipped. Bytes 1 to 4 hold high pressure, low pressure, progress and state.
        // Byte 5, read only when more than 6 bytes arrived, flags a final result.
        int[] values = PacketUtils.bytesToInts(rawData);
        int highPressure = values[1];
        int lowPressure = values[2];
        int progress = values[3];
        int state = values[4];
        if (rawData.length > 6) {
            int isMeasureResult = values[5];
            if (isMeasureResult == 1) {
                result.setMeasureResult(true);
            } else {
                result.setMeasureResult(false);
            }
        }
        result.setHighPressure(highPressure);
        result.setLowPressure(lowPressure);
        result.setProgress(progress);

        BpStatus bpState;
        // States 1, 2, 4 and 5 mean busy; 3 and any other value mean normal.
        switch (state) {
            case 1:
                bpState = BpStatus.STATE_BP_BUSY;
                break;
            case 2:
                bpState = BpStatus.STATE_BP_BUSY;
                break;
            case 3:
                bpState = BpStatus.STATE_BP_NORMAL;
                break;
            case 4:
                bpState = BpStatus.STATE_BP_BUSY;
                break;
            case 5:
                bpState = BpStatus.STATE_BP_BUSY;
                break;
            default:
                bpState = BpStatus.STATE_BP_NORMAL;
                break;
        }
        result.setStatus(bpState);
        return result;
    }


    /**
     * 获取测量开始的指令
     */
    private byte[] getStartCommand(BpDetectModel modelType) {
        // A null model throws NullPointerException from the switch. Any model not listed falls
        // back to the public command.
        switch (modelType) {
            case DETECT_MODEL_PUBLIC:
                return CommandCodes.BP_OPEN_PUBLIC;
            case DETECT_MODEL_PRIVATE:
                return CommandCodes.BP_OPEN_PRIVATE;
        }
        return CommandCodes.BP_OPEN_PUBLIC;
    }

    /**
     * 获取测量结束的指令
     */
    private byte[] getStopCommand(BpDetectModel modelType) {

        switch (modelType) {
            case DETECT_MODEL_PUBLIC:
                return CommandCodes.BP_CLOSE_PUBLIC;
            case DETECT_MODEL_PRIVATE:
                return CommandCodes.BP_CLOSE_PRIVATE;
        }

        return CommandCodes.BP_CLOSE_PUBLIC;
    }

    /***
     * 数据结果回调
     */
    @Override
    public void onRawData(byte[] data) {
        BloodPressureData measureResult = parseResult(data);
        // Same flag as in parseResult. A final result stops the ticker and is delivered as the
        // device sent it; measuring stays on if the device's progress is under 100.
        if (data.length > 6 && data[5] == 1) {
            stopScheduler();
            callback.onDataChange(measureResult);
            if (measureResult.getProgress() >= 100) {
                MeasureStateStore.getInstance(super.context).setMeasuring(false);
            } else {
                MeasureStateStore.getInstance(super.context).setMeasuring(true);
            }
        } else {
            startMeasure(measureResult);
        }

        // A busy status always clears the measuring flag, even one that startMeasure just set.
        if (measureResult.getStatus() == BpStatus.STATE_BP_BUSY) {
            MeasureStateStore.getInstance(super.context).setMeasuring(false);
        }
    }

    @Override
    public void onBloodPressureOpen(BleDevice device, String channel, OperateType opeateType, BpDetectModel modelType) {
        // Base handling runs before the command is written.
        super.onBloodPressureOpen(device, channel, opeateType, modelType);

        byte[] command = getStartCommand(modelType);
        super.onWrite(command, device, channel, opeateType);
    }

    @Override
    public void onBloodPressureClose(BleDevice device, String channel, OperateType opeateType, BpDetectModel modelType) {
        super.onBloodPressureClose(device, channel, opeateType, modelType);

        byte[] command = getStopCommand(modelType);
        super.onWrite(command, device, channel, opeateType);
    }

    /**
     * 设备发回数据
     */
    @Override
    public void handleResponse(byte[] response, DataResultCallback callback) {
        // The cast throws ClassCastException for any other callback type. The stored listener is
        // the one that onRawData and startMeasure call, so it must be set here first.
        this.callback = (BloodPressureDataListener) callback;

        if (SettingsProvider.getInstance(super.context).isMeasureEnabled()) {
            onRawData(response);
        } else {
            // With measuring disabled the response is dropped and any running ticker stops.
            stopScheduler();
        }

    }

    private void stopScheduler() {
        // After shutdown, isShutdown is true, so the next startMeasure builds a fresh scheduler.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
    }

}
