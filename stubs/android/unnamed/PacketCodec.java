/*
 * Stand-in for the ZH bracelet SDK's packet codec (com.zjw.zhbraceletsdk), renamed into unnamed in
 * this code: it builds the command frames BleProtocol writes and decodes the records in the frames
 * the bracelet sends. The vendor's frame layout is not rebuilt. Every command frame is empty
 * (nothing is written to the bracelet). Two records are decoded, from frames of this stand-in's
 * own layout, fitted to what BleProtocol and ProtocolUtils read of a frame:
 * - bytes 0-7: 0xAB, 0, the length of what follows byte 7 (2 bytes, big-endian), 4 bytes not read;
 * - byte 8: 3 (a record), byte 9: 0, byte 10: the record type, bytes 11-12: not read;
 * - from byte 13: the values.
 * Type 2, motion: the day (2 bytes, as ProtocolUtils.parseDateFromBytes reads it) and its steps
 * (4 bytes, big-endian); distance and calories are worked out from them and the wearer's height and
 * weight; the record holds no steps per period. Type 11, heart rate and blood pressure: bpm,
 * systolic and diastolic mmHg, 1 byte each; the reference values passed in are not read. Both fit
 * one 20-byte notification. No other record is decoded.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PacketCodec {
    private static final byte[] NONE = new byte[0];

    public static byte[] buildQueryA() { return NONE; }
    public static byte[] buildQueryB(boolean enabled) { return NONE; }
    public static byte[] buildQueryC() { return NONE; }
    public static byte[] buildQueryD() { return NONE; }
    public static byte[] buildQueryE() { return NONE; }
    public static byte[] buildQueryF() { return NONE; }
    public static byte[] buildQueryG() { return NONE; }
    public static byte[] buildQueryH() { return NONE; }
    public static byte[] buildQueryI() { return NONE; }
    public static byte[] buildReset() { return NONE; }
    public static byte[] buildStepRequest() { return NONE; }
    public static byte[] buildSwitch(boolean on) { return NONE; }
    public static byte[] buildIntCommand(int value) { return NONE; }
    public static byte[] buildIntConfig(int value) { return NONE; }
    public static byte[] buildFlagCommand(boolean enabled) { return NONE; }
    public static byte[] buildFlagConfig(boolean enabled) { return NONE; }
    public static byte[] buildBooleanCommand(boolean enabled) { return NONE; }
    public static byte[] buildNamedCommand(String name, int value) { return NONE; }
    public static byte[] buildRecordList(ArrayList<HealthRecord> records) { return NONE; }
    public static byte[] buildScreenSetting(DeviceStorage settings) { return NONE; }
    public static byte[] buildHeartRateConfig(UserSettings config) { return NONE; }
    public static byte[] buildActivityConfig(DeviceSettings config) { return NONE; }
    public static byte[] buildConfigSm(SleepConfig config) { return NONE; }
    public static byte[] buildConfigUm(GoalConfig config) { return NONE; }
    public static byte[] buildConfigVm(ProfileConfig config) { return NONE; }
    public static byte[] buildConfigWm(AlarmConfig config) { return NONE; }
    public static byte[] buildConfigBn(RawMessage message) { return NONE; }
    public static byte[] buildConfigEn(ConfigEn config) { return NONE; }

    public static MotionRecord decodeMotion(byte[] frame, int height, int weight) {
        int steps = ByteBuffer.wrap(frame).getInt(15);
        // a stride of 0.41 x height; 1.036 kcal per kg and km
        return new MotionRecord(ProtocolUtils.parseDateFromBytes(frame), steps, ProtocolUtils.computeDose(height, steps),
                ProtocolUtils.computeRate(height, weight, steps), new ArrayList<>());
    }

    public static SleepRecord decodeSleep(byte[] frame) { return null; }
    public static DeviceInfo2 decodeDeviceInfo(byte[] frame) { return null; }
    public static HeartRatePressure decodeHeartRate(byte[] frame, int heartRate, int systolic, int diastolic) {
        return new HeartRatePressure(frame[13] & 0xFF, frame[14] & 0xFF, frame[15] & 0xFF);
    }

    public static SleepSummary decodeSleepSummary(byte[] frame) { return null; }
    public static ScreenInfo parseScreen(byte[] frame) { return null; }
    public static List<Integer> parseList(byte[] frame) { return null; }

    public static String describeResult(int tag) { return String.valueOf(tag); }
}
