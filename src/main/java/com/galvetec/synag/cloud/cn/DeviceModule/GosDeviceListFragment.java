/*
 * Lists the devices the SDK reports and opens a device's control screen once that device is
 * subscribed. refresh either logs the stored user in again or asks for the bound devices. The main
 * screen's SDK listener then calls mDidUserLogin and mDidDiscovered, which rebuild devicesList and
 * the stored MyDeviceEntity records. A tap goes through openDevice, which remembers clickedDevice
 * and subscribes; mDidSetSubscribe matches the reply by did and starts the screen that
 * controlScreen picks. Hardware info requested during discovery comes back through
 * mDidGetHardwareInfo and fills in the stored versions.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosWeiquDeviceHXSA1ControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.CoolShadowControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.ControlModule.TgModule.GosSleeveBarrelControlActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.PushModule.GosPushManager;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The devices of the account and of the local network (logged out: the local network only). A
 * tap subscribes to the device and opens the control screen of its family. The list keeps one
 * MyDeviceEntity per device (MAC, did and the versions of its hardware info) for the other screens.
 */
public class GosDeviceListFragment extends GosDeviceModuleBaseFragment implements FragmentState {

    /** 1 once a user logged in during this run; a logout turns 1 into 0 and anything else into 4. */
    public static int loginStatus;

    /**
     * This is the key under which the MyDeviceEntity list is saved and read back; getFirmwareVer
     * in the base fragment reads the same key.
     */
    private static final String LOCAL_IDENTITY = "MyDeviceEntity";
    /** Hardware-info requests per device before the list stops asking. */
    private static final int GET_COUNT_MAX = 3;

