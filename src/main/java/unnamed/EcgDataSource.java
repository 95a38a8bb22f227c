/*
 * Bridges the device manager's callbacks to a Sink. open() registers this object for wave,
 * heart-rate and connection events and asks for ECG data; close() unregisters it. Each wave batch
 * is cut down to the channel of its first point, heart rates that are not positive are dropped,
 * and a disconnect is passed on.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Where a recording's samples come from: the ECG device through EcgDeviceManager. The samples of
 * the first channel are handed on as they arrive, with the heart rate the device reports.
 */
public class EcgDataSource implements EcgDeviceManager.EcgWaveListener, EcgDeviceManager.HrBatteryListener,
        EcgDeviceManager.DeviceConnStateListener {

    /** A screen that records: it draws the wave, follows the steps and uploads the record. */
    public interface Callback extends PlayerControl, EcgStartContract.View {
        /** The device link is needed (again): the screen connects before recording goes on. */
        void onNetworkRetry();
    }

    /** What the recording task is told; called on the device manager's threads. */
    public interface Sink {
        void onSamples(float[] samples);

        void onHeartRate(int heartRate);

        void onDisconnected();
    }

    private final Sink sink;

    public EcgDataSource(Sink sink) {
        this.sink = sink;
    }

    /** Listens to the device and asks it for its wave. */
    public void open() {
        EcgDeviceManager manager = EcgDeviceManager.getInstance();
        // Each setter replaces the single listener the manager keeps for that kind, including the
        // connect dialog's connection listener.
        manager.setOnECGWaveDataListener(this);
        manager.setOnHrBatteryLevelListener(this);
        manager.setOnDeviceConnStateListener(this);
        manager.requestEcgData();
    }

    /** Stops listening; the device link itself stays up. */
    public void close() {
        EcgDeviceManager manager = EcgDeviceManager.getInstance();
        // Each listener is cleared only if it is still this object, so a later owner keeps its
        // registration.
        if (manager.ecgWaveListener == this) {
            manager.setOnECGWaveDataListener(null);
        }
        if (manager.hrBatteryListener == this) {
            manager.setOnHrBatteryLevelListener(null);
        }
        if (manager.connStateListener == this) {
            manager.setOnDeviceConnStateListener(null);
        }
    }

    @Override
    public void onEcgWave(ArrayList<EcgPoint> dataArr) {
        // The first point's channel is kept; an empty batch leaves n at 0 and sends nothing.
        int channel = dataArr.isEmpty() ? 0 : dataArr.get(0).channelId;
        int n = 0;
        // A first pass counts matching points so that the array is sized exactly. For example,
        // channels 0, 1, 0, 1 give two samples: the values of the first and third points.
        for (EcgPoint point : dataArr) {
            if (point.channelId == channel) {
                n++;
            }
        }
        float[] samples = new float[n];
        int i = 0;
        for (EcgPoint point : dataArr) {
            if (point.channelId == channel) {
                samples[i++] = point.value;
            }
        }
        if (n > 0) {
            sink.onSamples(samples);
        }
    }

    @Override
    public void onHrBattery(HrBatteryEvent event) {
        // Only positive rates reach the sink, which lets EcgCollectTask use 0 as its mark for no
        // minimum yet.
        if (event.heartRate > 0) {
            sink.onHeartRate(event.heartRate);
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
        sink.onDisconnected();
    }

    @Override
    public void onScanCanceled() {
    }
}
