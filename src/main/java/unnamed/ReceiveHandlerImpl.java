/*
 * Bridges decoded samples to the app: each SampleData passed to onSample is wrapped in a new map
 * and sent to the DataReceiveListener together with the device it came from.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each decoded sample to the device's data listener under "data", as DeviceMaster's listener
 * expects it.
 */
public class ReceiveHandlerImpl implements ReceiveHandler {

    public DeviceMaster manager;
    public Device device;
    public DataReceiveListener listener;

    public ReceiveHandlerImpl(DeviceMaster manager, Device device, DataReceiveListener listener) {
        this.manager = manager;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onSample(SampleData sampleData) {
        // A fresh map is made for every sample, so listeners never share one.
        Map<String, Object> data = new HashMap<>();
        data.put("data", sampleData);
        // With no listener, the sample is dropped without an error.
        if (listener != null) {
            listener.onReceiveData(device, data);
        }
    }
}
