/*
 * Lists the record pictures stored under the key that recordKey derives from the intent's type and
 * schema, lets the user select one to delete or share, and imports records from QR codes. An
 * import starts from the scan dialog or from an album picture decoded in onActivityResult, and
 * reaches onScanSuccess, which checks the product and sends the record id to the record server.
 * handlerMessage receives the reply, checks the mode and product, and opens the save screen that
 * saveIntent builds; a RESULT_OK return reloads the list. currentPos is the shared selection and
 * goes back to -1 after every reload.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.adapter.LoadImageAdapter;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.ParseCoolDataUtil;
import com.galvetec.synag.cloud.cn.view.dialog.MKLoaderDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SelectScanningModeDialog;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

import cn.bertsir.zbar.utils.QRUtils;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The saved records of one product and mode (opened with "type" MJ-L165 / AT1 / G3B and "schema"
 * 0 manual / 1 auto): pick one to delete or share it, or import a record from its QR code (album
 * or camera, SelectScanningModeDialog), which
 * is looked up on the record server and opened in the product's save screen to keep a copy.
 */
public class NewRecordManageActivity extends GosBaseActivity implements View.OnClickListener,
        LoadImageAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks, HandlerUtils.OnReceiveMessageListener {

    /**
     * Request codes for the save screen and the share chooser; the share result is used only to
     * delete the temporary gallery image.
     */
    private static final int REQUEST_SAVE = 114;
    public static final int SHARE_IMAGE = 115;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * The ordinals are the message codes passed to OkHttpTool and read back in handlerMessage;
     * both sides use ordinal, so the codes stay consistent even if the constants are reordered.
     */
    private enum NewRecordManage_key {
        GET_QR_CODE_DATA,
        REQUEST_TIMEOUT,
        REQUEST_FAILED
    }

    private String type;
    private int schema;
    private List<byte[]> bitBytes;
    /**
     * -1 means nothing is selected; delete and share are enabled only when it is 0 or more.
     */
    private int currentPos = -1;
    /**
     * The record id from the last scanned code, passed on to the save screen as enquire_id.
     */
    private int enquire_Id;
    /**
     * The panel type from a three-part code; it is false for two-part codes and for a "0" flag.
     */
    private boolean isWhiteOrBlue;
    /**
     * The gallery image created for the last share; it is deleted and cleared when the share
     * chooser returns.
     */
    private Uri imageUri;
    private LoadImageAdapter loadImageAdapter;
    private Button delete_btn, share_btn;
    private GsonUtil mGsonUtil;
    private HandlerUtils.HandlerHolder mHandler;
    private MKLoaderDialog mkLoaderDialog;
    private WarningAlertDialog mWarningAlertDialog;
    private SelectScanningModeDialog mSelectScanningModeDialog;

    /** The SharedPreferences list that holds the saved record pictures of a product and mode. */
    public static String recordKey(String type, int schema) {
        // AT1 uses one key for both modes, and G3B is matched by exact name. Any other type,
        // including null, falls to the MJ-L165 keys; for example, ("G3B", 1) gives
        // "G3B_edit_Data".
        if ("AT1".equals(type)) return "tg_auto_Data";
        if ("G3B".equals(type)) return schema == 0 ? "G3B_flow_Data" : "G3B_edit_Data";
        return schema == 0 ? "MJ_L1B_Manual_Data" : "MJ_L1B_Auto_Data";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_record_manage);
        type = getIntent().getStringExtra("type");
        // Defaults to 0 (manual mode) when the extra is missing.
        schema = getIntent().getIntExtra("schema", 0);
        setToolBar(true, type + " " + getString(schema == 0 ? R.string.manual_mode : R.string.auto_mode));
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        mHandler = new HandlerUtils.HandlerHolder(this);
        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);
        // Results from the dialog arrive through this listener; album picks are decoded separately
        // in onActivityResult.
        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                NewRecordManageActivity.this.onScanSuccess(result);
            }

            @Override
            public void onScanFailure() {
                showQr_code_error();
            }
        });
        RecyclerView recycler = findViewById(R.id.image_manageRecycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // This list is the adapter's data; reload replaces it with a fresh copy read from storage.
        bitBytes = mGsonUtil.parseJsonFileData(recordKey(type, schema));
        loadImageAdapter = new LoadImageAdapter(this, bitBytes);
        loadImageAdapter.setOnItemClickListener(this);
        recycler.setAdapter(loadImageAdapter);
        delete_btn = findViewById(R.id.record_delete_btn);
        share_btn = findViewById(R.id.record_share_btn);
        findViewById(R.id.record_import_btn).setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        // Starts with nothing selected, so delete and share are disabled.
        select(-1);
    }

    /** Marks the record at pos (-1: none); delete and share act on it. */
    private void select(int pos) {
        currentPos = pos;
        delete_btn.setEnabled(pos >= 0);
        share_btn.setEnabled(pos >= 0);
    }

    private void reload() {
        bitBytes = mGsonUtil.parseJsonFileData(recordKey(type, schema));
        loadImageAdapter.setBitmapBtyes(bitBytes);
        loadImageAdapter.notifyDataSetChanged();
        // Positions may have shifted after a delete or a save, so the selection is cleared.
        select(-1);
    }

    @Override
    public void onItemClick(View view, int pos) {
        select(pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_import_btn:
                if (!mSelectScanningModeDialog.isShowing()) mSelectScanningModeDialog.show();
                break;
            case R.id.record_delete_btn:
                // currentPos is valid here because this button is enabled only after select is
                // called with pos >= 0.
                bitBytes.remove(currentPos);
                // The shortened list is written back before reload reads it again, so the grid
                // matches what is stored.
                mGsonUtil.saveJsonFileData(recordKey(type, schema), bitBytes);
                reload();
                break;
            case R.id.record_share_btn:
                Bitmap bitmap = FileAndSDKUtils.getBitmapFromByte(bitBytes.get(currentPos), 1);
                // The picture is written to the media store so that other apps can read it through
                // the returned uri; a null path ends the share without a message.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, UUID.randomUUID().toString() + ".png", "drawing");
                if (path == null) {
                    break;
                }
                imageUri = Uri.parse(path);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Started for a result only so that onActivityResult can delete the gallery copy
                // afterward.
                startActivityForResult(Intent.createChooser(share, CommonUtil.getString(R.string.Share)), SHARE_IMAGE);
                break;
        }
    }

    /** A scanned or decoded QR text, "type;flag;id" or "type;id": this product's record is looked up. */
    public void onScanSuccess(String result) {
        // Example: "MJ-L165;1;57" gives id 57 and isWhiteOrBlue true; "AT1;57" gives id 57 and
        // false; a bare "G3B", or a code for another product, is rejected.
        String[] split = result == null ? new String[0] : result.split(";");
        if (split.length < 2 || !type.equals(split[0])) {
            showQr_code_error();
            return;
        }
        try {
            // The id is always the last part, so it is found whether or not a flag is present.
            enquire_Id = Integer.parseInt(split[split.length - 1]);
        } catch (NumberFormatException e) {
            showQr_code_error();
            return;
        }
        // Any flag other than "0" means true.
        isWhiteOrBlue = split.length > 2 && !"0".equals(split[1]);
        // The loading dialog stays open until handlerMessage dismisses it on any reply, including
        // timeout and failure.
        showGifLoadingView();
        OkHttpTool.getInstantiation().sendOkHttp(this, GosApplication.ENQUIRE_QR_CODE_DATA,
                NewRecordManage_key.GET_QR_CODE_DATA.ordinal(), NewRecordManage_key.REQUEST_TIMEOUT.ordinal(),
                NewRecordManage_key.REQUEST_FAILED.ordinal(), new OkHttpEntity(enquire_Id, "YOUR_AUTH_TOKEN", 1), 1, mHandler);
    }

    @Override
    public void handlerMessage(Message msg) {
        dismissGifLoadingView();
        // msg.what is one of the enum ordinals that were passed to sendOkHttp above.
        switch (NewRecordManage_key.values()[msg.what]) {
            case GET_QR_CODE_DATA:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    String shareData = json.getString("shareData");
                    // A record for the other mode, or one whose stored deviceType differs from
                    // this screen's type, is rejected even though the code's prefix matched.
                    if (json.getInt("runMode") != schema || !type.equals(json.getString("deviceType"))) {
                        showQr_code_error();
                        return;
                    }
                    startActivityForResult(saveIntent(shareData), REQUEST_SAVE);
                } catch (JSONException | RuntimeException e) {
                    showQr_code_error();
                }
                break;
            case REQUEST_TIMEOUT:
                // A timeout gets its own network message; REQUEST_FAILED and any other code show
                // the bad-code warning.
                showWarning(R.string.The_internet_is_not);
                break;
            default:
                showQr_code_error();
                break;
        }
    }

    /** The product's save screen holding the record's data (shareData as its save request sent it). */
    private Intent saveIntent(String shareData) {
        Intent intent;
        if ("AT1".equals(type)) {
            // DataDecodeUtil.getSleeveBarrelData's layout: [0] main lamp used, [1] its mode, [2] lock,
            // the lamp's other bytes 10..12 and 19..21, the wave pump, then skimmer and main pump.
            byte[] data = DataDecodeUtil.analysisTGData(shareData);
            // Without a main lamp, the mode is sent as 0 and the other bytes stay as 22 zero
            // bytes.
            boolean isExistMj = data[0] == 1;
            byte[] other = new byte[22];
            if (isExistMj) DataDecodeUtil.analysisTGOtherData(data, other);
            // The skimmer and main pump bytes are counted from the end, so they are found whatever
            // the pump section's length; for example, a 40-byte array gives the skimmer [36] and
            // [37] and the main pump [38] and [39].
            int end = data.length;
            intent = new Intent(this, NewRecordSaveActivity.class);
            intent.putExtra("isExistMj", isExistMj);
            intent.putExtra("data_mode", isExistMj ? data[1] : 0);
            intent.putExtra("data_other", other);
            intent.putExtra("data_Maunal_Wave_Pump", DataDecodeUtil.analysisPumpData(data, isExistMj));
            intent.putExtra("data_Maunal_Skimmer", new byte[]{data[end - 4], data[end - 3]});
            intent.putExtra("data_Level_Main_Pump", new byte[]{data[end - 2], data[end - 1]});
        } else if ("G3B".equals(type)) {
            // The pump program as PumpEditActivity saves it (ParseCoolDataUtil's layout, Base64).
            byte[] data = ParseCoolDataUtil.analysisAMData(shareData);
            intent = new Intent(this, CoolRecordSaveActivity.class);
            // The mode picks the extra name: manualData for 0, autoData otherwise.
            if (schema == 0) intent.putExtra("manualData", ParseCoolDataUtil.parseManualData(data));
            else intent.putExtra("autoData", ParseCoolDataUtil.parseAutoData(data));
        } else {
            // MJ-L165, read as RecordManageActivity reads it: the colour at 20, then the channels
            // (manual) or the time points (auto).
            byte[] mData = DataDecodeUtil.analysisData(shareData);
            intent = new Intent(this, RecordSaveActivity.class);
            // Example: byte 20 holding 3 passes colorIndex 3; the six manual channels are bytes 21
            // to 26.
            intent.putExtra("colorIndex", (int) mData[20]);
            intent.putExtra("isWhiteOrBlue", isWhiteOrBlue);
            if (schema == 0) {
                intent.putExtra("manualMJdata", new ManualEntity(mData[21], mData[22], mData[23], mData[24], mData[25], mData[26]));
            } else {
                intent.putExtra("lists", DataDecodeUtil.parseQRcodeAutoData(mData));
            }
        }
        // These common extras are added last, so the intent for every product carries them.
        intent.putExtra("type", type);
        intent.putExtra("schema", schema);
        intent.putExtra("enquire_id", enquire_Id);
        intent.putExtra("isSaveOrShare", true);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectScanningModeDialog.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // The picked picture is decoded through FileAndSDKUtils with a 400 x 400 request; a
            // null bitmap passes null on, and onScanSuccess rejects it as a bad code.
            Bitmap bitmap = FileAndSDKUtils.decodeUri(this, data.getData(), 400, 400);
            onScanSuccess(bitmap == null ? null : QRUtils.getInstance().decodeQRcode(bitmap));
        } else if (requestCode == REQUEST_SAVE && resultCode == RESULT_OK) {
            // Only a confirmed save reloads; a cancelled save leaves the list and the selection as
            // they were.
            reload();
        } else if (requestCode == SHARE_IMAGE && imageUri != null) {
            FileAndSDKUtils.delFile(FileAndSDKUtils.getImageAbsolutePath(this, imageUri));
            imageUri = null;
        }
    }

    public void showGifLoadingView() {
        if (!mkLoaderDialog.isShowing()) mkLoaderDialog.show();
    }

    public void dismissGifLoadingView() {
        if (mkLoaderDialog.isShowing()) mkLoaderDialog.dismiss();
    }

    public void showQr_code_error() {
        showWarning(R.string.The_code_being);
    }

    private void showWarning(int text) {
        // A warning already on screen is kept, so a second error raised while it shows is dropped.
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(text));
            mWarningAlertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Continues whichever action the dialog was asked for, album pick or camera scan,
        // according to isAlbumOrScan.
        if (mSelectScanningModeDialog.isAlbumOrScan()) mSelectScanningModeDialog.startActivityImage();
        else mSelectScanningModeDialog.startScanImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /** True when the camera and storage may be used; otherwise asks for them (and runs again once granted). */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }
}
