/*
 * Shows a hint screen before BLE-assisted Wi-Fi setup, and lets the user move on only once
 * permissions and Bluetooth are in place. onCreate stores the SDK level in a static field, wires
 * the next button and requests location permissions. Once location is granted, checkPermission
 * also asks for the Bluetooth scan and connect permissions on API 31 and up. The next button
 * repeats these checks and opens GosBoundBleDevicesActivity only when an adapter exists, Bluetooth
 * is on and no permission request was just started. A warning dialog is shown on each resume
 * unless it is already visible.
 */
package com.galvetec.synag.cloud.cn.ConfigModule.C20ConfigModule;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galvetec.synag.cloud.cn.ConfigModule.GosConfigModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.glide.GlideTool;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

public class GosAirlinkWiFiBleHintActivity extends GosConfigModuleBaseActivity implements View.OnClickListener {
	private BluetoothAdapter mBluetoothAdapter;
	private WarningAlertDialog mWarningAlertDialog;
	private TextView text1;
	private TextView text2;
	private ImageView step1_img;
	private Button stepBtnNext3;
	private int selectType;
	private int backType;
	/**
	 * onRequestPermissionsResult tells the Bluetooth request from the location request by these
	 * two codes, whatever their names say.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final int REQUEST_EXTERNAL_STORAGE1 = 2;

	private static String[] PERMISSIONS_STORAGE1 = {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_WIFI_STATE
	};

	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.BLUETOOTH_SCAN,
			Manifest.permission.BLUETOOTH_CONNECT
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airlink_wifi_ble_hint);
		setToolBar(true, getString(R.string.hint228));
		// This must run before initEvent, because checkPermission unboxes the static sdkVersion
		// that this call sets.
		getSDKVersionNumber();

		initView();
		initData();

		initEvent();


		// The adapter is null on a device without Bluetooth, and onClick then shows hint59 instead
		// of moving on.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	private void initView() {
		text1 = findViewById(R.id.text1);
		text2 = findViewById(R.id.text2);
		step1_img = findViewById(R.id.step1_img);
		stepBtnNext3 = findViewById(R.id.stepBtnNext3);
		text1.setText(getString(R.string.hint223));
		text2.setText(getString(R.string.hint227));
		GlideTool.getRequestManager().LoadCommonPicture(this, R.drawable.step_img4, step1_img, true);
		mWarningAlertDialog = new WarningAlertDialog(this);
	}

	private void initData() {
		Intent intent = getIntent();
		// Both extras default to 0 and are only forwarded to the next activity unchanged.
		selectType = intent.getIntExtra("selectType", 0);
		backType = intent.getIntExtra("backType", 0);
	}

	private void initEvent() {

		stepBtnNext3.setOnClickListener(this);

		int hasReadStoragePermission1 = ActivityCompat.
				checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

		// Location is requested first, and the Bluetooth request is chained only after it is
		// granted, either here or in onRequestPermissionsResult.
		if (hasReadStoragePermission1 != PackageManager.PERMISSION_GRANTED) {
			try {
				ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE1,
						REQUEST_EXTERNAL_STORAGE1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			checkPermission();
		}

	}

	/**
	 * Returns true only when it has just started a Bluetooth permission request, which happens on
	 * API 31 and up when BLUETOOTH_SCAN is not granted. Otherwise it asks for nothing and returns
	 * false. Only BLUETOOTH_SCAN is checked, although both entries of PERMISSIONS_STORAGE are
	 * requested.
	 */
	private boolean checkPermission() {
		//Android 12以后的手机需要先获取 蓝牙权限
		boolean isAndroid12 = sdkVersion >= Build.VERSION_CODES.S;
		if (isAndroid12) {
			int hasReadStoragePermission2 =
					ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN);

			if (hasReadStoragePermission2 != PackageManager.PERMISSION_GRANTED) {
				try {
					ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
							REQUEST_EXTERNAL_STORAGE);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return true;
			}
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
		super.onRequestPermissionsResult(i, strings, ints);
		if (i == REQUEST_EXTERNAL_STORAGE1) {
			// Only the first result is read, and it belongs to ACCESS_FINE_LOCATION, the first
			// entry of PERMISSIONS_STORAGE1.
			if (ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED)
				checkPermission();
		} else if (i == REQUEST_EXTERNAL_STORAGE) {
			boolean isCoarseLocation = ints.length > 0 && ints[0] == PackageManager.PERMISSION_GRANTED;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.stepBtnNext3:
				if (mBluetoothAdapter != null) {
					if (mBluetoothAdapter.isEnabled()) {
						// true while a permission request is still pending
						boolean hasReadStoragePermission = true;

						int hasReadStoragePermission1 = ActivityCompat.
								checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

						if (hasReadStoragePermission1 != PackageManager.PERMISSION_GRANTED) {
							try {
								ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE1,
										REQUEST_EXTERNAL_STORAGE1);
							} catch (Exception e) {
								// If the request call itself throws, the flag drops to false and
								// navigation goes ahead.
								hasReadStoragePermission = false;
								e.printStackTrace();
							}
						} else {
							// A true result means a Bluetooth request was just started, so
							// navigation waits until the user answers the prompt and taps again.
							hasReadStoragePermission = checkPermission();
						}

						if (!hasReadStoragePermission) {
							Intent intent = new Intent(GosAirlinkWiFiBleHintActivity.this, GosBoundBleDevicesActivity.class);
							intent.putExtra("selectType", selectType);
							intent.putExtra("backType", backType);
							startActivity(intent);
						}
					} else {
						Toast.makeText(GosAirlinkWiFiBleHintActivity.this, R.string.hint60, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(GosAirlinkWiFiBleHintActivity.this, R.string.hint59, Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}


	private static Integer sdkVersion;

	public static int getSDKVersionNumber() {
		try {
			// Build.VERSION.SDK holds the API level as a string; for example, "33" gives 33. A
			// non-numeric value falls back to 0.
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}

		Log.e("系统版本：", String.valueOf(sdkVersion));
		return sdkVersion;
	}

	public void showWarningDialog(String msg) {
		// The isShowing guard stops repeated onResume calls from reopening a dialog that is
		// already on screen.
		if (!mWarningAlertDialog.isShowing()) {
			mWarningAlertDialog.setmText(msg);
			mWarningAlertDialog.show();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		showWarningDialog(getString(R.string.hint600));
	}
}
