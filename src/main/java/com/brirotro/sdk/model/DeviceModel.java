/*
 * Lists the known device models, each tagged with an integer code, and valueOf(int) maps a code
 * back to its model by linear search, returning Unknown for any code not listed.
 */
package com.brirotro.sdk.model;

public enum DeviceModel {
    Unknown(0),
    VV200(1),
    VV310(2),
    VV310_1(3),
    VV330(4),
    VV340(5),
    VVBP(6),
    VVABPM(7),
    VV330_1(8),
    Checkme_O2(9),
    BP5S(10),
    ;

    public int value;

    DeviceModel(int value) {
        this.value = value;
    }

    public static DeviceModel valueOf(int value) {
        for (DeviceModel model : DeviceModel.values()) {
            if (model.value == value) {
                return model;
            }
        }
        return Unknown;
    }
}
