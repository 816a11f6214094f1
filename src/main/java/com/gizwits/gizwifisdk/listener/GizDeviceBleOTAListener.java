package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.protocol.CanUpdateInfo;
import com.gizwits.gizwifisdk.protocol.OTAPreCheckParse;
import com.gizwits.gizwifisdk.protocol.OTAResetParse;
import com.gizwits.gizwifisdk.protocol.OTASendDataReplyParse;

/**
 * BLE设备OTA功能回调
 */
public class GizDeviceBleOTAListener {
    /**
     * 检查设备可升级回调
     *
     * @param result 错误码
     * @param device 当前设备对象
     * @param version 当前版本
     * @param upgradeSummary 升级描述
     */
    public void didCheckUpdate(GizWifiErrorCode result, GizWifiBleDevice device, String version, String upgradeSummary) {
    }

    /**
     * 启动OTA回调
     *
     * @param result 错误码
     * @param device 当前设备对象
     * @param type 事件通知类型
     */
    public void didStartUpgrade(GizWifiErrorCode result, GizWifiBleDevice device, GizOTAEventType type) {
    }

    /**
     * 设置类型OTA模式指令回调
     *
     * @param result 错误码
     * @param parse 返回OTA预检查报文解析器
     */
    public void didPreOtaListener(GizWifiErrorCode result, OTAPreCheckParse parse, int type) {
    }

    /**
     * 重设包序号指令回调
     *
     * @param result 错误码
     * @param parse 返回OTA重设包序号报文解析器
     */
    public void didResetOffset(GizWifiErrorCode result, OTAResetParse parse) {
    }

    /**
     * 固件数据发送指令回调
     *
     * @param result 错误码
     * @param parse 返回OTA固件数据包应答报文解析器
     */
    public void didOTADataReply(GizWifiErrorCode result, OTASendDataReplyParse parse) {
    }

    /**
     * 获取设备OTA状态指令回调
     *
     * @param result 错误码
     * @param parse 返回获取设备OTA状态报文解析器
     */
    public void didOTADeviceStatus(GizWifiErrorCode result, CanUpdateInfo parse) {
    }
}
