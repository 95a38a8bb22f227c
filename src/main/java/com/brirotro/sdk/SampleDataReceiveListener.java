/*
 * Callback receiving SampleData from a device, flagged as real-time or not.
 */
package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

public interface SampleDataReceiveListener {

    void onReceiveSampleData(Device device, boolean realTime, SampleData sampleData);

}
