/*
 * Sends device, phone and protocol details to a remote endpoint and stores the feature flags the
 * server returns. syncUserInfo first decodes the stored info string and sends nothing when that
 * record is dated today and has the same device number. Otherwise upload merges the maps into one
 * form and posts it through HttpApiClient. The response callback parses JSON fields into a
 * UserDateInfo, encodes it and hands it to the listener to save. The listener also receives the
 * sent parameters as a key=value string and is told when the basic type is off.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceInfoUploader {
    public DeviceVersionInfo device;
    public int deviceNumber;
    public String mac;
    public Map<String, String> extras;
    public String storedInfo;
    public DeviceInfoListener listener;

    /**
     * deviceNumber is read once here and used both to compare with the stored record and to tag
     * the saved one. storedInfo must not be null, because syncUserInfo calls equals on it.
     */
    public DeviceInfoUploader(DeviceVersionInfo info, String deviceId, Map<String, String> extras, String storedInfo, DeviceInfoListener l) {
        this.device = info;
        deviceNumber = info.getDeviceNumber();
        mac = deviceId;
        this.extras = extras;
        this.storedInfo = storedInfo;
        listener = l;
    }

    private Map<String, String> buildDeviceMap(DeviceVersionInfo info, String deviceId) {
        Map<String, String> mapDevice = new HashMap<String, String>();
        mapDevice.put("DeviceNumber", info.getDeviceNumber() + "");
        mapDevice.put("DeviceTestVersion", info.getDeviceTestVersion());
        mapDevice.put("Mac", deviceId);
        return mapDevice;
    }

    private Map<String, String> buildPhoneMap() {
        Map<String, String> mapPhone = new HashMap<String, String>();
        mapPhone.put("PhoneModel", android.os.Build.MODEL+"");
        mapPhone.put("PhoneVersion", android.os.Build.VERSION.RELEASE+"");
        mapPhone.put("PhoneGoogleSDK", android.os.Build.VERSION.SDK_INT+"");
        return mapPhone;
    }

    /**
     * A missing key and a JSON null both become null, so absent server fields are saved as null
     * instead of throwing.
     */
    private static String asString(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public Map<String, String> buildProtocolMap() {
        Map<String, String> mapProtocol = new HashMap<String, String>();
        mapProtocol.put("VPProtocolVersion", "2.1.26.15");
        return mapProtocol;
    }

    private void upload(DeviceVersionInfo info, String deviceId, Map<String, String> extras, final UploadCallback callback) {
        Map<String, String> protocolMap = buildProtocolMap();
        Map<String, String> phoneMap = buildPhoneMap();
        Map<String, String> mDeviceMap = buildDeviceMap(info, deviceId);
        // A later putAll overwrites an earlier one on equal keys, so device entries win over phone
        // entries, phone entries win over caller extras, and extras win over the protocol version.
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(protocolMap);
        map.putAll(extras);
        map.putAll(phoneMap);
        map.putAll(mDeviceMap);

        // The key=value& string comes from the same merged map, follows HashMap iteration order
        // and ends with a trailing '&'.
        final StringBuffer builder = new StringBuffer();
        Set<Map.Entry<String, String>> entryset = map.entrySet();
        for (Map.Entry<String, String> entry : entryset) {
            builder.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        new HttpApiClient().post("System/AddSDKUserInfo", map, new HttpApiClient.ResponseCallback() {
            @Override
            public void onResponse(int code, String body) {
                // For every response code, the callback runs before the listener receives the
                // parameter string.
                callback.onResult(code, body);
                listener.onUploadParams(builder.toString());
            }
        });
    }

    /**
     * 获取到个人信息
     */
    public void syncUserInfo() {
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onResult(int errorCode, String msg) {
                // Codes from 200 to 300 inclusive count as success; any other code is only logged.
                if (200 <= errorCode && errorCode <= 300) {
                    JsonElement expire = null;
                    JsonElement bt = null;
                    JsonElement ot = null;
                    JsonElement ht = null;
                    JsonElement ft = null;
                    JsonElement edt = null;
                    // A parse failure is logged and ends the handling of this response.
                    try {
                        // The cast throws ClassCastException when the body parses to an array or a
                        // primitive, and that case is handled like malformed JSON.
                        JsonObject jsonObject = (JsonObject) new JsonParser().parse(msg);
                        expire = jsonObject.get("expire");
                        bt = jsonObject.get("basicType");
                        ot = jsonObject.get("oxygenType");
                        ht = jsonObject.get("hrvType");
                        ft = jsonObject.get("femaleType");
                        edt = jsonObject.get("ecgDisearseType");
                        DiagLog.log("连接成功，信息上传成功:" + msg + ",expire=" + expire);
                    } catch (JsonSyntaxException e) {
                        DiagLog.log("连接成功，信息上传失败:" + msg);
                        return;
                    } catch (ClassCastException e) {
                        DiagLog.log("连接成功，信息上传失败:" + msg);
                        return;
                    }
                    UserDateInfo userBean = new UserDateInfo();
                    userBean.setDeviceNumber(deviceNumber);
                    // Dating the saved record today lets a later syncUserInfo call on the same day
                    // skip the upload.
                    userBean.setDate(DateUtils2.today());
                    userBean.setExpire(asString(expire));
                    String btString = asString(bt);
                    userBean.setBasicType(btString);
                    userBean.setOxygenType(asString(ot));
                    userBean.setHrvType(asString(ht));
                    userBean.setFemaleType(asString(ft));
                    userBean.setEcgDiseaseType(asString(edt));

                    //  个人信息
                    try {
                        String jsonString = UserInfoCodec.encode(userBean);
                        //存储数据
                        listener.saveUserInfo(jsonString);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A missing basicType or the value "0" triggers onBasicTypeDisabled, even when
                    // encoding the record failed.
                    if (null == btString || btString.equals("0")) {
                        listener.onBasicTypeDisabled();
                    }
                } else {
                    DiagLog.log("连接成功，信息上传失败:" + msg);
                }
            }
        };

        //有存储个人信息的数据
        if (!storedInfo.equals("")) {
            // 直接解析数据
            UserDateInfo mUserDateInfo = UserInfoCodec.decode(storedInfo);//解析拿到的个人数据
            // A stored string that decodes to null is handled as if nothing were stored, which
            // leads to an upload.
            if (mUserDateInfo != null) {
                DiagLog.log("连接成功，userDateInfo=" + mUserDateInfo.toString());
                //日期为今天
                if (mUserDateInfo.getDate().equals(DateUtils2.today())) {
                    DiagLog.log("连接成功，上传日期是今天");
                    //设备号与上次一致
                    if (mUserDateInfo.getDeviceNumber() == deviceNumber) {
                        //设备信息无变化的情况下无需上传
                        DiagLog.log("连接成功，设备号与上次一致");
                        return;
                    }
                }
            }
        }
        // Reached when nothing is stored, the record fails to decode, its date is not today, or
        // its device number differs.
        upload(device, mac, extras, callback);
    }
}