    private TextView emptyView;
    /**
     * These are the rows shown: bound devices first, then the found ones appended at the end of
     * each discovery.
     */
    private final ArrayList<GizWifiDevice> devicesList = new ArrayList<>();
    /**
     * Holds the unbound devices of the local network from the last discovery; it is passed on to
     * the control screen.
     */
    private final ArrayList<GizWifiDevice> foundDevicesList = new ArrayList<>();
    private final DeviceAdapter adapter = new DeviceAdapter();
    private GosMainInterface activityInterFace;
    private GsonUtil mGsonUtil;
    /** The device whose subscription opens its control screen. */
    private GizWifiDevice clickedDevice;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement GosMainInterface, or this cast throws a
        // ClassCastException.
        activityInterFace = (GosMainInterface) context;
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gos_device_list, container, false);
        emptyView = view.findViewById(R.id.device_list_empty);
        ListView listView = view.findViewById(R.id.device_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions match devicesList because the adapter draws its rows from that same
                // list.
                openDevice(devicesList.get(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the tab resumes, it asks the SDK again.
        refresh();
    }

    @Override
    public void fragmentVisible() {
        refresh();
    }

    /** A user stored but not logged in during this run logs in again first (the stored token may be old). */
    private void refresh() {
        String userName = spf.getString("UserName", "");
        String passWord = spf.getString("PassWord", "");
        // loginStatus starts at 0, so with stored credentials the first refresh of a run logs in.
        // mDidUserLogin then asks for the devices itself.
        if (loginStatus == 0 && !userName.isEmpty() && !passWord.isEmpty()) {
            GizWifiSDK.sharedInstance().userLogin(userName, passWord);
        } else {
            // The reply comes back as didDiscovered on the main screen's SDK listener and from
            // there reaches mDidDiscovered.
            GizWifiSDK.sharedInstance().getBoundDevices(spf.getString("Uid", ""), spf.getString("Token", ""));
        }
    }

    public void mDidUserLogin(GizWifiErrorCode result, String uid, String token) {
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            // commit writes synchronously, so the getBoundDevices call below already reads the new
            // Uid and Token.
            spf.edit().putString("Uid", uid).putString("Token", token).commit();
            loginStatus = 1;
            GosPushManager.pushBindService(token);
        } else {
            myToast(((GosBaseActivity) getActivity()).toastError(result));
        }
        // This runs even after a failed login, using whatever Uid and Token were stored before, so
        // the list can still fill in.
        GizWifiSDK.sharedInstance().getBoundDevices(spf.getString("Uid", ""), spf.getString("Token", ""));
    }

    public void mDidDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            myToast(((GosBaseActivity) getActivity()).toastError(result));
        }
        // Both lists are rebuilt from scratch on each report, so a device missing from deviceList
        // drops off the screen.
        devicesList.clear();
        foundDevicesList.clear();
        // Stored records of devices absent this time are kept and saved back; only the reported
        // devices are added or updated.
        ArrayList<MyDeviceEntity> entities = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
        for (GizWifiDevice device : deviceList) {
            // Bound devices first, then the unbound ones of the local network.
            if (device.isBind()) {
                devicesList.add(device);
            } else {
                foundDevicesList.add(device);
            }
            MyDeviceEntity entity = entityOf(entities, device);
            // A device seen for the first time gets a new record keyed by its MAC address.
            if (entity == null) {
                entity = new MyDeviceEntity();
                entity.setMacAddress(device.getMacAddress());
                entities.add(entity);
            }
            // An empty did keeps the stored one, so a record never loses its did to a report
            // without one.
            if (!TextUtils.isEmpty(device.getDid())) {
                entity.setDid(device.getDid());
            }
            // Versions come from the hardware info, which a device gives on the local network.
            if (device.isLAN() && entity.isFailToGet() && entity.getGetCount() < GET_COUNT_MAX) {
                // The count is raised before the request and saved below, so a device that never
                // answers is asked at most GET_COUNT_MAX times across discoveries: counts 0, 1 and
                // 2 send a request, and 3 stops further requests.
                entity.setGetCount(entity.getGetCount() + 1);
                // This listener routes the hardware-info reply to mDidGetHardwareInfo through the
                // main screen.
                device.setListener(activityInterFace.getGWDeviceListener(device));
                device.getHardwareInfo();
            }
        }
        // Found devices go after the bound ones, which is the row order the adapter shows.
        devicesList.addAll(foundDevicesList);
        // Saving happens after the loop, so the raised counts and new records persist even if no
        // reply ever arrives.
        mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, entities);
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            // The null check covers a report that arrives while the view does not exist.
            emptyView.setVisibility(devicesList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void mDidGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> hardwareInfo) {
        // A failed request leaves failToGet set, so a later discovery may ask again until the
        // count runs out.
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) return;
        // The list is read fresh so the save below writes back every record as currently stored,
        // changing only this device's record.
        ArrayList<MyDeviceEntity> entities = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
        MyDeviceEntity entity = entityOf(entities, device);
        if (entity != null) {
            entity.setMcuHardVersion(hardwareInfo.get("mcuHardVersion"));
            entity.setMcuSoftVersion(hardwareInfo.get("mcuSoftVersion"));
            entity.setModuleFirmwareVer(hardwareInfo.get("wifiFirmwareVer"));
            // Clearing failToGet stops mDidDiscovered from asking this device again.
            entity.setFailToGet(false);
            mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, entities);
        }
    }

    /**
     * Records match by MAC address; the first match wins, and null means there is none.
     */
    private static MyDeviceEntity entityOf(List<MyDeviceEntity> entities, GizWifiDevice device) {
        for (MyDeviceEntity entity : entities) {
            if (device.getMacAddress().equals(entity.getMacAddress())) return entity;
        }
        return null;
    }

    /** The control screen of a device family, by product key. */
    private static Class<?> controlScreen(String productKey) {
        // Several product keys share one screen. A key not listed here yields null, which
        // openDevice reports as unsupported.
        switch (productKey) {
            case GosApplication.MJ_PRODUCT_KEY:
            case "YOUR_MJ_PRODUCT_KEY":
            case "YOUR_PRODUCT_KEY":
                return GosCloudLightControlActivity.class;
            case "YOUR_SLEEVE_BARREL_PRODUCT_KEY":
            case "YOUR_CO2_PRODUCT_KEY":
                return GosSleeveBarrelControlActivity.class;
            case "YOUR_GIZWITS_PRODUCT_KEY":
                return GosWeiquDeviceHXSA1ControlActivity.class;
            case "YOUR_COOL_PRODUCT_KEY":
                return CoolShadowControlActivity.class;
            default:
                return null;
        }
    }

    private void openDevice(GizWifiDevice device) {
        // Unsupported devices are refused before any subscription, so no progress dialog is shown
        // for them.
        if (controlScreen(device.getProductKey()) == null) {
            myToast(getString(R.string.device_not_supported));
            return;
        }
        // Only the last tapped device is remembered, so a reply for an earlier tap finds no match
        // and is ignored.
        clickedDevice = device;
        progressDialog.show();
        device.setListener(activityInterFace.getGWDeviceListener(device));
        // The reply arrives in mDidSetSubscribe through the listener set just above.
        device.setSubscribe(device.getProductKey(), true);
    }

    public void mDidSetSubscribe(GizWifiErrorCode result, GizWifiDevice device, boolean isSubscribed) {
        // Every subscription reply routed by the main screen lands here. Only the reply whose did
        // matches the tapped device opens a screen.
        if (clickedDevice == null || !clickedDevice.getDid().equals(device.getDid())) return;
        // clickedDevice is cleared first, so a second reply for the same device cannot start the
        // screen twice.
        clickedDevice = null;
        progressDialog.dismiss();
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            myToast(((GosBaseActivity) getActivity()).toastError(result));
            return;
        }
        // The record can be missing, for example for a device never discovered. The extras below
        // then fall back to null and false.
        MyDeviceEntity entity = entityOf(mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY), device);
        Intent intent = new Intent(getActivity(), controlScreen(device.getProductKey()));
        Bundle bundle = new Bundle();
        bundle.putParcelable("GizWifiDevice", device);
        // New lists are built here, so a later discovery clearing the fields leaves these extras
        // unchanged.
        bundle.putSerializable("foundDevicesList", new ArrayList<>(foundDevicesList));
        bundle.putSerializable("deviceslist", new ArrayList<>(devicesList));
        bundle.putString("Mcu_hard_version", entity == null ? null : entity.getMcuHardVersion());
        bundle.putBoolean("isWhiteOrBlue", entity != null && entity.isWhiteOrBlue());
        bundle.putBoolean("isGroup", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Rows follow devicesList, so notifyDataSetChanged after each discovery redraws them in
     * bound-then-found order.
     */
    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devicesList.size();
        }

        @Override
        public Object getItem(int position) {
            return devicesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is. Every text below is set on each call, so no
                // value from an earlier device remains.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gos_device_list, parent, false);
            }
            GizWifiDevice device = devicesList.get(position);
            ((TextView) convertView.findViewById(R.id.tvDeviceName)).setText(
                    TextUtils.isEmpty(device.getAlias()) ? device.getProductName() : device.getAlias());
            ((TextView) convertView.findViewById(R.id.tvDeviceMac)).setText(device.getMacAddress());
            ((TextView) convertView.findViewById(R.id.tvDeviceStatus)).setText(
                    device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOffline ? R.string.device_state_offline
                            : device.isBind() ? R.string.device_state_bound : R.string.device_state_lan);
            return convertView;
        }
    }
}
