/*
 * String keys under which Device keeps its extras entries; changing a value changes the map key,
 * so entries stored under the old name are no longer found.
 */
package com.brirotro.sdk.model;

public interface DeviceInfoKey {
    String model = "model";
    String ecgSamplingFrequency = "ecgSamplingFrequency";
    String accSamplingFrequency = "accSamplingFrequency";
    String accSamplingAccuracy = "accSamplingAccuracy";
    String fwVersion = "fwVersion";

    String hwVersion = "hwVersion";
    String manufacturer = "manufacturer";
    String magnification = "magnification";

    String hasHR = "hasHR";

    String encryption = "encryption";
    String sn = "sn";
}
