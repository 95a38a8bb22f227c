/*
 * Stand-in for the ZH bracelet SDK's packet codec (com.zjw.zhbraceletsdk), renamed into unnamed in
 * this code: it builds the command frames BleProtocol writes and decodes the records in the frames
 * the bracelet sends. The vendor's frame layout is not rebuilt, so every command frame is empty
 * (nothing is written to the bracelet) and no record is decoded from a frame.
 */
package unnamed;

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

    public static MotionRecord decodeMotion(byte[] frame, int height, int weight) { return null; }
    public static SleepRecord decodeSleep(byte[] frame) { return null; }
    public static DeviceInfo2 decodeDeviceInfo(byte[] frame) { return null; }
    public static HeartRatePressure decodeHeartRate(byte[] frame, int heartRate, int systolic, int diastolic) { return null; }
    public static SleepSummary decodeSleepSummary(byte[] frame) { return null; }
    public static ScreenInfo parseScreen(byte[] frame) { return null; }
    public static List<Integer> parseList(byte[] frame) { return null; }

    public static String describeResult(int tag) { return String.valueOf(tag); }
}
