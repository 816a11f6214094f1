/*
 * Shows a read-only summary of device settings passed in through the launching Intent, collects a
 * name and description, then either saves a snapshot of that summary or shares it as an image.
 * initData copies the Intent extras into fields, initView fills the views from those byte arrays
 * and starts a background QR code encoding, and initEvent wires both buttons to onClick. On
 * confirm, onClick turns the entered text into plain labels, waits on the handler, renders
 * wabei_layout to bytes and appends them to a list stored through the shared GsonUtil. Save mode
 * then returns schema and type to the caller, while share mode inserts the image into MediaStore,
 * opens a chooser, and onActivityResult deletes that image and finishes.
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
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.ExecutorServiceUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.MKLoaderDialog;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener, as the message receiver for HandlerHolder, and as the
 * EasyPermissions callback target, so permission results come back to the methods below.
 */
public class NewRecordSaveActivity extends GosBaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener, EasyPermissions.PermissionCallbacks {

    private String TAG = NewRecordSaveActivity.class.getSimpleName();
    private LinearLayout wabei_layout, main_lamp_layout, btn_layout;
    private ImageView moonlight_img,Egg_points_seekBar_img,pump_seekBar_img,wave_pump_modeA,wave_pump_modeB,adapt_img,create_qrCode;
    private TextView colorMode_tv,mode_tv,wave_pump_tv_modeA,wave_pump_tv_modeB,Egg_points_seekBar_tv,pump_seekBar_tv,name_tv,
            main_not_tv,depict_tv;
    private int colorIndex;
    /**
     * Filled from Intent extras in initData; enquire defaults to 0 and goes into the QR payload,
     * schema defaults to 1 and is only handed back on save.
     */
    private int data_mode,enquire,schema;
    /**
     * Raw setting arrays read by fixed index in initView; only data_other and
     * data_Maunal_Wave_Pump are guarded, the other two are indexed unconditionally.
     */
    private byte[] data_other,data_Maunal_Wave_Pump,data_Level_Main_Pump,data_Maunal_Skimmer;
    private String type;
    private boolean isExistMj, isSaveOrShare;
    private Button record_cancel_btn, next_btn;
    private EditText name_edit, depict_edit;
    private LinearLayout name_layout, depict_layout;
    private GsonUtil mGsonUtil;
    private HandlerUtils.HandlerHolder mHandler;
    private MKLoaderDialog mkLoaderDialog;
    private WarningAlertDialog mWarningAlertDialog;
    /**
     * Indexed by a pump mode byte, so valid modes are 0 to 6; entries 3 and 6 point at the same
     * drawable.
     */
    private int[] modeCheckLog = {R.drawable.constant_speed_check, R.drawable.fast_slow_check,
            R.drawable.ramp_check, R.drawable.opposite_check, R.drawable.random_check, R.drawable.sync_check,
            R.drawable.opposite_check
    };//模式
    private Bitmap logoBitmap;
    /**
     * Eleven level images, so the level byte read in initView must lie in 0 to 10.
     */
    private int[] seekBarImg = {R.drawable.qr_grade0,R.drawable.qr_grade1,R.drawable.qr_grade2,R.drawable.qr_grade3,R.drawable.qr_grade4,
            R.drawable.qr_grade5,R.drawable.qr_grade6,R.drawable.qr_grade7,R.drawable.qr_grade8,R.drawable.qr_grade9,R.drawable.qr_grade10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_record_save);
        setToolBar(true, getString(R.string.save_file));
        // initData must run first because initView reads the fields it fills; the handler is
        // created before any click can reach onClick.
        initData();
        initView();
        initEvent();
        initHandler();
    }

    private void initData() {
        Intent intent = getIntent();
        enquire = intent.getIntExtra("enquire_id",0);
        schema = intent.getIntExtra("schema",1);
        data_mode = intent.getIntExtra("data_mode", 0);
        type = intent.getStringExtra("type");
        isExistMj = intent.getBooleanExtra("isExistMj", false);
        data_other = intent.getByteArrayExtra("data_other");
        data_Maunal_Wave_Pump = intent.getByteArrayExtra("data_Maunal_Wave_Pump");
        data_Level_Main_Pump = intent.getByteArrayExtra("data_Level_Main_Pump");
        data_Maunal_Skimmer = intent.getByteArrayExtra("data_Maunal_Skimmer");
        isSaveOrShare = intent.getBooleanExtra("isSaveOrShare", false);//true代表保存，false代表分享
    }

    private void initView() {
        wabei_layout = findViewById(R.id.wabei_layout);
        main_lamp_layout = findViewById(R.id.main_lamp_layout);
        main_not_tv = findViewById(R.id.main_not_tv);
        moonlight_img = findViewById(R.id.moonlight_img);
        adapt_img = findViewById(R.id.adapt_img);
        colorMode_tv = findViewById(R.id.colorMode_tv);
        mode_tv = findViewById(R.id.mode_tv);
        wave_pump_modeA = findViewById(R.id.wave_pump_modeA);
        wave_pump_tv_modeA = findViewById(R.id.wave_pump_tv_modeA);
        wave_pump_modeB = findViewById(R.id.wave_pump_modeB);
        wave_pump_tv_modeB = findViewById(R.id.wave_pump_tv_modeB);
        Egg_points_seekBar_img = findViewById(R.id.Egg_points_seekBar_img);
        Egg_points_seekBar_tv = findViewById(R.id.Egg_points_seekBar_tv);
        pump_seekBar_img = findViewById(R.id.pump_seekBar_img);
        pump_seekBar_tv = findViewById(R.id.pump_seekBar_tv);
        name_tv = findViewById(R.id.name_tv);
        name_layout = findViewById(R.id.name_layout);
        name_edit = findViewById(R.id.name_edit);
        depict_tv = findViewById(R.id.depict_tv);
        depict_layout = findViewById(R.id.depict_layout);
        depict_edit = findViewById(R.id.depict_edit);
        create_qrCode = findViewById(R.id.create_qrCode);
        btn_layout = findViewById(R.id.btn_layout);
        record_cancel_btn = findViewById(R.id.record_cancel_btn);
        next_btn = findViewById(R.id.next_btn);
        // The same button either saves or shares, so its label follows isSaveOrShare.
        if (isSaveOrShare) {
            next_btn.setText(CommonUtil.getString(R.string.save));
        } else {
            next_btn.setText(CommonUtil.getString(R.string.Share));
        }
        mWarningAlertDialog = new WarningAlertDialog(this);
        mkLoaderDialog = new MKLoaderDialog(this);
        //1.判断是否使用主灯,使用主灯需要判断是否开启月光，色彩模式，什么模式
        if (isExistMj) {//使用主灯
            main_not_tv.setVisibility(View.GONE);
            main_lamp_layout.setVisibility(View.VISIBLE);
            //1.1判断是否开启月光
            if (data_other[10] == 0x00) {//关闭月光
                moonlight_img.setImageResource(R.drawable.moonlight_off);
            } else {
                moonlight_img.setImageResource(R.drawable.moonlight_on);
            }
            //1.2判断是否开启智能模式
            if (data_other[19] == 0x00) {//关闭
                adapt_img.setImageResource(R.drawable.adapt_model_off);
            } else {
                adapt_img.setImageResource(R.drawable.adapt_model_on);
            }
            //1.3判断色彩模式
            if (data_other[2] == 0x03) {
                colorMode_tv.setText(CommonUtil.getString(R.string.hint113));
            } else if (data_other[2] == 0x04) {
                colorMode_tv.setText(CommonUtil.getString(R.string.hint112));
            }
            //1.4 判断是什么模式
            if (data_mode == 0) {
                mode_tv.setText(CommonUtil.getString(R.string.manual_mode));
            } else {
                mode_tv.setText(CommonUtil.getString(R.string.auto_mode));
            }
        } else {
            main_not_tv.setVisibility(View.VISIBLE);
            main_lamp_layout.setVisibility(View.GONE);
        }
        // When this array is absent both pump rows keep their layout defaults; otherwise byte 1
        // picks the first pump's mode image from modeCheckLog.
        if (data_Maunal_Wave_Pump != null) {
            //波泵 - 手动模式
            int waveA_model = data_Maunal_Wave_Pump[1];
            //第一个波泵
            wave_pump_modeA.setImageResource(modeCheckLog[waveA_model]);
            //设置流量百分比，以及动态百分比
            if (data_Maunal_Wave_Pump[2] == 0x01) {
                // Byte 2 gives the sign and byte 3 the step in tens, so direction 0x01 with value
                // 3 shows "+30%", any other direction shows "-30%", and value 0 shows "0%" either
                // way.
                if (data_Maunal_Wave_Pump[3] == 0x00) {
                    wave_pump_tv_modeA.setText(data_Maunal_Wave_Pump[3] + "%");
                } else {
                    wave_pump_tv_modeA.setText("+" + data_Maunal_Wave_Pump[3] + "0%");
                }
            } else {
                if (data_Maunal_Wave_Pump[3] == 0x00) {
                    wave_pump_tv_modeA.setText(data_Maunal_Wave_Pump[3] + "%");
                } else {
                    wave_pump_tv_modeA.setText("-" + data_Maunal_Wave_Pump[3] + "0%");
                }
            }
            //第二个波泵
            switch (waveA_model) {
                // Modes 0, 4, 5 and 6 read the second pump at bytes 4 to 6, while modes 1 and 2
                // read it one byte later at 5 to 7; mode 3 or any other value sets nothing for the
                // second pump.
                case 0x00://固定
                case 0x04://随机
                case 0x05://同步
                case 0x06://对立
                    int waveB_model = data_Maunal_Wave_Pump[4];
                    wave_pump_modeB.setImageResource(modeCheckLog[waveB_model]);
                    //设置流量百分比，以及动态百分比
                    if (data_Maunal_Wave_Pump[5] == 0x01) {
                        if (data_Maunal_Wave_Pump[6] == 0x00) {
                            wave_pump_tv_modeB.setText(data_Maunal_Wave_Pump[6] + "%");
                        } else {
                            wave_pump_tv_modeB.setText("+" + data_Maunal_Wave_Pump[6] + "0%");
                        }
                    } else {
                        if (data_Maunal_Wave_Pump[6] == 0x00) {
                            wave_pump_tv_modeB.setText(data_Maunal_Wave_Pump[6] + "%");
                        } else {
                            wave_pump_tv_modeB.setText("-" + data_Maunal_Wave_Pump[6] + "0%");
                        }
                    }
                    break;
                case 0x01://快慢
                case 0x02://渐变
                    int waveB_model_02 = data_Maunal_Wave_Pump[5];
                    wave_pump_modeB.setImageResource(modeCheckLog[waveB_model_02]);
                    //设置流量百分比，以及动态百分比
                    if (data_Maunal_Wave_Pump[6] == 0x01) {
                        if (data_Maunal_Wave_Pump[7] == 0x00) {
                            wave_pump_tv_modeB.setText(data_Maunal_Wave_Pump[7] + "%");
                        } else {
                            wave_pump_tv_modeB.setText("+" + data_Maunal_Wave_Pump[7] + "0%");
                        }
                    } else {
                        if (data_Maunal_Wave_Pump[7] == 0x00) {
                            wave_pump_tv_modeB.setText(data_Maunal_Wave_Pump[7] + "%");
                        } else {
                            wave_pump_tv_modeB.setText("-" + data_Maunal_Wave_Pump[7] + "0%");
                        }
                    }
                    break;
            }
        }
        // Needs data_Maunal_Skimmer and data_Level_Main_Pump to be present with a level of 0 to 10
        // at index 1, matching seekBarImg; the label is the number followed by the Level string.
        Egg_points_seekBar_img.setImageResource(seekBarImg[data_Maunal_Skimmer[1]]);
        Egg_points_seekBar_tv.setText(data_Maunal_Skimmer[1] + CommonUtil.getString(R.string.Level));


        pump_seekBar_img.setImageResource(seekBarImg[data_Level_Main_Pump[1]]);
        pump_seekBar_tv.setText(data_Level_Main_Pump[1] + CommonUtil.getString(R.string.Level));

        // getDrawable(int) on Activity exists from API 21, so newer devices draw the icon into a
        // 40dp square bitmap, while older ones decode it at its resource size.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable logo = getDrawable(R.drawable.icon);
            logoBitmap = Bitmap.createBitmap(CommonUtil.dp2px(40),CommonUtil.dp2px(40), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(logoBitmap);
            logo.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            logo.draw(canvas);
        } else {
            logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        }

        // Encoding runs on the shared executor so the UI thread is not blocked; logoBitmap is
        // already set because the branch above runs first.
        ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
            @Override
            public void run() {
                // The payload joins type, the literal 1 and enquire with semicolons, so type "X"
                // and enquire 5 encode "X;1;5"; a null type becomes the text "null".
                final Bitmap result =
                        QRCodeEncoder.syncEncodeQRCode(type + ";1;" + enquire, CommonUtil.getDimen(R.dimen.x200), Color.BLACK, logoBitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // ImageView must be touched on the UI thread, hence runOnUiThread.
                        create_qrCode.setImageBitmap(result);
                    }
                });
            }
        });
    }

    private void initEvent() {
        record_cancel_btn.setOnClickListener(this);
        next_btn.setOnClickListener(this);
    }

    /**
     * The handler is only used for the delayed capture in onClick; handlerMessage receives nothing
     * useful.
     */
    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * No messages are sent to this handler, so the body stays empty.
     */
    @Override
    public void handlerMessage(Message msg) {

    }

    /**
     * 显示警告对话框
     */
    public void showWarningDialog(String text) {
        // The guard keeps a second call from re-showing a dialog that is already visible; the text
        // of a showing dialog is not replaced.
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(text);
            mWarningAlertDialog.show();
        }
    }

    /**
     * 显示正在加载对话框
     */
    public void showGifLoadingView() {
        if (!mkLoaderDialog.isShowing()) {
            mkLoaderDialog.show();
        }
    }

    /**
     * 取消正在加载对话框
     */
    public void dismissGifLoadingView() {
        if (mkLoaderDialog.isShowing()) {
            mkLoaderDialog.dismiss();
        }
    }

    /**
     * Request code for the share chooser, matched in onActivityResult to trigger the cleanup.
     */
    public static final int SHARE_IMAGE = 115;//分享图片

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_cancel_btn:
                finish();
                break;
            case R.id.next_btn:
                String stringName = name_edit.getText().toString();
                String stringDepict = depict_edit.getText().toString();
                // Both fields must be non-empty; otherwise the else branch shows a warning whose
                // text depends on save or share mode.
                if (!TextUtils.isEmpty(stringName) && !TextUtils.isEmpty(stringDepict)) {
                    // Sharing writes to the gallery, so before Android Q it needs
                    // WRITE_EXTERNAL_STORAGE; if missing, a request is shown and this click ends,
                    // so the user must press again after granting.
                    if (!isSaveOrShare && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                            && !requestCodeQRCodePermissions()) {
                        break;
                    }
                    // Edit fields are swapped for plain labels so the captured image shows the
                    // entered text without input boxes.
                    name_layout.setVisibility(View.GONE);
                    name_tv.setVisibility(View.VISIBLE);
                    name_tv.setText(stringName);
                    depict_layout.setVisibility(View.GONE);
                    depict_tv.setVisibility(View.VISIBLE);
                    depict_tv.setText(stringDepict);
                    // INVISIBLE rather than GONE keeps the button row's space, so the layout does
                    // not shift before capture.
                    btn_layout.setVisibility(View.INVISIBLE);
                    //这里具体需要保存或者分享看到的这个界面
                    showGifLoadingView();
                    // The capture runs 3000 ms later on the main thread, after the visibility
                    // changes above have been applied to the views.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //保存数据，包括保存图片
                            byte[] viewToBitmapByte = FileAndSDKUtils.getViewToBitmapByte(wabei_layout);
                            // Reads the stored list, appends this snapshot's bytes and writes it
                            // back; a missing list starts empty, and mGsonUtil is set in onResume,
                            // which always runs before a click.
                            List list = mGsonUtil.parseJsonFileData("tg_auto_Data");
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(viewToBitmapByte);
                            mGsonUtil.saveJsonFileData("tg_auto_Data", list);
                            dismissGifLoadingView();
                            // Save mode returns schema and type with RESULT_OK so the caller can
                            // act on the new record.
                            if (isSaveOrShare) {
                                Intent intent = new Intent();
                                intent.putExtra("schema",schema);
                                intent.putExtra("type", type);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {//分享
                                Bitmap bitmapFromByte = FileAndSDKUtils.getBitmapFromByte(viewToBitmapByte, 1);
                                String insertedPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmapFromByte, UUID.randomUUID()
                                        .toString() + ".png", "drawing");
                                // A null path means the gallery insert failed; the method then
                                // returns with the loading dialog gone and the buttons still
                                // invisible.
                                if (insertedPath == null) {
                                    return;
                                }
                                // Kept in a field so onActivityResult can find and delete the
                                // inserted image after the chooser returns.
                                imageUri = Uri.parse(insertedPath);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("image/*");
                                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                startActivityForResult(Intent.createChooser(intent, CommonUtil.getString(R.string.Share)), SHARE_IMAGE);
                            }
                        }
                    },3*1000);
                } else {
                    // Separate warning strings for save and share mode when a field is empty.
                    if (isSaveOrShare) {
                        showWarningDialog(CommonUtil.getString(R.string.hint117));
                    } else {
                        showWarningDialog(CommonUtil.getString(R.string.hint118));
                    }
                }
                break;
        }
    }

    /**
     * Set only when an image was inserted for sharing; reset to null once that image is deleted.
     */
    private Uri imageUri = null;

    /**
     * 在用户分享完图片返回来时马上删除本地相册图片
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleanup runs on any result code for SHARE_IMAGE, so the gallery copy is removed whether
        // or not the user actually shared.
        if (requestCode == SHARE_IMAGE) {//分享图片
            if (imageUri != null) {
                LogUtil.e(TAG, "分享完了就删除本地相册的图片");
                // 删除图片
                String path = FileAndSDKUtils.getImageAbsolutePath(this, imageUri);
                // Resolves the MediaStore URI to a file path, deletes that file, then broadcasts a
                // scan so the gallery drops the entry.
                FileAndSDKUtils.delFile(path);
                // 通知图库更新
                scanFileAsync(this, path);
                // Cleared so a second result cannot try to delete the same file again, then the
                // screen closes.
                imageUri = null;
                finish();
            }
        } else {
            LogUtil.e(TAG, "什么都没干");
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for the file URI so the media scanner refreshes that
     * path.
     */
    public void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so no menu selection falls through to the superclass.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume from the application object; the delayed save in onClick depends
        // on this being set.
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logs; the save or share flow does not resume here, so a new click is needed.
        LogUtil.e("TAG", "同意请求了");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * EasyPermissions re-invokes this method after the request is granted, but the method only
     * re-checks and its return value is then ignored.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private boolean requestCodeQRCodePermissions() {//存储权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Request one permission
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms
            );
            // False tells onClick to stop; the permission dialog is already shown at this point.
            return false;
        } else {
            return true;
        }
    }


}
