/*
 * Lists bound BLE devices that are still onboarding so the user can pick one for Wi-Fi
 * configuration. Three seconds after onCreate, a posted task reads the SDK's bound BLE devices,
 * filters them with fltrationData and shows them in a bottom SelectBleDialog. When nothing passes
 * the filter, tv1 also switches to hint301. The dialog callbacks go back to
 * GosAirlinkWiFiBleHintActivity and finish, open the system Bluetooth settings, or open
 * GosC20AirlinkChooseDeviceWorkWiFiActivity with the chosen device's bleAlias plus the forwarded
 * extras.
 */
package com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizBleWorkStatusType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ConfigModule.GosConfigModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.view.dialog.SelectBleDialog;

import java.util.ArrayList;
import java.util.List;

public class GosBoundBleDevicesActivity extends GosConfigModuleBaseActivity {
	private ImageView logo_gif;
	private TextView tv1;
	private SelectBleDialog selectBleDialog;
	private int selectType;
	private int backType;

	Handler handler = new Handler();
	/**
	 * Only didDiscoverBleDevice fills this field; the delayed task builds its own local list.
	 */
	List<GizWifiBleDevice> deviceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_ble_bevices);
		setToolBar(true, getString(R.string.hint300));
		initView();
		initData();
		initEvent();

		startBoundBleDevices();
	}

	private void initView() {
		logo_gif = findViewById(R.id.logo_gif);
		tv1 = findViewById(R.id.tv1);
		selectBleDialog = new SelectBleDialog(this);
		selectBleDialog.setGravity(Gravity.BOTTOM, true);
	}

	private void initData() {
		Intent intent = getIntent();
		selectType = intent.getIntExtra("selectType", 0);
		backType = intent.getIntExtra("backType", 0);

	}

	private void initEvent() {
		selectBleDialog.setmListener(new SelectBleDialog.OnSelectBleListener() {
			@Override
			public void onNetworkModeSet() {
				Intent intent = new Intent(GosBoundBleDevicesActivity.this, GosAirlinkWiFiBleHintActivity.class);
				intent.putExtra("selectType", selectType);
				intent.putExtra("backType", backType);
				startActivity(intent);
				selectBleDialog.dismiss();
				// Finishing removes this screen, since the hint screen starts a fresh instance of
				// it from its next button.
				finish();
			}

			@Override
			public void onBleSet() {
				startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
				selectBleDialog.dismiss();
			}

			@Override
			public void onItemClick(GizWifiBleDevice device) {
				Intent intent = new Intent(GosBoundBleDevicesActivity.this, GosC20AirlinkChooseDeviceWorkWiFiActivity.class);
				intent.putExtra("selectType", selectType);
				intent.putExtra("backType", backType);
				intent.putExtra("bleAlias", device.bleAlias);
				// This screen stays open beneath the next one.
				startActivity(intent);
			}
		});
	}

	private void startBoundBleDevices() {
		// The Handler is created on the main thread, so the task updates tv1 and the dialog on the
		// UI thread, and onDestroy cancels it if the screen closes first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<GizWifiBleDevice> pendingList = new ArrayList<>();
				List<GizWifiBleDevice> deviceList = fltrationData(GizWifiSDK.sharedInstance().getBoundBleDevice());
				Log.e("deviceList:", deviceList.toString());
				for (GizWifiBleDevice device : deviceList) {
					if (device.getBleWorkStatus().equals(GizBleWorkStatusType.OnBording)) {
						pendingList.add(device);
					}
				}
				// The dialog is shown even when the list is empty; only the tv1 text differs.
				if (pendingList.size() == 0) {
					tv1.setText(CommonUtil.getString(R.string.hint301));
				}
				selectBleDialog.setBleDeviceList(pendingList);
				selectBleDialog.show();
			}
		}, 3000);
	}

	@Override
	protected void onDestroy() {
		// A null token clears every pending task, so the delayed one cannot touch views after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void didDiscoverBleDevice(GizWifiErrorCode result, List<GizWifiBleDevice> deviceList) {
		// On any other error code the previously stored list is kept.
		if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
			this.deviceList = fltrationData(deviceList);
		}
	}

	/**
	 * Keeps a device only if it is onboarding, selectType is 3 and its product key equals the
	 * fixed key string. With any other selectType, such as the default 0, the result is empty and
	 * tv1 then shows hint301.
	 */
	private List<GizWifiBleDevice> fltrationData(List<GizWifiBleDevice> deviceList) {
		List<GizWifiBleDevice> expectedList = new ArrayList<>();
		for (int i = 0; i < deviceList.size(); i++) {
			GizWifiBleDevice device = deviceList.get(i);
			if (device.getBleWorkStatus() == GizBleWorkStatusType.OnBording && selectType == 3) {
				if (device.getProductKey().equals("YOUR_GIZWITS_PRODUCT_KEY")) {
					expectedList.add(device);
				}
			}
		}
		return expectedList;
	}
}
