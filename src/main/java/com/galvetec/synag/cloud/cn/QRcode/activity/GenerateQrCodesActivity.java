/*
 * Builds a QR code bitmap from the intent's type and enquire id, shows it, and lets the user save
 * or share it with a caption typed into the edit box. onCreate must run initView, initData and
 * initEvent in that order, since the worker started in initData and the listeners in initEvent use
 * the views found first. Encoding runs on a background executor and results reach the views
 * through runOnUiThread, with the field result shared between both threads. Save and share
 * re-encode with a top logo and the caption, then write to the album or insert into MediaStore;
 * after sharing, onActivityResult deletes the inserted image. The edit box size measured on layout
 * caps how much caption text afterTextChanged allows.
 */
package com.galvetec.synag.cloud.cn.QRcode.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.GosControlModuleBaseActivity;
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.ExecutorServiceUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.galvetec.synag.cloud.cn.utils.InputMethodUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 由设备enquire生成二维码的界面
 */
public class GenerateQrCodesActivity extends GosControlModuleBaseActivity implements View.OnClickListener, TextWatcher, View.OnTouchListener, EasyPermissions.PermissionCallbacks {

    private String TAG = GenerateQrCodesActivity.class.getSimpleName();
    private ImageView grt_qr_codes_img;
    private EditText grt_qr_codes_edit;
    private Button save_btn;
    private int enquire;//传进来的enquire id
    private String type;//传进来的二维码的类型
    private int schema;//手动模式还是自动模式
    /**
     * Last encoded bitmap, written by worker threads and read on the UI thread; it is null until
     * the first encode finishes and is recycled in onDestroy.
     */
    private Bitmap result;
    private Bitmap logoBitmap;
    private Bitmap topLogoBitmap;
    /**
     * Starts empty so that the mode suffix appended in initData yields just a space plus the mode
     * for types other than MJ-L165.
     */
    private String titlText = "";
    /**
     * Written by the save worker and read inside its runOnUiThread block; null there selects the
     * failure toast.
     */
    private String saveUrl;
    private Button Share_btn;
    /**
     * Non-null only between a share's MediaStore insert and the deletion in onActivityResult.
     */
    private Uri imageUri;
    /**
     * Request code tying the share chooser to onActivityResult.
     */
    public static final int SHARE_IMAGE = 0x71;

