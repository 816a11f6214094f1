/*
 * Declares what a light-control host offers to the code that drives it. It can send a data-point
 * write to its own device, to a given GizWifiDevice, or as an HTTP request reported back through a
 * handler. It also exposes shared state: the found devices, the LAN and remote group lists, the
 * token, the group ID, the handler and the device listener. The rest of its calls show or dismiss
 * the loading, hint and execute dialogs.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule;

import android.content.Context;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanChildGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteChildGroupsEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

public interface CloudLightInterface {
    void sendCommand(String[] strKeys, int sn, Object values);
    /**
     * QuicklySetUpActivity3 makes a call of the same shape, passing qsua_key3 ordinals as the
     * three int codes and its own mHandler, whose handlerMessage decodes them.
     */
    void sendHttpCommand(Context context, String urls, int successWht, int timeOutWht, int failedWht,String[] strKeys, int sn,OkHttpEntity okEntity, Object value,int requestType,HandlerUtils.HandlerHolder mHandler);

    /**
     * This overload takes the target device explicitly instead of using the host's own.
     */
    void sendCommand(String[] strKeysTom, int informSetLightTomMode, Object ledDataTom, GizWifiDevice device);

    HandlerUtils.HandlerHolder getmHandler();
    boolean isQuickDemo();
    void setQuickDemo(boolean quickDemo);
    ArrayList<GizWifiDevice> getFoundDevicesList();
    List<LanChildGroupsEntity> getLanChildGroupsEntity();
    ArrayList<RemoteChildGroupsEntity> getRemoteChildGroupsEntitys();

    boolean isAutoChange();
    void setAutoChange(boolean autoChange);

    void showQr_code_error(String quick_nearby_stringActivity);

    void showNetwork_unavailable();

    /**
     * Separate setters let the auto and manual paths each install their own handler.
     */
    void setAutoHandler(HandlerUtils.HandlerHolder mHandler);

    void setManualHandler(HandlerUtils.HandlerHolder mHandler);

    void showGifLoadingView();
    void dismissGifLoadingView();

    String getGroupID();

    byte[] getOtheData();
    GizWifiDevice getmDevice();

    void setRecordIndex(int i);

    boolean isGroup();

    String getToken();
    void registerMyTouchListener(GosCloudLightControlActivity.MyTouchListener myTouchListener);

    void showSelectScanningModeDialog();

    void OpenManualPreinstall();

    void OpenAutoPreinstall();

    void cancelHintDialog();
    void showHintDialog();


    void cancelExecuteDialog();
    void showExecuteDialog();
    GizWifiDeviceListener getGizWifiDeviceListener();
}
