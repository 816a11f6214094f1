/*
 * A base activity for the group screens that routes SDK device callbacks into overridable hooks.
 * getGizWifiDeviceListener picks one of two listener objects depending on whether the device is a
 * central-control device. Each listener forwards its callbacks to the protected hook methods,
 * which are empty here, so subclasses override only the hooks they need. The class also provides
 * closing the screen from the ActionBar home button, a long toast helper and a keyboard-hide
 * helper.
 */
package com.galvetec.synag.cloud.cn.GroupsModule;

import android.content.Context;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gizwits.gizwifisdk.api.GizWifiCentralControlDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiCentralControlDeviceListener;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 控制类界面父类，提供相同方法或接口
 */
public class GosDeviceGroupsModuleBaseActivity extends GosBaseActivity {

	private Toast mToast;


	/**
	 * 处理不同设备类型，调用不同监听
	 *
	 * @param device
	 * @return GizWifiDeviceListener
	 */
	public GizWifiDeviceListener getGizWifiDeviceListener(GizWifiDevice device) {
		// Only central-control devices get the central-control listener; every other device
		// gets the plain listener.
		if (!(device instanceof GizWifiCentralControlDevice))
			return gizWifiDeviceListener;
		else
			return  gizWifisubDeviceListener;
	}

	/**
	 * 普通设备
	 */
	protected GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {
		// Only subscribe, data and hardware-info callbacks are forwarded from plain devices. Any
		// other callback from the SDK does not reach the hooks below.
		@Override
		public void didSetSubscribe(GizWifiErrorCode result,
									GizWifiDevice device,
									boolean isSubscribed) {
			// The qualified this calls the activity's hook rather than a method of the anonymous
			// listener.
			GosDeviceGroupsModuleBaseActivity.this.didSetSubscribe(result, device, isSubscribed);
		}

		@Override
		public void didReceiveData(GizWifiErrorCode result,
								   GizWifiDevice device,
								   ConcurrentHashMap<String, Object> dataMap,
								   int sn) {
			GosDeviceGroupsModuleBaseActivity.this.didReceiveData(result, device, dataMap, sn);
		}

		@Override
		public void didGetHardwareInfo(GizWifiErrorCode result,
									   GizWifiDevice device,
									   ConcurrentHashMap<String, String> hardwareInfo) {
			GosDeviceGroupsModuleBaseActivity.this.didGetHardwareInfo(result, device, hardwareInfo);
		}
	};

	/**
	 * 子设备
	 */
	protected GizWifiCentralControlDeviceListener gizWifisubDeviceListener = new GizWifiCentralControlDeviceListener() {
		// For central-control devices only subscribe, sub-device list and net-status callbacks are
		// forwarded. didReceiveData and didGetHardwareInfo are never reached through this
		// listener.
		@Override
		public void didSetSubscribe(GizWifiErrorCode result,
									GizWifiDevice device,
									boolean isSubscribed) {
			GosDeviceGroupsModuleBaseActivity.this.didSetSubscribe(result, device, isSubscribed);
		}

		@Override
		public void didUpdateSubDevices(GizWifiCentralControlDevice device,
										GizWifiErrorCode result,
										List<GizWifiDevice> deviceList) {
			GosDeviceGroupsModuleBaseActivity.this.didUpdateSubDevices(device, result, deviceList);
		}

		@Override
		public void didUpdateNetStatus(GizWifiDevice device,
									   GizWifiDeviceNetStatus netStatus) {
			GosDeviceGroupsModuleBaseActivity.this.didUpdateNetStatus(device, netStatus);
		}
	};

	/**
	 * The hooks below are empty defaults. A subclass overrides one to react, and the listener that
	 * matches the device type must be registered for the hook to run.
	 */
	protected void didSetSubscribe(GizWifiErrorCode result,
								   GizWifiDevice device,
								   boolean isSubscribed) {
	}

	protected void didReceiveData(GizWifiErrorCode result,
								  GizWifiDevice device,
								  ConcurrentHashMap<String, Object> dataMap,
								  int sn) {
	}

	protected void didGetHardwareInfo(GizWifiErrorCode result,
									  GizWifiDevice device,
									  ConcurrentHashMap<String, String> hardwareInfo) {
	}


	protected void didUpdateSubDevices(GizWifiCentralControlDevice device,
									   GizWifiErrorCode result,
									   List<GizWifiDevice> deviceList) {
	}

	protected void didUpdateNetStatus(GizWifiDevice device,
									  GizWifiDeviceNetStatus netStatus) {
	}

	// ActionBar 返回 点击事件，关闭当前界面
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button finishes the activity, but control still falls through to super, whose
		// return value is passed back.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void myToast(String toast) {
		// The application context is used so the toast does not hold a reference to this activity.
		// The duration is always long.
		MyToastUtils.showToast(getApplicationContext(),toast,Toast.LENGTH_LONG);
	}

    /**
     * 隐藏输入法
     */
    protected void hideKeyBoard() {
        // The system service can come back null, which is why it is checked before use.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token covers whichever view has focus. A flags value of 0
            // asks for an unconditional hide.
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }

    }

}
