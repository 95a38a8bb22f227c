/*
 * Turns one live reading map into a SampleData stamped with the device's id, serial, name and
 * model. It then hands the sample to the listener inside an event map under the key "data".
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.HashMap;
import java.util.Map;

/**
 * The Checkme O2's session: its replies go to the running command (as in DataHandler), and each
 * live reading (GetRealTimeData's result: spo2, pr, pi ...) goes to the listener as a sample.
 */
public class CheckmeO2DataHandler extends DataHandler {

    public CheckmeO2DataHandler(Device device, DataReceiveListener listener) {
        super(null, device, listener);
    }

    public void handleLiveData(Map<String, Object> data) {
        SampleData sample = new SampleData();
        sample.deviceID = device.getId();
        sample.deviceSN = device.getSn();
        sample.deviceName = device.getName();
        sample.deviceModel = device.getModel();
        // The map's "time" entry must be a Long; an Integer there fails the cast.
        sample.time = (Long) data.get("time");
        // Every entry, time included, is also copied into extras.
        sample.extras.putAll(data);
        Map<String, Object> event = new HashMap<>();
        event.put("data", sample);
        listener.onReceiveData(device, event);
    }
}
