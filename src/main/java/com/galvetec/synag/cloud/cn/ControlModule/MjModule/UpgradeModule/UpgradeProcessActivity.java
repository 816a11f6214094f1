/*
 * Runs a module firmware OTA upgrade for the device passed in the intent. It shows three loading
 * stages in turn: download, push and finish. It registers the shared OTA listener and starts the
 * upgrade as soon as it is created. Each status callback either advances a stage or offers a
 * retry. A verify success posts a delayed message, and handling that message shows the success
 * dialog. Every way out sets result code UPGRADE_DEVICE with an isUpdate flag: true when the user
 * left before success, false after success. UpgradeActivity reads that flag to redraw itself.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.UpgradeModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gizwits.gizwifisdk.api.GizDeviceOTA;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;
import com.galvetec.synag.cloud.cn.view.upgradeLoading.UpgradeLoading;

/**
 * 固件升级
 */
public class UpgradeProcessActivity extends UpgradeModuleBaseActivity implements HandlerUtils.OnReceiveMessageListener {

    private static final String TAG = UpgradeProcessActivity.class.getSimpleName();
    /**
     * The holder sends delayed messages back to handlerMessage through this activity as its
     * listener.
     */
    private HandlerUtils.HandlerHolder upgradeProcessHandler = new HandlerUtils.HandlerHolder(this);
    private TextView tvLeft;
    private WarningAlertDialog mWarningAlertDialog;

