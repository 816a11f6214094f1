/*
 * Shows the settings menu for one connected device as a ten-row list. Tapping a row highlights it
 * and then opens a child settings screen, edits the device alias in a dialog, or asks for
 * confirmation before unbinding the device. The unbind and alias requests run through the GizWits
 * SDK. Their results come back in the overridden didUnbindDevice and didSetCustomInfo callbacks,
 * which dismiss the shared progress dialog and return to the main device screen on success.
 * onCreate must call initView, initData and initEvent in that order, because each step uses
 * objects the step before it creates.
 */
package com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.LightSetModule.LightSetActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.ControlSettingsModule.adapter.SettingsListAdapter;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.Entity.ItemStateEntity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.GosC20ControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.ControlModule.C20Module.adpater.SpacesItemDecoration;
import com.galvetec.synag.cloud.cn.DeviceModule.GosMainActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.C20WarningAlertDialog;

import java.util.ArrayList;

public class SettingsListActivity extends GosC20ControlModuleBaseActivity {
    /**
     * Uses a vertical LinearLayoutManager. It receives the adapter in initData, not in initView.
     */
    private RecyclerView setting_recyclerView;
    private C20WarningAlertDialog mWarningAlertDialog;
    /**
     * Row order is significant: the index of each entry is the position the click handler switches
     * on, so inserting or reordering entries changes which action a row triggers.
     */
    private ArrayList<ItemStateEntity> itemStateEntityList;
    private SettingsListAdapter adapter;
    /**
     * Taken from the launching intent. initData dereferences it at once, so the caller must supply
     * it.
     */
    private GizWifiDevice mDevice;
    /**
     * uid and token are read from shared preferences and used only for the unbind request. The
     * hardware version is only forwarded to child screens.
     */
    private String uid, token, Mcu_hard_version;
    private String TAG = SettingsListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_list);
        setToolBar(true, getString(R.string.Intelligent_ecosystem_Settings));
        // initView must run first, because initData attaches the adapter to the RecyclerView that
        // initView looks up.
        initView();
        initData();
        // Runs last, because it registers the click listener on the adapter that initData creates.
        initEvent();
    }


    private void initView() {
        setting_recyclerView = findViewById(R.id.setting_recyclerView);
        setting_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setting_recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mWarningAlertDialog = new C20WarningAlertDialog(this);
        // Enables the dialog's cancel option, so the unbind confirmation can be dismissed without
        // acting.
        mWarningAlertDialog.setShowCancel(true);
    }

    private void initData() {
        // Missing keys fall back to empty strings, which are then passed unchanged to
        // unbindDevice.
        uid = spf.getString("Uid", "");
        token = spf.getString("Token", "");
        Intent intent = getIntent();
        // The caller must put a GizWifiDevice under this exact key. A missing extra leaves mDevice
        // null, and the next line would fail.
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        Mcu_hard_version = intent.getStringExtra("Mcu_hard_version");
        mDevice.setListener(gizWifiDeviceListener);
        itemStateEntityList = new ArrayList<>();
        // Every row starts unselected. The ten entries map to switch cases 0 to 9: for example,
        // index 7 opens the alias dialog, 8 unbinds and 9 shows hardware information.
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.Light_set_freshwater)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.hint330)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.hint331)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.hint427)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.hint332)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.hint333)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.hint334)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.hint335)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.Unbundling_equipment)));
        itemStateEntityList.add(new ItemStateEntity(false, getString(R.string.Hardware_info)));
        adapter = new SettingsListAdapter(this, itemStateEntityList);
        setting_recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        adapter.setmClickListener(new SettingsListAdapter.OnItemOnClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Clears every flag before setting the tapped one, so at most one row is ever
                // marked selected. notifyDataSetChanged then redraws all rows, because two rows
                // may have changed.
                for (int i = 0; i < itemStateEntityList.size(); i++) {
                    itemStateEntityList.get(i).setSelect(false);
                }
                itemStateEntityList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                // A new bundle is built on each click, so extras from a previous tap never leak
                // into the next intent.
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        Intent intent0 = new Intent(SettingsListActivity.this, LightSetActivity.class);
                        // Child screens read the device and hardware version under these same
                        // keys. Case 6 passes only the device.
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent0.putExtras(bundle);
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent5 = new Intent(SettingsListActivity.this, SetCycleActivity.class);
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent5.putExtras(bundle);
                        startActivity(intent5);
                        break;
                    case 2:
                        Intent intent6 = new Intent(SettingsListActivity.this, ThermostatSetActivity.class);
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent6.putExtras(bundle);
                        startActivity(intent6);
                        break;
                    case 3:
                        Intent intent8 = new Intent(SettingsListActivity.this, TempSetFahrenheitActivity.class);
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent8.putExtras(bundle);
                        startActivity(intent8);
                        break;
                    case 4:
                        Intent intent7 = new Intent(SettingsListActivity.this, PromptToneSwitchSetActivity.class);
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent7.putExtras(bundle);
                        startActivity(intent7);
                        break;
                    case 5:
                        Intent intent2 = new Intent(SettingsListActivity.this, NewAlarmPushSetActivity.class);
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intent2.putExtras(bundle);
                        startActivity(intent2);
                        break;
                    case 6:
                        Intent intent3 = new Intent(SettingsListActivity.this, TempRectifyActivity.class);
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        intent3.putExtras(bundle);
                        startActivity(intent3);
                        break;
                    case 7:
                        // Edits the alias in place instead of starting another screen. The result
                        // arrives in didSetCustomInfo.
                        setDeviceInfo();
                        break;
                    case 8:
                        // The guard stops a second tap from re-titling and re-showing a dialog
                        // that is already open. The confirm listener is replaced on each opening.
                        if (!mWarningAlertDialog.isShowing()) {
                            mWarningAlertDialog.setTitle(getString(R.string.Unbundling_equipment));
                            mWarningAlertDialog.setmText(getString(R.string.hint403));
                            mWarningAlertDialog.setICallack(true);

                            mWarningAlertDialog.setMyListener(new C20WarningAlertDialog.OnWarningAlertDialogConfirm() {
                                @Override
                                public void onConfirm() {
                                    // The progress dialog comes from the base class and may be
                                    // null. When it exists, it stays up until didUnbindDevice
                                    // dismisses it.
                                    if (progressDialog != null) {
                                        progressDialog.show();
                                    }
                                    // Sends the unbind request for this device's did using the
                                    // stored uid and token. The call itself returns nothing, and
                                    // the outcome is delivered to didUnbindDevice.
                                    GizWifiSDK.sharedInstance().unbindDevice(uid, token, mDevice.getDid().toString());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            mWarningAlertDialog.show();
                        }
                        break;
                    case 9:
                        // Unlike row 7, which edits the alias, this row only opens an information
                        // screen with the same two extras as the other child screens.
                        Intent intentInfo = new Intent(SettingsListActivity.this, DeviceInfoActivity.class);
                        bundle.putParcelable("GizWifiDevice", mDevice);
                        bundle.putString("Mcu_hard_version", Mcu_hard_version);
                        intentInfo.putExtras(bundle);
                        startActivity(intentInfo);
                        break;
                }
            }
        });

    }

    /**
     * Handles the unbind result. Any error code other than GIZ_SDK_SUCCESS is shown as a toast and
     * leaves the screen open, while success shows a confirmation dialog, opens the main device
     * screen and finishes this one.
     */
    @Override
    protected void didUnbindDevice(GizWifiErrorCode result, String did) {
        /** 隐藏progressDialog */
        if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
            // The isValidActivity check avoids dismissing the dialog once the activity is
            // finishing or already destroyed.
            progressDialog.dismiss();
        }
        /** result 为 GIZ_SDK_SUCCESS 为解绑成功，否则失败 */
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS != result) {
            /** 弹出toast常用的方法，可替换成自定义的toast */
            myToast(toastError(result));
        } else {
            // The confirmation dialog is attached to this activity, which finishes two lines
            // later.
            unbundleDeviceSucceed();
            Intent mainIntent = new Intent(SettingsListActivity.this, GosMainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Handles the alias-change result started by setDeviceInfo. The base implementation runs
     * first. On success the main device screen is opened and this one finished, while on failure
     * the screen stays open and the error code's enum name is appended to the message.
     */
    @Override
    protected void didSetCustomInfo(GizWifiErrorCode result, GizWifiDevice device) {
        super.didSetCustomInfo(result, device);
        /** result 为 GIZ_SDK_SUCCESS 表示设置成功，其他值失败 */
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            myToast(getString(R.string.successfully_set));
            // The dismiss is guarded the same way as in didUnbindDevice, so a late callback cannot
            // dismiss the dialog of a dead window.
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }
            Intent btnSettingsIntent = new Intent(SettingsListActivity.this, GosMainActivity.class);
            startActivity(btnSettingsIntent);
            finish();
        } else {
            if (progressDialog != null && progressDialog.isShowing() && isValidActivity()) {
                progressDialog.dismiss();
            }
            /** 设置失败常用的方法，可替换成自定义的toast */
            myToast(getString(R.string.Setup_failed) + ":" + result.name());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled here. Every item, including home, is still
        // passed on to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: /** 标题栏左侧返回按钮被点击 */
                LogUtil.e(TAG, "点击home按钮");
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /** 重新设置传入的是 GizWifiSDKListener */
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        // Both listeners are registered again each time the screen comes back to the front, so the
        // SDK and device callbacks point at this activity's handlers after a child screen has been
        // shown.
        mDevice.setListener(gizWifiDeviceListener);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the SDK-wide listener is cleared here. The device listener set in initData and
        // onResume is left in place.
        GizWifiSDK.sharedInstance().setListener(null);
    }

    /**
     * 修改设备别名
     */
    private void setDeviceInfo() {
        /** 设置设备别名的dialog */
        final Dialog mDialog = new AlertDialog.Builder(this, R.style.edit_dialog_style).setView(new EditText(this)).create();
        // Cannot be cancelled with the back key or an outside touch, so only the two buttons close
        // it.
        mDialog.setCancelable(false);
        mDialog.show();
        Window window = mDialog.getWindow();
        // The content is swapped after show(), so the EditText given to the builder is replaced by
        // the custom layout. The views below must be looked up from the window only after this
        // call.
        window.setContentView(R.layout.c20_alert_gos_set_newdevice_info);
        WindowManager.LayoutParams params = window.getAttributes();
        // Makes the dialog as wide as the screen and centres it.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // The field, the confirm button and the cancel button all come from the custom layout, not
        // from the builder's EditText.
        final EditText etAlias = (EditText) window.findViewById(R.id.etAlias);
        final Button btnYes = (Button) window.findViewById(R.id.Sure_btn);
        final Button btnNo = (Button) window.findViewById(R.id.Cancel_btn);
        // Without a stored alias, the field is left as the layout defines it.
        if (!TextUtils.isEmpty(mDevice.getAlias())) {
            // The stored alias holds HTML entities, which are turned back into plain characters
            // before editing, e.g. "Tank &amp; Reef" becomes "Tank & Reef". "&amp;" is replaced
            // first, so "&amp;lt;" ends up as "<".
            setEditText(etAlias, mDevice.getAlias()
                    .replace("&amp;", "&").replace("&lt;", "<")
                    .replace("&gt;", ">").replace("&quot;", "\"")
                    .replace("&#39;", "'"));
        }
        /** 对话框取消监听 */
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        /** 对话框确定监听 */
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only for zero length. A single space, " ", therefore
                // passes and is sent as the new alias.
                if (TextUtils.isEmpty(etAlias.getText().toString())) {
                    /** 设备别名为空时弹出自定义的toast */
                    myToast(getString(R.string.hint17));
                } else {
                    /** 设置别名， SetCustomInfo 设置结果通过didSetCustomInfo返回 */
                    mDevice.setCustomInfo("",
                            etAlias.getText().toString());
                    // Dismissing here also triggers the dismiss listener below, which hides the
                    // keyboard.
                    mDialog.dismiss();
                    String loadingText = (String) getText(R.string.loadingtext);
                    progressDialog.setMessage(loadingText);
                    // Stays visible until didSetCustomInfo reports the result and dismisses it.
                    progressDialog.show();
                }
            }
        });
        /** 对话框隐藏监听 */
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close path, whether confirm or cancel, so the soft keyboard never
                // outlives the dialog.
                hideKeyBoard();
            }
        });
    }

    private boolean isValidActivity() {
        // A window must be neither destroyed nor finishing before its dialogs are touched. Both
        // callbacks check this before calling dismiss.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Builds the success notice the same way as the alias dialog: it shows first, then swaps in
     * the custom layout and widens it. Unlike that dialog, it is cancelable and has no listeners.
     */
    private void unbundleDeviceSucceed(){
        final EditText editText = new EditText(SettingsListActivity.this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(SettingsListActivity.this, R.style.edit_dialog_style).setView(editText);
        final Dialog mDialog = inputDialog.create();
        mDialog.setCancelable(true);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.unbudle_device_succeed_dialog);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
    private void setEditText(EditText editText, Object object) {
        editText.setText(object.toString());
        // Puts the cursor after the last character. For "Tank & Reef" the selection index is 11,
        // so typing continues at the end.
        editText.setSelection(object.toString().length());
        // Drops focus so the keyboard does not pop up as soon as the dialog opens.
        editText.clearFocus();
    }
}
