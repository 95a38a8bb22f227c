package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;

import java.util.Map;

/**
 * 数据返回监听器
 */
public interface DataReceiveListener {

    /**
     * 接收数据
     *
     * @param device Device
     * @param data   Map
     */
    void onReceiveData(Device device, Map<String, Object> data);

    /**
     * 设备信息更新
     *
     * @param device Device
     * @param data   Map
     */
    void onDeviceInfoUpdate(Device device, Map<String, Object> data);

    /**
     * 设备电量上报
     *
     * @param device Device
     * @param data   Map
     */
    void onBatteryChange(Device device, Map<String, Object> data);

    /**
     * 设备Flash数据上传数量刷新
     *
     * @param device Device
     * @param count int
     */
    void onFlashStatusChange(Device device, int count);

    /**
     * 设备Flash数据上传完成回调
     *
     * @param device Device
     */
    void onFlashUploadFinish(Device device);


    /**
     * 导联线连接状态变化
     *
     * @param device Device
     * @param isLead boolean
     */
    void onLeadStatusChange(Device device, boolean isLead);
}
