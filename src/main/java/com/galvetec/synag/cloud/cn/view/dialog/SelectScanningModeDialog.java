/*
 * Offers two ways to read a QR code: picking an image, or scanning with the camera. Results reach
 * an OnScanResultDialogLisenet. The constructor registers a callback on the QrManager singleton,
 * and that callback forwards success or failure to whatever listener setmScanLisenet has set. Each
 * action button records its choice in albumOrScan, checks that the device has a camera and
 * dismisses the dialog. If the host activity then reports camera permission, the button starts the
 * picker or the scanner. Picked images return to the host under REQUEST_IMAGE, and the scanner is
 * started with REQUEST_CODE.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.utils.QRUtils;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosCloudLightControlActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.NewRecordManageActivity;
import com.galvetec.synag.cloud.cn.RecordModule.RecordLoadActivity;
import com.galvetec.synag.cloud.cn.RecordModule.RecordManageActivity;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

public class SelectScanningModeDialog extends BaseAlertDialog implements View.OnClickListener {

    private Context mContext;
    private Button Album_btn;
    private Button Scan_code_btn;
    private Button cancel_btn;
    /**
     * Exposed through isAlbumOrScan; it is updated before the camera and permission checks, so it
     * records the button pressed even when nothing was started.
     */
    private boolean albumOrScan = true;//true是相册 false是扫描
    private QrManager.OnScanResultCallback mScanResultCallback;
    private OnScanResultDialogLisenet mScanLisenet;
    /**
     * Request codes that the host activity's onActivityResult can match: REQUEST_CODE for the
     * scanner and REQUEST_IMAGE for the image picker.
     */
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_IMAGE = 112;

    public boolean isAlbumOrScan() {
        return albumOrScan;
    }

    public void setmScanLisenet(OnScanResultDialogLisenet mScanLisenet) {
        this.mScanLisenet = mScanLisenet;
    }

    public SelectScanningModeDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initEvent();
    }

    private void initView() {
        Album_btn = (Button) findViewById(R.id.select_scanning_dialog_Album_btn);
        Scan_code_btn = (Button) findViewById(R.id.select_scanning_dialog_Scan_code_btn);
        cancel_btn = (Button) findViewById(R.id.select_scanning_dialog_cancel);
    }

    private void initEvent() {
        Album_btn.setOnClickListener(this);
        Scan_code_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        // The listener is checked on each result rather than captured here, so setmScanLisenet may
        // be called after construction.
        mScanResultCallback = new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(String result) {
                if (mScanLisenet != null)
                    mScanLisenet.onScanSuccess(result);
            }

            @Override
            public void onScanFailure() {
                if (mScanLisenet != null)
                    mScanLisenet.onScanFailure();
            }
        };
        // Registered on the singleton at construction, before any scan can start; startScanImage
        // passes the same callback again.
        QrManager.getInstance().setResultCallback(mScanResultCallback);
    }


    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.select_scanning_mode_dialog_layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The album path also requires a camera feature; without one, the dialog stays open
            // and only a log line is written.
            case R.id.select_scanning_dialog_Album_btn:
                albumOrScan = true;
                if (!isSupportCamera()) {
                    LogUtil.e("camera", "不支持相机功能");
                    return;
                }
                // The dialog is dismissed before the permission check, so if permission is not yet
                // granted, the dialog is already gone and this tap starts nothing.
                dismiss();
                if (isCameraPermission()) {
                    startActivityImage();
                }

                break;
            case R.id.select_scanning_dialog_Scan_code_btn:
                albumOrScan = false;
                if (!isSupportCamera()) {
                    LogUtil.e("camera", "不支持相机功能");
                    return;
                }
                dismiss();
                if (isCameraPermission()) {
                    startScanImage();
                }


                break;
            case R.id.select_scanning_dialog_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Only these four activities are asked for permission, and their answer decides whether to
     * start now. Any other context counts as granted.
     */
    private boolean isCameraPermission() {
        if (mContext instanceof GosCloudLightControlActivity)
            return ((GosCloudLightControlActivity) mContext).requestCodeQRCodePermissions();
        else if (mContext instanceof NewRecordManageActivity)
            return ((NewRecordManageActivity) mContext).requestCodeQRCodePermissions();
        else if (mContext instanceof RecordLoadActivity)
            return ((RecordLoadActivity) mContext).requestCodeQRCodePermissions();
        else if (mContext instanceof RecordManageActivity)
            return ((RecordManageActivity) mContext).requestCodeQRCodePermissions();

        return true;
    }

    private boolean isSupportCamera() {
        PackageManager pm = mContext.getPackageManager();
        // Either a back-facing camera or a front-facing camera counts as support.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            //支持相机
            LogUtil.e("camera", "support");
            return true;
        }
        LogUtil.e("camera", "non-support");
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    public void startScanImage() {
        // mContext must be an Activity because of this cast; the scanner is configured from the
        // application's QR config on each call.
        QrManager.getInstance().init(GosApplication.getGosApplication().getQrConfig()).startScan((Activity) mContext, REQUEST_CODE, mScanResultCallback);
    }

    public void startActivityImage() {
        // MIUI gets ACTION_PICK on external images. Other systems get ACTION_GET_CONTENT below API
        // 19, and ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE from API 19 on. Every path wraps the
        // intent in a chooser and requests REQUEST_IMAGE.
        if (QRUtils.getInstance().isMIUI()) {
            // 系统相册
            Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // The picker is launched only for these four host activities. For any other context,
            // nothing happens.
            if (mContext instanceof GosCloudLightControlActivity)
                ((GosCloudLightControlActivity) mContext).startActivityForResult(Intent.createChooser(innerIntent, "选择要识别的图片"), REQUEST_IMAGE);
            else if (mContext instanceof NewRecordManageActivity)
                ((NewRecordManageActivity) mContext).startActivityForResult(Intent.createChooser(innerIntent, "选择要识别的图片"), REQUEST_IMAGE);
            else if (mContext instanceof RecordLoadActivity)
                ((RecordLoadActivity) mContext).startActivityForResult(Intent.createChooser(innerIntent, "选择要识别的图片"), REQUEST_IMAGE);
            else if (mContext instanceof RecordManageActivity)
                ((RecordManageActivity) mContext).startActivityForResult(Intent.createChooser(innerIntent, "选择要识别的图片"), REQUEST_IMAGE);
        } else {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
            }
            if (mContext instanceof GosCloudLightControlActivity)
                ((GosCloudLightControlActivity) mContext).startActivityForResult(Intent.createChooser(intent, "选择要识别的图片"), REQUEST_IMAGE);
            else if (mContext instanceof NewRecordManageActivity)
                ((NewRecordManageActivity) mContext).startActivityForResult(Intent.createChooser(intent, "选择要识别的图片"), REQUEST_IMAGE);
            else if (mContext instanceof RecordLoadActivity)
                ((RecordLoadActivity) mContext).startActivityForResult(Intent.createChooser(intent, "选择要识别的图片"), REQUEST_IMAGE);
            else if (mContext instanceof RecordManageActivity)
                ((RecordManageActivity) mContext).startActivityForResult(Intent.createChooser(intent, "选择要识别的图片"), REQUEST_IMAGE);
        }
    }

    /**
     * Implemented by the caller to receive either the decoded text or a failure from the camera
     * scanner, through the callback registered with QrManager.
     */
    public interface OnScanResultDialogLisenet {
        void onScanSuccess(String result);

        void onScanFailure();
    }
}
