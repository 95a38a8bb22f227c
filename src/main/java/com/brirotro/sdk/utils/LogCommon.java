/*
 * Builds log prefixes of the form "<id>, name = <name>", either from a Device or from an id and a
 * name passed directly.
 */
package com.brirotro.sdk.utils;

import com.brirotro.sdk.model.Device;

public class LogCommon {

    public static final String getPrefix(Device device) {
        return device.getId() + ", name = " + device.getName();
    }

    public static final String getPrefix(String id, String name) {
        return id + ", name = " + name;
    }

}
