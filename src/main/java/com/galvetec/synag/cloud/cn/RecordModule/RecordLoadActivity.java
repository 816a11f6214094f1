/*
 * Shows the pictures of records in a two-column grid and returns the one the user picks to the
 * caller. The list bitBytes comes from the application, chosen by the "type" and "schema" extras,
 * and the adapter shows that same list. A tap on a card returns its index and bytes. The import
 * button opens the scanning dialog instead. A camera scan is drawn again as a QR picture, and an
 * album picture arrives in onActivityResult; both return with the position just after the last
 * record. EasyPermissions reports a grant to onPermissionsGranted, which starts the album or the
 * camera as the dialog asks.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.adapter.LoadImageAdapter;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.galvetec.synag.cloud.cn.view.dialog.SelectScanningModeDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Picks a record to load into a device (opened for a result with "type" and "schema"): a built-in
 * preset, a saved record, or a QR code from the album or the camera (SelectScanningModeDialog). The
 * result holds "position" (presets come first: MJ-L165 manual 0..2, auto 0..3, G3B auto 0..4; an
 * imported code gets the position after the last record) and "bitmapByte", the PNG bytes of the
 * picture, whose QR code the caller decodes.
 */
public class RecordLoadActivity extends GosBaseActivity implements LoadImageAdapter.OnItemClickListener,
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code shared by the permission request and the AfterPermissionGranted annotation, so
     * a grant under this code runs requestCodeQRCodePermissions again.
     */
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    /** The built-in auto programs of the G3B pump (ParseCoolDataUtil.getSLFModeData 0..4). */
    private static final int[] G3B_AUTO_PRESETS = {R.drawable.constant_speed_check, R.drawable.fast_slow_check,
            R.drawable.ramp_check, R.drawable.random_check, R.drawable.sync_check};

    /**
     * Device type from the intent: it picks the list and, for types other than MJ-L165, builds the
     * record key.
     */
    private String type;
    /**
     * Defaults to 0 when the extra is missing; for MJ-L165, 0 picks the manual list and any other
     * value the auto list.
     */
    private int schema;
    /**
     * The list the adapter draws and onItemClick indexes; its size is the position an imported
     * picture gets, so with 5 entries an import returns position 5.
     */
    private List<byte[]> bitBytes;
    private SelectScanningModeDialog mSelectScanningModeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_load);
        setToolBar(true, getString(R.string.Load_file));
        type = getIntent().getStringExtra("type");
        schema = getIntent().getIntExtra("schema", 0);
        GosApplication app = GosApplication.getGosApplication();
        if ("MJ-L165".equals(type)) {
            // MJ-L165 uses the application's own lists as they are, with no record key.
            bitBytes = schema == 0 ? app.getManualBitBytes() : app.getAutoBitBytes();
        } else {
            // Only G3B with schema 1 passes the five preset pictures; every other type or schema
            // passes an empty array and gets only the saved records.
            bitBytes = app.getRecordBitBytes("G3B".equals(type) && schema == 1 ? G3B_AUTO_PRESETS : new int[0],
                    NewRecordManageActivity.recordKey(type, schema));
        }
        RecyclerView recycler = findViewById(R.id.load_recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter holds the same list, so grid positions and bitBytes indexes agree.
        LoadImageAdapter adapter = new LoadImageAdapter(this, bitBytes);
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        findViewById(R.id.record_import_btn).setOnClickListener(this);
        mSelectScanningModeDialog = new SelectScanningModeDialog(this);
        // The dialog calls back here after a camera scan; a picture chosen from the album comes
        // through onActivityResult instead.
        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                // A code read by the camera goes back as its picture, like one from the album.
                Bitmap qr = QRCodeEncoder.syncEncodeQRCode(result, CommonUtil.getDimen(R.dimen.x200), Color.BLACK, null);
                // If encoding fails and returns null, nothing is returned and the screen stays
                // open.
                if (qr != null) finishWith(bitBytes.size(), png(qr));
            }

            @Override
            public void onScanFailure() {
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos is the adapter position, which is also the index into bitBytes.
        finishWith(pos, bitBytes.get(pos));
    }

    @Override
    public void onClick(View v) {
        // Stops a second tap from showing the dialog again while it is already open.
        if (!mSelectScanningModeDialog.isShowing()) mSelectScanningModeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an album pick that finished with data is handled; a cancelled pick leaves the
        // screen open.
        if (requestCode == SelectScanningModeDialog.REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // Decodes the chosen picture, passing 400 and 400 as the size arguments.
            Bitmap bitmap = FileAndSDKUtils.decodeUri(this, data.getData(), 400, 400);
            if (bitmap != null) finishWith(bitBytes.size(), png(bitmap));
        }
    }

    /**
     * PNG is lossless, so the QR modules the caller decodes keep sharp edges; Android ignores the
     * quality value 100 for PNG.
     */
    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Every path that picks something ends here, so the caller always gets both "position" and
     * "bitmapByte" with RESULT_OK.
     */
    private void finishWith(int position, byte[] bitmapByte) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("bitmapByte", bitmapByte);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving by the up arrow sets no result, so the caller sees RESULT_CANCELED; every menu
        // item is reported as handled.
        if (item.getItemId() == android.R.id.home) finish();
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions call onPermissionsGranted or onPermissionsDenied and rerun the
        // annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // isAlbumOrScan decides the next step: true starts startActivityImage, false starts
        // startScanImage.
        if (mSelectScanningModeDialog.isAlbumOrScan()) mSelectScanningModeDialog.startActivityImage();
        else mSelectScanningModeDialog.startScanImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /** True when the camera and storage may be used; otherwise asks for them (and runs again once granted). */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        // The camera and storage permissions are asked for together, and the check passes only
        // when both are granted.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // The string is the explanation shown with the request; returning false tells the
            // caller to wait for the callback.
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }
}
