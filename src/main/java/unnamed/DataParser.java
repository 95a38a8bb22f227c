/*
 * Receives DataHandler's dispatch: category 0 payloads in parseData, category 2 in parseBattery
 * with its two header bytes, and all other data categories in parseMeta.
 */
package unnamed;

import com.brirotro.sdk.model.BatteryInfo;

/**
 * A patch model's parser of the data packets its session hands on: battery, status (meta) and
 * sample payloads, the bytes between a packet's two header bytes and its checksum.
 */
public interface DataParser {

    void stop();

    BatteryInfo parseBattery(byte cmd1, byte cmd2, byte[] payload);

    void parseMeta(byte[] payload);

    void parseData(byte[] payload);
}
