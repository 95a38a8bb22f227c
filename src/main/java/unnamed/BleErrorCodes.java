/*
 * Translates numeric BLE and device error codes into English or Chinese message text. The two JSON
 * tables are parsed once, in the static initializer, into integer-keyed maps. getMessage then
 * reads one of those maps by exact code, and a code missing from the table yields null.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.utils.GSON;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BleErrorCodes {
    /**
     * Keys are decimal code strings, and the English and Chinese tables list the same codes. The
     * lowest codes are powers of two (1, 2, 4 ... 8192), but each is its own key, so a combined
     * value such as 2 | 4 = 6 has no entry.
     */
    public static String messagesEnJson = "{\"0\":\"success\", \"1\":\"android device not support BLE\", \"2\":\"no bluetooth permission\", \"4\":\"no bluetooth admin permission\", \"8\":\"bluetooth not available\", \"16\":\"bluetooth not enable\", \"32\":\"sd card not available\", \"256\":\"no sd card write permission\", \"4096\":\"no location permission\", \"8192\":\"location not enable\", \"3001\":\"can not start scan patch\", \"3101\":\"can not open system GATT component\", \"3102\":\"can not get gatt service\", \"3103\":\"can not get info service\", \"3104\":\"can not write characteristic\", \"3105\":\"connect device timeout\", \"3106\":\"connect error\", \"3107\":\"connect user cancel bond\", \"3200\":\"BLE I/O request exception\", \"3201\":\"BLE I/O cancel request\", \"3202\":\"BLE I/O request time out\", \"3203\":\"BLE I/O request queue is full\", \"3204\":\"BLE I/O request fail\", \"3205\":\"BLE I/O request success\", \"3206\":\"BLE I/O device is disconnected\", \"3207\":\"BLE I/O device already connected\", \"3208\":\"write characteristic exception\", \"3209\":\"BLE I/O MTU low api exception\", \"4001\":\"data is error\", \"4002\":\"parse patch data error\", \"4003\":\"patch in charging\", \"4004\":\"patch low voltage\", \"4005\":\"RF_TEST_PIN disable\", \"4006\":\"no flash data\", \"4007\":\"patch is uploading flash\", \"4008\":\"patch is switching work mode\", \"4009\":\"connect parameter update failed\", \"4010\":\"no uploading flash operation\", \"4011\":\"aother command is executing\", \"4012\":\"input parameter failed\", \"4013\":\"unknown exception\", \"4014\":\"clock not set\", \"4015\":\"self test failed\", \"4016\":\"check sum failed\", \"4017\":\"patch on sampling\", \"4018\":\"patch not on sampling\", \"4019\":\"unknown SF mode\", \"4020\":\"already current SF mode\", \"4021\":\"already write SN\", \"4022\":\"already write HW\", \"4023\":\"already write security key\", \"4024\":\"un-support command\", \"4025\":\"OTA failed\", \"4026\":\"invalid command\", \"4027\":\"not supported file\", \"4028\":\"clock sync failed\", \"4097\":\"command request timeout\", \"4101\":\"patch's flash component test error\", \"4102\":\"patch's accelerate component test error\", \"4103\":\"patch is lead off\", \"4104\":\"patch in charging\", \"5000\":\"request parameter error\"}";
    public static String messagesZhJson = "{\"0\":\"成功\", \"1\":\"设备不支持低功耗蓝牙\", \"2\":\"没有蓝牙权限\", \"4\":\"没有蓝牙管理权限\", \"8\":\"蓝牙模块不可用\", \"16\":\"蓝牙未开启\", \"32\":\"SD卡不可用\", \"256\":\"没有SD卡写权限\", \"4096\":\"没有位置权限\", \"8192\":\"定位服务未开启\", \"3001\":\"无法开启扫描\", \"3101\":\"无法打卡系统GATT模块组件\", \"3102\":\"无法获取GATT服务\", \"3103\":\"无法获取Service信息\", \"3104\":\"无法写Characteristic\", \"3105\":\"连接设备超时\", \"3106\":\"连接错误\", \"3107\":\"连接过程中，用户取消设备\", \"3200\":\"BLE I/O 请求异常\", \"3201\":\"BLE I/O 请求取消\", \"3202\":\"BLE I/O 请求超时\", \"3203\":\"BLE I/O 请求队列满\", \"3204\":\"BLE I/O 请求失败\", \"3205\":\"BLE I/O 请求成功\", \"3206\":\"BLE I/O 设备断开连接\", \"3207\":\"BLE I/O 设备已经连接\", \"3208\":\"BLE I/O Characteristic写失败\", \"3209\":\"BLE I/O MTU low api exception\", \"4001\":\"设备数据异常\", \"4002\":\"设备数据解析异常\", \"4003\":\"设备正在充电\", \"4004\":\"设备电量过低\", \"4005\":\"RF_TEST_PIN 不可用\", \"4006\":\"没有闪存数据\", \"4007\":\"设备正在上传闪存数据\", \"4008\":\"设备正在切换模式中\", \"4009\":\"连接参数更新异常\", \"4010\":\"没有闪存数据操作\", \"4011\":\"另一个操作正在进行中\", \"4012\":\"输出参数异常\", \"4013\":\"未知异常\", \"4014\":\"时钟未设置\", \"4015\":\"自检失败\", \"4016\":\"数据校验失败\", \"4017\":\"设备当前正在采样\", \"4018\":\"设备当前没有在采样\", \"4019\":\"未知的 SF 模式\", \"4020\":\"已经在当前 SF 模式\", \"4021\":\"已经写过SN号了\", \"4022\":\"已经写过硬件版本号了\", \"4023\":\"已经写过安全密钥了\", \"4024\":\"不支持的命令\", \"4025\":\"OTA失败\", \"4026\":\"非法命令\", \"4027\":\"不支持的文件\", \"4028\":\"时钟同步失败\", \"4097\":\"命令请求超时\", \"4101\":\"设备的闪存模组件自检失败\", \"4102\":\"设备的加速计模组件自检失败\", \"4103\":\"设备未导联\", \"4104\":\"设备正在充电\", \"5000\":\"请求参数错误\"}";
    /**
     * Both maps start empty and are replaced by the parsed tables in the static block; being
     * public and non-final, they can also be swapped or edited by callers.
     */
    public static Map<Integer, String> enMessages = new HashMap();
    public static Map<Integer, String> zhMessages = new HashMap();

    static {
        // The TypeToken keeps the generic type HashMap<Integer, String>, which a class literal
        // loses to erasure, so Integer keys are requested. This block must stay below the JSON
        // string fields: static initializers run in textual order, and above them the strings
        // would still be null.
        Type type = new TypeToken<HashMap<Integer, String>>() {
        }.getType();
        zhMessages = (Map) GSON.fromJson(messagesZhJson, type);
        enMessages = (Map) GSON.fromJson(messagesEnJson, type);
    }

    public enum Language {
        en,
        cn;

        private Language() {
        }
    }

    /**
     * Picks the Chinese map for cn and the English map for en or any other constant, then looks
     * the code up; for example (en, 3105) returns "connect device timeout". A null language throws
     * NullPointerException from the switch, and an unlisted code returns null.
     */
    public static String getMessage(Language language, int code, String otaErrorMessage) {
        switch (language) {
            case cn:
                return zhMessages.get(code);
            default:
                return enMessages.get(code);

        }
    }
}