    private ScrollView scrollView;
    private LinearLayout qr_codes_layout;
    private Button generate_codes_Cancel_btn;
    /**
     * Edit box size in pixels; both stay 0 until the first layout pass reports real values.
     */
    private int mWidth;
    private int mHeight;
    private String OldStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qr_codes);
        initView();
        initData();
        initEvent();
    }

    protected void initView() {
        grt_qr_codes_img = findViewById(R.id.grt_qr_codes_img);
        grt_qr_codes_edit = findViewById(R.id.grt_qr_codes_edit);
        save_btn = findViewById(R.id.save_btn);
        Share_btn = findViewById(R.id.Share_btn);
        generate_codes_Cancel_btn = findViewById(R.id.generate_codes_Cancel_btn);
        scrollView = findViewById(R.id.qr_codes_scroll);
        qr_codes_layout = findViewById(R.id.qr_codes_layout);
    }

    /**
     * Extras: enquire defaults to 0 and schema to 1 (auto); type has no default, and type.equals
     * throws NullPointerException if the extra is missing.
     */
    protected void initData() {
        Intent intent = getIntent();
        enquire = intent.getIntExtra("enquire_id", 0);
        schema = intent.getIntExtra("schema", 1);
        type = intent.getStringExtra("type");
        // From API 21 the icon is drawn onto an ARGB_8888 canvas at its intrinsic size, which
        // turns a vector drawable into a bitmap; older releases decode the resource directly.
        if (Build.VERSION.SDK_INT >= 21) {
            Drawable vectorDrawable = getDrawable(R.drawable.svg_icon);
            logoBitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(logoBitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.svg_icon);
        }

        topLogoBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.qr_galvetec_logo);
        // titlText is set here only for type "MJ-L165"; other types show the mode alone. The mode
        // suffix below is appended for every type.
        if (type.equals("MJ-L165")) {
            titlText = CommonUtil.getString(R.string.wifi_led);
        }
        // Only 0 means manual; every other value is treated as auto. Example: type "MJ-L165" with
        // schema 0 gives the wifi_led string, a space, then manual_mode.
        if (schema == 0) {
            titlText += " " + CommonUtil.getString(R.string.manual_mode);
        } else {
            titlText += " " + CommonUtil.getString(R.string.auto_mode);
        }
        // The encoded content is type and enquire joined by ';', e.g. "MJ-L165;12". The preview
        // passes null as the last bitmap, so only the save and share paths add topLogoBitmap.
        ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
            @Override
            public void run() {
                result = QRCodeEncoder.syncEncodeQRCode((type + ";" + enquire), titlText, CommonUtil.getDimen(R.dimen.x14), CommonUtil.getDimen(R.dimen.x300), Color.BLACK, Color.WHITE, logoBitmap, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        grt_qr_codes_img.setImageBitmap(result);
                    }
                });
            }
        });
    }

    protected void initEvent() {
        save_btn.setOnClickListener(this);
        Share_btn.setOnClickListener(this);
        generate_codes_Cancel_btn.setOnClickListener(this);
        qr_codes_layout.setOnTouchListener(this);
        grt_qr_codes_edit.addTextChangedListener(this);
        // Fires on every layout pass and is never removed, so mWidth and mHeight follow the edit
        // box's current size.
        grt_qr_codes_edit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWidth = grt_qr_codes_edit.getWidth();
                int mWidth2 = grt_qr_codes_edit.getMeasuredHeight();
                mHeight = grt_qr_codes_edit.getHeight();
                LogUtil.e(TAG, "onGlobalLayout: width = " + mWidth + "   height = " + mHeight + "***" + mWidth2);
            }
        });
    }

    /**
     * Returning false leaves the event to normal handling. The 500 ms delay lets the keyboard
     * appear before scrolling to the bottom, keeping the edit box visible.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.qr_codes_layout:
                hideKeyBoard();
                break;
            case R.id.grt_qr_codes_edit:
                showKeyBoard();
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
                break;
        }
        return false;
    }

    /**
     * Focusability is set first so the input method has a focused view to attach to.
     */
    private void showKeyBoard() {
        grt_qr_codes_edit.setFocusable(true);
        grt_qr_codes_edit.setFocusableInTouchMode(true);
        InputMethodUtils.showInputMethod(grt_qr_codes_edit);
    }


    /**
     * Save and share run only if storage permission is already granted; otherwise a request is
     * started and the tap does nothing, so the user must tap again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                hideKeyBoard();
                if (requestCodeQRCodePermissions()) {
                    ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                        @Override
                        public void run() {
                            result = QRCodeEncoder.syncEncodeQRCode((type + ";" + enquire), titlText, CommonUtil.getDimen(R.dimen.x14), CommonUtil.getDimen(R.dimen.x300), Color.BLACK, Color.WHITE, logoBitmap, topLogoBitmap);
                            // Adds the current caption text to the freshly encoded code.
                            result = QRCodeEncoder.getNewBitMap(result, grt_qr_codes_edit.getText().toString());
                            saveUrl = FileAndSDKUtils.saveCroppedImage(GenerateQrCodesActivity.this, result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (saveUrl != null) {
                                        MyToastUtils.showToast(GenerateQrCodesActivity.this, CommonUtil.getString(R.string.Image_saved_to_system_album), Toast.LENGTH_LONG);
                                    } else {
                                        MyToastUtils.showToast(GenerateQrCodesActivity.this, CommonUtil.getString(R.string.Image_save_failed), Toast.LENGTH_LONG);
                                    }
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.Share_btn:
                hideKeyBoard();
                if (requestCodeQRCodePermissions()) {
                    ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
                        @Override
                        public void run() {
                            // OldStr is not assigned in this class, so it is null and equals
                            // returns false for any text; each share therefore re-encodes with the
                            // caption.
                            if (!grt_qr_codes_edit.getText().toString().equals(OldStr)) {
                                result = QRCodeEncoder.syncEncodeQRCode((type + ";" + enquire), titlText, CommonUtil.getDimen(R.dimen.x14), CommonUtil.getDimen(R.dimen.x300), Color.BLACK, Color.WHITE, logoBitmap, topLogoBitmap);
                                result = QRCodeEncoder.getNewBitMap(result, grt_qr_codes_edit.getText().toString());
                            }
                            // insertImage returns null when the insert fails, and the share is
                            // then dropped without a message.
                            String imageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), result, null, null);
                            if (imageUrl == null) {
                                return;
                            }
                            imageUri = Uri.parse(imageUrl);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            startActivityForResult(Intent.createChooser(intent, CommonUtil.getString(R.string.Share)), SHARE_IMAGE);
                        }
                    });
                }
                break;
            case R.id.generate_codes_Cancel_btn:
                hideKeyBoard();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Allowed lines h = floor((mHeight - 10) / font height), and the limit is (mWidth - 20) * h
     * pixels of single-line text width. Example: mHeight 130 and font height 40 give h = 3; mWidth
     * 320 gives a limit of 900 px. Deleting from the Editable triggers this method again, so it
     * keeps removing the character before the cursor until the text fits.
     */
    @Override
    public void afterTextChanged(Editable s) {
        LogUtil.e(TAG, "afterTextChanged----");
        TextPaint paint = grt_qr_codes_edit.getPaint();
        float width = GetTextWidth(s.toString(), grt_qr_codes_edit.getTextSize());
        float height = getFontHeight(paint);
        int h = (int) Math.floor(Double.valueOf(mHeight - 10) / Double.valueOf(height));
        int start = grt_qr_codes_edit.getSelectionStart();
        int end = grt_qr_codes_edit.getSelectionEnd();
        // 文本超出输入框可显示的行数时删除刚输入的字符
        if (width > ((mWidth - 20) * h)) {
            s.delete(start - 1, end);
            grt_qr_codes_edit.setSelection(s.length());
        }
    }

    /**
     *获取文本显示长度
     */
    public static float GetTextWidth(String Text, float textSize) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        return paint.measureText(Text);
    }

    /**
     * 获取当前字体的高度
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Checks the permission on each resume, prompting again while it is not granted.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestCodeQRCodePermissions();
    }

    /**
     * Runs whatever resultCode is returned: the image inserted for sharing is deleted, the media
     * scanner is told so the gallery drops it, and imageUri is cleared so a repeated result does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode=" + requestCode);
        if (requestCode == SHARE_IMAGE) {
            if (imageUri != null) {//分享完了就删除本地相册的图片
                LogUtil.e(TAG, "分享完了就删除本地相册的图片");
                String imgPath = FileAndSDKUtils.getImageAbsolutePath(this, imageUri);
                FileAndSDKUtils.delFile(imgPath);
                scanFileAsync(this,imgPath);
                imageUri = null;
            }
        }
    }

    /**
     * result is null-checked because encoding may not have finished; both logo bitmaps are set in
     * initData before any destroy.
     */
    @Override
    protected void onDestroy() {
        if (!logoBitmap.isRecycled()){
            logoBitmap.recycle();
        }
        if (!topLogoBitmap.isRecycled()){
            topLogoBitmap.recycle();
        }
        if (result != null && !result.isRecycled()){
            result.recycle();
        }
        super.onDestroy();
    }

    /**
     * 通知媒体(图片)数据库更新
     *
     * @param context
     */
    public void scanFileAsync(Context context, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied and
     * re-run methods marked with AfterPermissionGranted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }


    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;

    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is already held. When a grant later arrives for
     * request code 1, EasyPermissions re-invokes this method and its return value is ignored.
     */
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
