/*
 * Shows a QR code and a summary of one device setting, then either stores a screenshot of the
 * screen or shares it as an image. onCreate reads the intent extras, builds the remarks hint, and
 * encodes the QR code on a background thread. For type "MJ-L165" it also attaches the manual or
 * the auto fragment and holds that mode's data for the RecordSaveInterface getters. On the save
 * button, layout1 is captured to bytes and appended to a JSON-backed list for the mode. The
 * activity then either returns a result to its caller, or inserts the capture into MediaStore and
 * shares it. After a share, onActivityResult deletes that gallery copy.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.mTextWatcher;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.Entity.RecordManualData;
import com.galvetec.synag.cloud.cn.RecordModule.fragment.AutoMJ_L1BFragment;
import com.galvetec.synag.cloud.cn.RecordModule.fragment.ManualMJ_L1BFragment;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.ExecutorServiceUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.MKLoaderDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class RecordSaveActivity extends GosBaseActivity implements RecordSaveInterface, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private java.lang.String TAG = RecordSaveActivity.class.getSimpleName();
    private ImageView record_qr_codes_img; //二维码显示区域
    private Button save_btn; //保存按钮
    private Button cancel_btn; //取消按钮
    private EditText etRemarks;
    private boolean isSaveOrShare; //true 保存 false 分享
    private Intent activityIntent;
    private FragmentManager fragmentManager;
    /**
     * Begun in initData and committed once in initView; a FragmentTransaction can be committed
     * only once, so any later fragment change needs a new transaction.
     */
    private FragmentTransaction fragmentTransaction;
    //type 型号； schema 1 是自动   0 手动
    private String type;
    private int schema;
    private int colorIndex;
    private int enquire; //写入二维码的id
    private LinearLayout layout1; //整体布局，用来截图
    private GsonUtil mGsonUtil;
    /**
     * Set when a shared image is inserted into MediaStore and cleared after onActivityResult
     * deletes it, so non-null means a share is still pending.
     */
    private Uri imageUri;
    public static final int SHARE_IMAGE = 115;
    /**
     * Chooses the logo drawable and the middle field (0 or 1) of the QR payload.
     */
    private boolean isWhiteOrBlue;

    private MKLoaderDialog mkLoaderDialog;
    private Bitmap logoBitmap;

    private AutoMJ_L1BFragment autoMJ_l1BFragment; //自动控制  L1B
    private ManualMJ_L1BFragment manualMJ_l1BFragment;

    /**
     * Filled only when the auto fragment is created for MJ-L165 in auto mode; in every other case
     * getautoMJ_L1BData returns null.
     */
    private ArrayList<AutoEntity> lists;
    @Override
    public ArrayList<AutoEntity> getautoMJ_L1BData() {
        return lists;
    }

    /**
     * Built only for MJ-L165 in manual mode; otherwise the getter returns null.
     */
    private RecordManualData recordManualData;
    @Override
    public RecordManualData getManualMJ_L1BData() {
        return recordManualData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_save);
        // initData must run first, because initView reads the extras it stores and commits the
        // transaction it begins.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        activityIntent = getIntent();
        enquire = activityIntent.getIntExtra("enquire_id",0);
        // A missing schema extra defaults to 1, which is treated as auto mode.
        schema = activityIntent.getIntExtra("schema",1);
        type = activityIntent.getStringExtra("type");
        colorIndex = activityIntent.getIntExtra("colorIndex",0);
        isSaveOrShare = activityIntent.getBooleanExtra("isSaveOrShare",false);
        isWhiteOrBlue = activityIntent.getBooleanExtra("isWhiteOrBlue",false);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    private void initView() {
        record_qr_codes_img = findViewById(R.id.record_qr_codes_img);
        save_btn = findViewById(R.id.record_Save_btn);
        cancel_btn = findViewById(R.id.record_cancel_btn);
        if (isSaveOrShare){
            save_btn.setText(CommonUtil.getString(R.string.save));
        }else{
            save_btn.setText(CommonUtil.getString(R.string.Share));
        }
        etRemarks = findViewById(R.id.etRemarks);
        StringBuilder builder = new StringBuilder();
        // Hint example: type MJ-L165, colorIndex 1 and schema 0 give "MJ-L165 16000K" followed
        // directly by the manual-mode string, with no separator.
        builder.append(type + " ");
        if (colorIndex == 0){
            builder.append("12000K");
        }else if (colorIndex == 1){
            builder.append("16000K");
        }else if (colorIndex == 2){
            builder.append("20000K");
        }else if (colorIndex == 3){
            builder.append(CommonUtil.getString(R.string.hint43));
        }else if (colorIndex == 4){
            builder.append(CommonUtil.getString(R.string.hint44));
        }
        if (schema == 0){
            builder.append(CommonUtil.getString(R.string.manual_mode));
        }else{
            builder.append(CommonUtil.getString(R.string.auto_mode));
        }
        etRemarks.setHint(builder.toString());
        layout1 = findViewById(R.id.layout1);
        mkLoaderDialog = new MKLoaderDialog(this);

        // Above API 21 the drawable is rendered into a fixed 40dp square ARGB bitmap. On older
        // versions the resource is decoded at its own size.
        if (android.os.Build.VERSION.SDK_INT>21) {
            Drawable drawable;
            if (!isWhiteOrBlue){
                drawable = getDrawable(R.drawable.icon);
            }else{
                drawable = getDrawable(R.drawable.blue_icon);
            }
            int size = CommonUtil.dp2px(40);
            logoBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(logoBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            if (!isWhiteOrBlue){
                logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            }else{
                logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blue_icon);
            }

        }

        //在子线程生成二维码
        ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
            @Override
            public void run() {
                final Bitmap result;
                if (!isWhiteOrBlue){
                    // The payload has the form type;flag;enquire, e.g. "MJ-L165;0;7" for the
                    // non-blue variant with enquire_id 7.
                    result = QRCodeEncoder.syncEncodeQRCode(type + ";0;"+enquire, CommonUtil.getDimen(R.dimen.x200), Color.BLACK, logoBitmap);
                }else{
                    result = QRCodeEncoder.syncEncodeQRCode(type + ";1;"+enquire, CommonUtil.getDimen(R.dimen.x200), Color.BLACK, logoBitmap);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        record_qr_codes_img.setImageBitmap(result);
                    }
                });
            }
        });

        // Only MJ-L165 gets a fragment. For other types the transaction is never committed and
        // both data getters return null.
        if(type.equals("MJ-L165")&&schema==0){
            if (manualMJ_l1BFragment==null){
                manualMJ_l1BFragment=new ManualMJ_L1BFragment();
                fragmentTransaction.add(R.id.content,manualMJ_l1BFragment);
            }
            fragmentTransaction.show(manualMJ_l1BFragment);
            // 提交任务
            fragmentTransaction.commit();

            ManualEntity manualMJData = (ManualEntity) activityIntent.getSerializableExtra("manualMJdata");
            // Pairs the serialized manual entity from the extras with the colour index so the
            // getter can return both together.
            recordManualData = new RecordManualData(colorIndex,manualMJData);
        } else if(type.equals("MJ-L165")&&schema==1){
            if (autoMJ_l1BFragment==null){
                autoMJ_l1BFragment=new AutoMJ_L1BFragment();
                fragmentTransaction.add(R.id.content,autoMJ_l1BFragment);

                // The fragment field is null on each fresh onCreate, so this read always happens
                // when auto mode is entered here.
                Serializable lists1 =  activityIntent.getSerializableExtra("lists");
                lists = (ArrayList<AutoEntity>) lists1;
            }
            fragmentTransaction.show(autoMJ_l1BFragment);
            // 提交任务
            fragmentTransaction.commit();

        }
    }

    private void initEvent() {
        save_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);

        mTextWatcher mTextWatcher = new mTextWatcher(60, 60.0F, etRemarks ,null);
        etRemarks.addTextChangedListener(mTextWatcher);
        etRemarks.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes key events whose code is Enter. IME action callbacks arrive with a null
                // event and return false, leaving the default action handling in place.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * 显示Loader动画
     */
    public void showLoaderDialog() {
        // Showing or dismissing only on a state change avoids calling show or dismiss twice on the
        // same dialog.
        if (!mkLoaderDialog.isShowing()) {
            mkLoaderDialog.show();
        }

    }

    /**
     * 关闭Loader动画
     */
    public void dismissLoaderDialog() {
        if (mkLoaderDialog.isShowing()) {
            mkLoaderDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume; onClick depends on it, so it must have been set by onResume
        // before any save.
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.record_Save_btn:
                // Drops focus from the remarks field before layout1 is captured.
                etRemarks.setFocusable(false);
                //创建一个bitmap 模版，将图片画出来
                byte[] viewToBitmapByte = FileAndSDKUtils.getViewToBitmapByte(layout1);

                if (type.equals("MJ-L165")&&schema==0){

                    // Read-modify-write: the list under this key is loaded, replaced by an empty
                    // list when absent, extended by one capture and written back. Manual and auto
                    // captures use separate keys.
                    List<byte[]> byteList = (List<byte[]>) mGsonUtil.parseJsonFileData("MJ_L1B_Manual_Data");
                    if (byteList == null) byteList = new ArrayList<>();
                    byteList.add(viewToBitmapByte);
                    mGsonUtil.saveJsonFileData("MJ_L1B_Manual_Data", byteList);

                }else if (type.equals("MJ-L165")&&schema==1) {

                    List<byte[]> byteList = (List<byte[]>) mGsonUtil.parseJsonFileData("MJ_L1B_Auto_Data");
                    if (byteList == null) byteList = new ArrayList<>();
                    byteList.add(viewToBitmapByte);
                    mGsonUtil.saveJsonFileData("MJ_L1B_Auto_Data", byteList);


                }

                // Save mode hands schema and type back to the caller with RESULT_OK and closes the
                // screen.
                if (isSaveOrShare){ //完成保存操作
                    Intent intent = new Intent();
                    intent.putExtra("schema",schema);
                    intent.putExtra("type",type);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    Bitmap bitmap = FileAndSDKUtils.getBitmapFromByte(viewToBitmapByte, 1);
                    // insertImage returns null on failure. The break then leaves the screen open
                    // with nothing shared, while the capture stays appended to the stored list.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, UUID.randomUUID().toString() + ".png", "drawing");
                    if (path == null) {
                        break;
                    }
                    imageUri = Uri.parse(path);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);  //传输图片或者文件 采用流的方式
                    // The SHARE_IMAGE request code lets onActivityResult recognise the chooser's
                    // return and clean up the inserted image.
                    startActivityForResult(Intent.createChooser(intent, CommonUtil.getString(R.string.Share)), SHARE_IMAGE);
                }

                break;
            case R.id.record_cancel_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery copy is deleted on any return from the chooser, whatever resultCode is, and
        // then the screen finishes. With no pending imageUri the screen stays open.
        if (requestCode == SHARE_IMAGE) {
            if (imageUri != null) {
                LogUtil.e(TAG, "分享完了就删除本地相册的图片");
                String path = FileAndSDKUtils.getImageAbsolutePath(this, imageUri);
                FileAndSDKUtils.delFile(path);
                scanFileAsync(this, path);
                imageUri = null;
                finish();
            }
        } else {
            LogUtil.e(TAG, "什么都没干");
        }
    }

    //传入文件路径单个删除 图库内容
    public void scanFileAsync(Context ctx, String filePath) {
        // Asks the media scanner to rescan the deleted path so the gallery drops its entry for the
        // removed file.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to EasyPermissions, which calls the granted and denied callbacks below and
        // re-runs methods annotated with @AfterPermissionGranted for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override    //是否同意请求权限回调
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }

    //写入SD 卡
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private boolean requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }
}