    private UpgradeLoading downloadUpgradeLoading, PushFirmwareUpgradeLoading, succeedUpgradeLoading;
    private GizWifiDevice mDevice;
    private String uid,token;
    private GsonUtil mGsonUtil;
    /**
     * The what-code of the delayed message posted after firmware verification succeeds.
     */
    private static final int UPGRADE_SUCCEED = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_process);
        setToolBar(false, R.string.device_upgrade);
        initView();
        // The order matters. initEvent starts the upgrade with the uid, token and device loaded by
        // initData, and it animates a view found by initView.
        initData();
        initEvent();
        tvLeft = findViewById(R.id.tvLeft);
        tvLeft.setVisibility(View.VISIBLE);
        SpannableString msp = new SpannableString(getString(R.string.cancel));
        // The colour span covers the whole "cancel" text, from 0 to its length.
        msp.setSpan(new ForegroundColorSpan(GosDeploy.appConfig_Contrast()), 0, msp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLeft.setText(msp);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving mid-upgrade needs confirmation. Confirming returns isUpdate true, so the
                // previous screen keeps offering the upgrade.
                quitAlert(CommonUtil.getString(R.string.Firmware_is_being_upgraded_are_you_sure_to_quit), new GosBaseActivity.ICallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(UpgradeProcessActivity.this, UpgradeActivity.class);
                        intent.putExtra("isUpdate", true);
                        setResult(UpgradeActivity.UPGRADE_DEVICE, intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });
    }


    private void initView() {
        downloadUpgradeLoading = findViewById(R.id.downloadUpgradeLoading);
        PushFirmwareUpgradeLoading = findViewById(R.id.PushFirmwareUpgradeLoading);
        succeedUpgradeLoading = findViewById(R.id.succeedUpgradeLoading);
        mWarningAlertDialog = new WarningAlertDialog(this);
    }

    private void initData() {
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra("GizWifiDevice");
        // The stored uid and token authenticate every upgradeDevice call, including retries from
        // showAlert.
        uid = mGsonUtil.getString("Uid");
        token = mGsonUtil.getString("Token");

    }

    private void initEvent() {
        // The listener is set before the upgrade starts so that status callbacks reach this
        // activity's override. onDestroy clears it again.
        GizDeviceOTA.setListener(gizDeviceOTAListener);
        GizDeviceOTA.upgradeDevice(uid, token, mDevice, GizOTAFirmwareType.GizOTAFirmareModule);
        downloadUpgradeLoading.setVisibility(View.VISIBLE);
        downloadUpgradeLoading.startShow();

    }

    public void showDeviceHardwareInfo(String hardWareInfo) {
        // While the dialog is already open, a second call changes nothing.
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(hardWareInfo);
            mWarningAlertDialog.show();
        }

    }

    @Override
    public void handlerMessage(Message message) {
        switch (message.what) {
            case UPGRADE_SUCCEED:
                succeedUpgradeLoading.loadSuccess();
                mWarningAlertDialog.setICallack(true);
                mWarningAlertDialog.setMyListener(new WarningAlertDialog.OnWarningAlertDialogConfirm() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(UpgradeProcessActivity.this, UpgradeActivity.class);
                        // Confirming the success dialog reports isUpdate false, which switches the
                        // previous screen to its up-to-date layout.
                        intent.putExtra("isUpdate", false);
                        setResult(UpgradeActivity.UPGRADE_DEVICE, intent);
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                showDeviceHardwareInfo(CommonUtil.getString(R.string.update_successfully));
                break;
        }
    }


    @Override
    protected void didNotifyDeviceUpgradeStatus(GizWifiDevice gizWifiDevice, GizOTAFirmwareType firmwareType, GizWifiErrorCode result) {
        LogUtil.e(TAG, "upgradeStatus.getResult()====" + result.getResult());
        // The stages move forward in step with the SDK status. A download success moves to the
        // push stage, and a verify success moves to the final stage.
        if (result == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_OK) {
            downloadUpgradeLoading.loadSuccess();
            PushFirmwareUpgradeLoading.setVisibility(View.VISIBLE);
            PushFirmwareUpgradeLoading.startShow();
        } else if (result == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_VERIFY_SUCCESS) {
            PushFirmwareUpgradeLoading.loadSuccess();
            succeedUpgradeLoading.setVisibility(View.VISIBLE);
            succeedUpgradeLoading.startShow();
            // The final stage waits 8 * 1000 = 8000 ms before the success dialog appears.
            upgradeProcessHandler.sendEmptyMessageDelayed(UPGRADE_SUCCEED, 8 * 1000);
        } else if (result == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_DOWNLOAD_FAILED) {
            // Each failure prompt goes through showAlert. Confirming retries the upgrade, and
            // cancelling leaves the screen.
            showAlert(CommonUtil.getString(R.string.Firmware_download_failed) + "," + CommonUtil.getString(R.string.Continue_to_upgrade));
        } else if (result == GizWifiErrorCode.GIZ_SDK_OTA_PUSH_FAILED
                || result == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_VERSION_TOO_LOW
                || result == GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_CHECK_FAILED
                || result == GizWifiErrorCode.GIZ_SDK_OTA_UPGRADE_FAILED) {
            showAlert(CommonUtil.getString(R.string.Firmware_push_failed) + "," + CommonUtil.getString(R.string.Continue_to_upgrade));
        } else if (result == GizWifiErrorCode.GIZ_SDK_OTA_DEVICE_BUSY_IN_UPGRADE) {
            // 设备正在升级中，不提示
        } else {
            // Any status not matched above, including ones that are neither successes nor the
            // listed failures, gets the generic retry prompt.
            showAlert(CommonUtil.getString(R.string.Upgrade_failed_Do_you_want_to_upgrade_again));
        }

    }

    public void showAlert(String message) {
        quitAlert(message, new GosBaseActivity.ICallback() {
            @Override
            public void onConfirm() {
                // A retry repeats the original module upgrade call and restarts the download
                // animation. The push stage is hidden again.
                GizDeviceOTA.upgradeDevice(uid, token, mDevice, GizOTAFirmwareType.GizOTAFirmareModule);
                downloadUpgradeLoading.startShow();
                PushFirmwareUpgradeLoading.setVisibility(View.INVISIBLE);
                PushFirmwareUpgradeLoading.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancel() {
                // Giving up after a failure reports isUpdate true, so the upgrade stays on offer.
                Intent intent = new Intent(UpgradeProcessActivity.this, UpgradeActivity.class);
                intent.putExtra("isUpdate", true);
                setResult(UpgradeActivity.UPGRADE_DEVICE, intent);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key alone never closes the screen. Only
        // confirming the dialog finishes it.
        quitAlert(CommonUtil.getString(R.string.Firmware_is_being_upgraded_are_you_sure_to_quit), new GosBaseActivity.ICallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(UpgradeProcessActivity.this, UpgradeActivity.class);
                intent.putExtra("isUpdate", true);
                setResult(UpgradeActivity.UPGRADE_DEVICE, intent);
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static listener stops SDK callbacks from reaching this activity after it is
        // destroyed.
        GizDeviceOTA.setListener(null);
    }
}
