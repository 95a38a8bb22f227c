/*
 * Routes device-information replies by event type to handlers that turn a byte payload into JSON
 * text, decode it and hand the result, or null, to DeviceInfoCallbacks. handleResponse dispatches
 * received payloads. handleError returns at once on success and otherwise calls the same handlers
 * with a null payload, so each listener still gets a null callback. Most handlers decode only when
 * errorCode maps to ProtocolError.SUCCESS; handleActivityCount checks only for empty text.
 * isSupportedEvent accepts more codes than either switch dispatches.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceInfoDispatcher {

    public static void handleResponse(final int evtType, final byte[] payload, final int errorCode) {
        // Event types without a case, such as 306 to 308, produce no callback at all.
        switch (evtType) {
            case 300:
                handleMacAddress(payload, errorCode);
                break;
            case 301:
                handleDeviceInfo(payload, errorCode);
                break;
            case 315:
                handleExtraInfo(payload, errorCode);
                break;
            case 305:
                // 305 goes to handlePlaceholderB, whose body is empty, so no callback fires for
                // it.
                handlePlaceholderB(payload, errorCode);
                break;
            case 310:
                handleDeviceConfig(payload, errorCode);
                break;
            case 304:
                handleDeviceState(payload, errorCode);
                break;

            case 303:
                handleCapabilities(payload, errorCode);
                break;

            case 309:
                handleActivityCount(payload, errorCode);
                break;


        }
    }

    public static void handleError(final int evtType, final int errorCode, final int errorSubCode) {
        // Because of this early return, a successful code never produces a null callback.
        if (ProtocolError.SUCCESS == ProtocolError.fromCode(errorCode)) {
            return;
        }
        LogUtil.warn("IDO_CMD", "[GET_INFO] get info failed! evt_type =" + evtType + ", errorCode = " + ProtocolError.fromCode(errorCode));
        // A 309 failure reports null directly, since handleActivityCount ignores errorCode.
        switch (evtType) {
            case 300:
                handleMacAddress(null, errorCode);
                break;
            case 315:
                handleExtraInfo(null, errorCode);
                break;
            case 309:
                DeviceInfoCallbacks.onActivityCount(null);
                break;
            case 301:
                handleDeviceInfo(null, errorCode);
                break;
            case 305:
                handlePlaceholderB(null, errorCode);
                break;
            case 310:
                handleDeviceConfig(null, errorCode);
                break;
            case 304:
                handleDeviceState(null, errorCode);
                break;

            case 303:
                handleCapabilities(null, errorCode);
                break;

            // Unlisted event types are logged above but get no callback.
            default:
                break;

        }
    }

    /**
     * True for 300, 301, 303 through 310 and 315; 306, 307 and 308 count as supported although
     * neither switch handles them.
     */
    public static boolean isSupportedEvent(int evtType) {
        switch (evtType) {
            case 300:
            case 301:
            case 315:
            case 303:
            case 304:
            case 305:
            case 306:
            case 307:
            case 308:
            case 309:
            case 310:
                return true;
            default:
                return false;
        }
    }


    public static void handleActivityCount(final byte[] payload, final int errorCode) {
        String json = JsonUtil2.bytesToString(payload);
        LogUtil.info("IDO_CMD", "[GET_INFO] [handleActivityCount] " + json);
        ActivityCount activityCount = null;
        // Empty text gives a null result; errorCode plays no part in this handler.
        if (TextUtils.isEmpty(json)) {
            activityCount = null;
        } else {
            activityCount = GsonHelper.fromJson(json, ActivityCount.class);
        }
        DeviceInfoCallbacks.onActivityCount(activityCount);
    }


    public static void handleMacAddress(final byte[] payload, final int errorCode) {
        // Any exception while parsing skips the return and falls through to the null callback at
        // the end.
        if (ProtocolError.SUCCESS == ProtocolError.fromCode(errorCode)) {
            String json = JsonUtil2.bytesToString(payload);
            try {
                JSONObject object = new JSONObject(json);
                JSONArray macAddr = object.getJSONArray("macAddr");
                // Each JSON integer is narrowed to a byte, keeping its low 8 bits; e.g. 255
                // becomes (byte) -1, the same bit pattern the formatter then receives.
                byte[] buffer = new byte[macAddr.length()];
                for (int i = 0; i < macAddr.length(); i++) {
                    int value = macAddr.getInt(i);
                    buffer[i] = (byte) value;
                }
                // Returning here stops the null callback below from also firing.
                DeviceInfoCallbacks.onMacAddress(JsonUtil2.formatMacAddress(buffer));
                return;
            } catch (Exception ignored) {
            }
        }
        DeviceInfoCallbacks.onMacAddress(null);
    }


    /**
     * Like the handlers below it, this decodes only on success, builds a new Gson per call and
     * always calls its callback exactly once, with null on failure.
     */
    public static void handleDeviceInfo(final byte[] payload, final int errorCode) {
        DeviceInfo result = null;
        if (ProtocolError.SUCCESS == ProtocolError.fromCode(errorCode)) {
            String json = JsonUtil2.bytesToString(payload);
            result = new Gson().fromJson(json, DeviceInfo.class);
        }
        DeviceInfoCallbacks.onDeviceInfo(result);
    }


    public static void handleDeviceConfig(final byte[] payload, final int errorCode) {
        DeviceConfig result = null;
        if (ProtocolError.SUCCESS == ProtocolError.fromCode(errorCode)) {
            String json = JsonUtil2.bytesToString(payload);
            result = new Gson().fromJson(json, DeviceConfig.class);
        }
        DeviceInfoCallbacks.onDeviceConfig(result);
    }


    public static void handleExtraInfo(final byte[] payload, final int errorCode) {
        DeviceExtraInfo result = null;
        if (ProtocolError.SUCCESS == ProtocolError.fromCode(errorCode)) {
            String json = JsonUtil2.bytesToString(payload);
            result = new Gson().fromJson(json, DeviceExtraInfo.class);
        }
        DeviceInfoCallbacks.onExtraInfo(result);
    }

    public static void handleDeviceState(final byte[] payload, final int errorCode) {
        DeviceState result = null;
        if (ProtocolError.SUCCESS == ProtocolError.fromCode(errorCode)) {
            String json = JsonUtil2.bytesToString(payload);
            result = new Gson().fromJson(json, DeviceState.class);
        }
        DeviceInfoCallbacks.onDeviceState(result);
    }

    public static void handleCapabilities(final byte[] payload, final int errorCode) {
        DeviceCapabilities result = null;
        if (ProtocolError.SUCCESS == ProtocolError.fromCode(errorCode)) {
            String json = JsonUtil2.bytesToString(payload);
            result = new Gson().fromJson(json, DeviceCapabilities.class);
        }
        DeviceInfoCallbacks.onCapabilities(result);
    }


    public static void handlePlaceholderA(final byte[] payload, final int errorCode) {
        // Does nothing.
    }

    public static void handlePlaceholderB(final byte[] payload, final int errorCode) {
        // Does nothing.
    }


    public static void handlePlaceholderC(final byte[] payload, final int errorCode) {
        // Does nothing.
    }


    public static void handlePlaceholderD(final byte[] payload, final int errorCode) {
        // Does nothing.
    }

}
