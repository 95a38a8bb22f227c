package unnamed;

import java.util.UUID;

/**
 * Every operation takes a flag that decides queueing. True runs the request ahead of the pending
 * queue; false appends it to the end. Results come back through the listener passed in, whatever
 * its parameter is named. Service and characteristic UUIDs together locate the target; descriptor
 * operations also need the descriptor UUID. Byte arrays are the raw payload for writes. requestMtu
 * asks for the given size and reports the outcome through its listener. Indication and
 * notification are separate switches for a characteristic, each enabled or disabled by its
 * boolean.
 */
public interface BleOperations {

    /**
     * 读取信号强度
     *
     * @param rssi_success 读取成功后调用的方法
     * @param force        true:强制执行队列中的请求,false:将参数请求放置在队尾
     */
    void readRemoteRssi(ReadRssiCallback.RssiCallback rssi_success, boolean force);

    /**
     * 发现服务
     *
     * @param rssi_success 服务发现成功回调
     * @param force        true:强制执行队列中的请求,false:将参数请求放置在队尾
     */
    void discoverService(BleServiceDiscoverRequest.DiscoveryCallback rssi_success, boolean force);

    /**
     * 设置特征值订阅状态
     *
     * @param service     特征所属服务
     * @param character   特征
     * @param isEnable    true:订阅;false:取消订阅
     * @param forceBackup true:强制执行队列中的请求,false:将参数请求放置在队尾
     */
    void setCharacteristicNotification(UUID service, UUID character, boolean isEnable, NotifyCallback.NotificationCallback success, boolean forceBackup);

    /**
     * 设置特征指示状态
     *
     * @param service     特征所属的服务
     * @param character   要操作的特征
     * @param isEnabled   true:允许indication(注册订阅特征变化),false:取消订阅
     * @param success     操作成功的回调
     * @param forceBackup true:强制执行,false:将任务追加到任务队列末尾
     */
    void setCharacteristicIndication(UUID service, UUID character, boolean isEnabled, BleIndicateRequest.IndicateCallback success, boolean forceBackup);

    /**
     * 设置写特征值
     *
     * @param service     特征所属服务
     * @param character   特征
     * @param value       要写入的字节数组
     * @param success     写入成功后调用的方法
     * @param forceBackup true:强制执行队列中的请求,false:将参数请求放置在队尾
     */
    void writeCharacteristic(UUID service, UUID character, byte[] value, WriteCharacterCallback.WriteCharacterListener success, boolean forceBackup);

    /**
     * 不带响应的写特征值
     *
     * @param service     特征所属服务
     * @param character   特征
     * @param value       要写入的字节数组
     * @param success     写入成功后调用的方法
     * @param forceBackup true:强制执行队列中的请求,false:将参数请求放置在队尾
     */
    void writeCharacteristicWithoutResponse(UUID service, UUID character, byte[] value,WriteCharacterReliableCallback.WriteCharacterReliableListener success, boolean forceBackup);

    /**
     * 读特征值
     *
     * @param service     特征所属服务
     * @param character   特征
     * @param rssi_success 读取成功后调用的方法
     * @param force       true:强制执行队列中的请求,false:将参数请求放置在队尾
     */
    void readCharacteristic(UUID service, UUID character, ReadCharacterCallback.ReadCharacterListener rssi_success, boolean force);

    /**
     * 设置mtu值
     *
     * @param mtuValue    mtu值
     * @param rssi_success 活动完成后交付结果的回调
     * @param forceBackup true:强制执行队列中的请求,false:将参数请求放置在队尾
     */
    void requestMtu(int mtuValue, MtuCallback.MtuListener rssi_success, boolean forceBackup);

    /**
     * 向描述符写入数据
     *
     * @param service      蓝牙设备的服务uuid
     * @param character    特征值 uuid
     * @param descriptor   描述信息
     * @param data         写入的数据
     * @param writeSuccess 最终要做的工作
     * @param force        true：强制进行，false：追加到任务末尾
     */
    void writeDescriptor(UUID service, UUID character, UUID descriptor, byte[] data, WriteDescriptorCallback.WriteDescriptorListener writeSuccess, boolean force);

    /**
     * 从描述符读数据
     *
     * @param service     蓝牙设备的服务uuid
     * @param character   特征值 uuid
     * @param descriptor  描述信息
     * @param readSuccess 最终要做的工作
     * @param force       true：强制进行，false：追加到任务末尾
     */
    void readDescriptor(UUID service, UUID character, UUID descriptor, ReadDescriptorCallback.ReadDescriptorListener readSuccess, boolean force);
}
