/*
 * Builds 20-byte configuration frames for a sensor and turns its replies into SensorResponse
 * objects for a SensorCallback. A read request sends command 2 with no value, and a set request
 * sends command 1 with the value in the third byte. Replies are classified by their command byte
 * and result byte, and the payload value is taken from the unpacked reply.
 */
package unnamed;

public class SensorCommandHandler extends BaseHealthDataListener {//蓝牙配置传感器处理类
    private SensorResponse parseResponse(byte[] bytes) {//处理从传感器发送过来的数据响应
        SensorResponse sensorResponse = new SensorResponse();
        // A reply shorter than 4 bytes yields a SensorResponse with nothing set.
        if (bytes.length < 4) {
            return sensorResponse;
        }

        ConfigResult configResult = parseResultCode(bytes);//解析返回的结果码
        byte[] data = PacketUtils.unpack(bytes);//获取配置传感器 命令的响应数据
        byte value = data[3];//查看配置传感器 命令的响应数据中的index=3的字节
        sensorResponse.setValue(value);
        sensorResponse.setResultCode(configResult);

        return sensorResponse;
    }

    private ConfigResult parseResultCode(byte[] bytes) {//解析返回的结果码
        // Needs at least 9 bytes. For example, bytes[1]=2 and bytes[2]=0 give READ_FAIL,
        // bytes[1]=1 and bytes[2]=1 give SETTING_SUCCESS, and any other command byte gives UNKONW.
        if (bytes.length < 9) {
            return ConfigResult.UNKONW;
        }

        byte commandCode = bytes[1];//查看index=1这个字节的值
        byte resultCode = bytes[2];//查看index=2这个字节的值

        // command 1 = set, 2 = read; result 1 = success
        if (commandCode == 1) {
            if (resultCode == 1) {
                return ConfigResult.SETTING_SUCCESS;
            } else {
                return ConfigResult.SETTING_FAIL;
            }
        } else if (commandCode == 2) {
            if (resultCode == 1) {
                return ConfigResult.READ_SUCCESS;
            } else {
                return ConfigResult.READ_FAIL;
            }
        }

        return ConfigResult.UNKONW;
    }

    private byte[] buildSettingCommand(byte command, int value) {
        byte[] bytes = buildCommandFrame(command);
        bytes[2] = PacketUtils.toByte((short) value);
        return bytes;
    }

    private byte[] buildCommandFrame(byte command) {
        // Every frame is 20 bytes with -57 first and the command second; any byte that is not set
        // stays 0.
        byte[] bytes = new byte[20];
        bytes[0] = -57;
        bytes[1] = command;
        return bytes;
    }

    @Override
    public void onRawData(byte[] data) {
        parseResultCode(data);
    }

    @Override
    public void onSensorRead(SensorDevice device, String name, SensorClient client) {
        super.onSensorRead(device, name, client);
        super.onWrite(buildCommandFrame((byte) 2), device, name, client);
    }

    @Override
    public void onSensorSet(SensorDevice device, String name, SensorClient client, int value) {
        super.onSensorSet(device, name, client, value);
        super.onWrite(buildSettingCommand((byte) 1, value), device, name, client);
    }

    @Override
    public void handleResponse(byte[] response, DataResultCallback callback) {
        SensorResponse sensorResponse = parseResponse(response);//解析返回的数据
        // The callback must be a SensorCallback, or this cast throws ClassCastException.
        SensorCallback sensorCallback = (SensorCallback) callback;
        sensorCallback.onResult(sensorResponse);//把数据响应信息设置给sensorCallback对象
    }
}
