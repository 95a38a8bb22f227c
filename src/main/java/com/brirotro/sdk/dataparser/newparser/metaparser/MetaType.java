/*
 * String keys for metadata fields of a sample, declared as constants on an interface that extends
 * SampleData.DataKey.
 */
package com.brirotro.sdk.dataparser.newparser.metaparser;

import com.brirotro.sdk.model.SampleData;

public interface MetaType extends SampleData.DataKey {


    public static final String seconds= "seconds";

    public static final String millis= "millis";

    public static final String crc16_bytes= "crc16_bytes";
    public static final String crc16_fw= "crc16_fw";


    public static final String acc_length= "acc_length";
    public static final String acc_times= "acc_times";
    public static final String acc_minor_length  ="acc_minor_length";
}
