/*
 * String keys for ABPM command parameters; both control keys have the same value "open".
 */
package com.brirotro.sdk.command.abpm;

public class ParametersKey {
    public static final String KEY_control_open_flash = "open";
    public static final String KEY_control_open_rts = "open";
    public static final String KEY_dataType = "dataType";
}
