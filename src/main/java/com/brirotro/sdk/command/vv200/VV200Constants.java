/*
 * Names the string keys for this device's temperature, firmware and signal-strength readings,
 * alongside the shared data keys.
 */
package com.brirotro.sdk.command.vv200;

import com.brirotro.sdk.model.common.DataType;

public class VV200Constants {

    public interface DataKeys extends DataType.DataKey {
        String rawTemp = "rawTemp";
        String displayTemp = "displayTemp";
        String fw = "fw";
        String rssi = "rssi";
    }
}
