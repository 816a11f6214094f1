/*
 * Shows saved lighting records as a card gallery under a row of level titles, and lets the user
 * import records by QR scan, delete them or share them as images. The title list mRData is a
 * navigation stack: at the top level the gallery shows the schema images, and tapping card 0 opens
 * the manual list while any other card opens the auto list. Import runs from the scan dialog
 * through text parsing, an OkHttpTool request answered through mHandler, handlerMessage,
 * RecordSaveActivity and onActivityResult, which reloads the matching list. The fields mRData,
 * currentTitlePos, currentImagePos, schema and bitBytes are shared by all these paths and must
 * stay consistent.
 */
package com.galvetec.synag.cloud.cn.RecordModule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.utils.QRUtils;

import com.leochuan.CenterSnapHelper;
import com.leochuan.GalleryLayoutManager;
import com.leochuan.ScrollHelper;
import com.leochuan.ViewPagerLayoutManager;
import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.adapter.LoadImageAdapter;
import com.galvetec.synag.cloud.cn.RecordModule.adapter.TitleRecycleAdapter;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpTool;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.DataDecodeUtil;
import com.galvetec.synag.cloud.cn.utils.ExecutorServiceUtil;
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.dialog.MKLoaderDialog;
import com.galvetec.synag.cloud.cn.view.dialog.SelectScanningModeDialog;
import com.galvetec.synag.cloud.cn.view.dialog.WarningAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements its own click, gallery-item, permission and handler callbacks, so every UI, network
 * and permission event for the screen lands in this one object.
 */
public class RecordManageActivity extends GosBaseActivity implements
        View.OnClickListener,
        LoadImageAdapter.OnItemClickListener,
        EasyPermissions.PermissionCallbacks,
        HandlerUtils.OnReceiveMessageListener {

    private String TAG = RecordManageActivity.class.getSimpleName();
    /**
     * 图片选择导航
     */
    private RecyclerView manageRecycler;
    private TitleRecycleAdapter titleRecycleAdapter;
    /**
     * 图片
     */
    private RecyclerView image_manageRecycler;
    private LoadImageAdapter loadImageAdapter;
    private GalleryLayoutManager galleryLayoutManager;
    /**
     * 删除，分享，导入
     */
    private Button import_btn, delete_btn, share_btn;

    /**
     * 记录最后的标题位置
     */
    private int currentTitlePos;
    /**
     * 记录当前图片位置
     */
    private int currentImagePos;
    /**
     * 记录滑动的图片位置
     */
    private int ScrollPos;
    /**
     * 存放标题数据
     */
    List<String> mRData = new ArrayList<>();
    /**
     * Byte arrays behind the gallery cards, taken from GosApplication for the current level;
     * delete removes entries from this same list, and share reads the entry at the gallery's
     * current position.
     */
    private List<byte[]> bitBytes;

    private QrConfig options;
    /**
     * Request code for RecordSaveActivity; its result is handled in the REQUEST_SAVE branch of
     * onActivityResult.
     */
    private static int REQUEST_SAVE = 114;
    private SelectScanningModeDialog mSelectScanningModeDialog;
    private MKLoaderDialog mkLoaderDialog;
    private WarningAlertDialog mWarningAlertDialog;
    private GsonUtil mGsonUtil;
    /**
     * 分享
     */
    public static final int SHARE_IMAGE = 115;
    /**
     * Kept from the moment the share chooser starts until its result returns, so the temporary
     * media-store image can be deleted afterwards; it is cleared once that is done.
     */
    private Uri imageUri;
    /**
     * 0 while the manual list is loaded and 1 while the auto list is loaded; it sets the
     * button-enable threshold and the offset that delete uses to map a gallery position to a
     * stored JSON entry.
     */
    private int schema;

    //网络请求消息类型
    private enum RecordManage_key {
        /**
         * Ordinals of these constants travel as Message.what and arg1 and are turned back with
         * values()[...], so reordering them changes how responses are routed.
         */
        GET_QR_CODE_DATA,
        REQUEST_TIMEOUT,
        REQUEST_FAILED;
    }

    private String[] deviceTypeStrs = {
            CommonUtil.getString(R.string.wifi_led)
    };

    /**
     * The order matters: initData uses the recycler views created in initView, and initEvent
     * attaches listeners to the adapters created in initData. The handler is created last, which
     * is enough because a request is only sent after a user action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_manage);
        setToolBar(true, getString(R.string.record_manage));

        initView();
        initData();
        initEvent();
        initHandler();
    }

    /**
     * Every item returns true; home calls finish() directly and so skips the one-level title pop
     * that onBackPressed performs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://home按钮
                finish();
                break;
        }
        return true;
    }

    /**
     * Each show/dismiss helper checks isShowing first, so repeated calls neither stack dialogs nor
     * dismiss one that is not shown.
     */
    public void showSelectScanningModeDialog() {
        if (!mSelectScanningModeDialog.isShowing()) {
            mSelectScanningModeDialog.show();
        }
    }

    public void showGifLoadingView() {
        if (!mkLoaderDialog.isShowing()) {
            mkLoaderDialog.show();

        }
    }

    public void dismissGifLoadingView() {
        if (mkLoaderDialog.isShowing()) {
            mkLoaderDialog.dismiss();
        }
    }

    /**
     * The warning dialog is shared by both messages; if it is already showing, the new text is not
     * applied and the text on screen stays.
     */
    public void showQr_code_error() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_code_being));
            mWarningAlertDialog.show();
        }
    }

    public void showNetwork_unavailable() {
        if (!mWarningAlertDialog.isShowing()) {
            mWarningAlertDialog.setmText(CommonUtil.getString(R.string.The_internet_is_not));
            mWarningAlertDialog.show();
        }
    }

    /**
     * 初始化Handler
     */
    private HandlerUtils.HandlerHolder mHandler;

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * msg.what is the ordinal of the response kind; for timeouts and failures, arg1 carries the
     * ordinal of the request that failed, and only GET_QR_CODE_DATA is acted on.
     */
    @Override
    public void handlerMessage(Message msg) {
        RecordManage_key recordManage_key = RecordManage_key.values()[msg.what];
        switch (recordManage_key) {
            case GET_QR_CODE_DATA:
                try {
                    //关闭加载动画
                    dismissGifLoadingView();
                    JSONObject scanResultJson = new JSONObject((String) msg.obj);
                    String shareData = (String) scanResultJson.get("shareData");
                    Integer runMode = (Integer) scanResultJson.get("runMode");
                    String type = (String) scanResultJson.get("deviceType");

                    // shareData is decoded into raw bytes; the byte at index 20 is forwarded as
                    // colorIndex, and bytes 21 to 26 or the whole array feed the manual or auto
                    // payload below.
                    byte[] mData = DataDecodeUtil.analysisData(shareData);
                    int color = mData[20];
                    Intent intent = new Intent(this, RecordSaveActivity.class);
                    intent.putExtra("schema", runMode);
                    intent.putExtra("enquire_id", enquire_Id);
                    intent.putExtra("type", type);
                    intent.putExtra("colorIndex", color);
                    intent.putExtra("isSaveOrShare", true);//为了区分是保存和修改参数
                    intent.putExtra("isWhiteOrBlue", isWhiteOrBlue);//扫描显示不同蓝颜色
                    // runMode 0 sends a single ManualEntity built from six consecutive bytes; any
                    // other runMode sends the list parsed from the full array under "lists".
                    if (runMode == 0) {
                        intent.putExtra("manualMJdata", new ManualEntity(mData[21], mData[22], mData[23], mData[24], mData[25], mData[26]));
                    } else {
                        intent.putExtra("lists", DataDecodeUtil.parseQRcodeAutoData(mData));
                    }
                    // The outcome of the save screen comes back in the REQUEST_SAVE branch, which
                    // switches the title and gallery to the saved mode.
                    startActivityForResult(intent, REQUEST_SAVE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_TIMEOUT:
                // arg1 holds the ordinal of the request that timed out, so the same timeout
                // message can serve several request kinds.
                RecordManage_key recordManage_key3 = RecordManage_key.values()[msg.arg1];
                switch (recordManage_key3) {
                    case GET_QR_CODE_DATA:
                        LogUtil.e(TAG, "查询二维码数据超时");
                        dismissGifLoadingView();
                        showNetwork_unavailable();
                        break;
                    default:
                        break;
                }
                break;
            case REQUEST_FAILED:
                RecordManage_key recordManage_key2 = RecordManage_key.values()[msg.arg1];
                switch (recordManage_key2) {
                    case GET_QR_CODE_DATA:
                        LogUtil.e(TAG, "查询二维码数据失败");
                        dismissGifLoadingView();
                        showQr_code_error();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds both recyclers and the three dialogs; this must run before initData and initEvent,
     * which use these references.
     */
    private void initView() {
        manageRecycler = (RecyclerView) findViewById(R.id.manageRecycler);
        manageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        manageRecycler.setItemAnimator(new DefaultItemAnimator());

        image_manageRecycler = (RecyclerView) findViewById(R.id.image_manageRecycler);
        galleryLayoutManager = new GalleryLayoutManager(this, CommonUtil.dp2px(10));
        image_manageRecycler.setLayoutManager(galleryLayoutManager);
        // Min and max alpha are both 1, so selected and unselected cards are drawn with the same
        // opacity; only angle and spacing tell them apart.
        galleryLayoutManager.setItemSpace(-200);
        galleryLayoutManager.setAngle(20f);//设置切换的倾斜角
        galleryLayoutManager.setMaxAlpha(1f);//设置选中item与非选中item之间的透明度差异，0到1
        galleryLayoutManager.setMinAlpha(1f);//设置选中item与非选中item之间的透明度差异，0到1
        galleryLayoutManager.setMoveSpeed(1f);//手指点击或滑动item居中时的移动速度
        galleryLayoutManager.setInfinite(false);//设置是否无限循环滑动
        galleryLayoutManager.setRotateFromEdge(true);//滚动布局时当选中item在边缘位置时也会倾斜
        galleryLayoutManager.setEnableBringCenterToFront(true);//选中的item会后其他items渲染
        // Snapping keeps one card centred, and delete and share use that centred card via
        // getCurrentPosition.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();//居中滑动
        centerSnapHelper.attachToRecyclerView(image_manageRecycler);//image_manageRecycler设置居中滑动
        /**
         * 删除，分享，导入
         */
        import_btn = (Button) findViewById(R.id.record_import_btn);
        delete_btn = (Button) findViewById(R.id.record_delete_btn);
        share_btn = (Button) findViewById(R.id.record_share_btn);

        mSelectScanningModeDialog = new SelectScanningModeDialog(this);
        mkLoaderDialog = new MKLoaderDialog(this);
        mWarningAlertDialog = new WarningAlertDialog(this);
    }

    /**
     * The title stack starts with a single top-level entry, so currentTitlePos 0 matches
     * mRData.size() - 1 from the start.
     */
    private void initData() {
        options = GosApplication.getGosApplication().getQrConfig();//扫描二维码参数

        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        mRData.add(CommonUtil.getString(R.string.wifi_led));//设置第一个 Wifi LED
        titleRecycleAdapter = new TitleRecycleAdapter(this, mRData);
        manageRecycler.setAdapter(titleRecycleAdapter);
        titleRecycleAdapter.notifyDataSetChanged();
        // After each change to the title list the code scrolls to its last entry so the deepest
        // level stays in view; the same step follows every later change.
        manageRecycler.smoothScrollToPosition(mRData.size() - 1);

        //档案管理 中间图片适配器
        loadImageAdapter = new LoadImageAdapter(this, GosApplication.getGosApplication().getSchemaBitBytes());
        image_manageRecycler.setAdapter(loadImageAdapter);
    }

    /**
     * Wires the buttons, the title row, the gallery page listener and the scan dialog; the title
     * listener trims mRData, so it depends on the list set up in initData.
     */
    private void initEvent() {
        loadImageAdapter.setOnItemClickListener(this);
        import_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);

        /**
         * 点击导航栏返回到对应层级
         */
        titleRecycleAdapter.setOnItemClickListener(new TitleRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.e(TAG, "选择导航栏的位置=====" + position);
                // Tapping any title other than the current one drops every entry after it; for
                // example titles [Wifi LED, Manual] with a tap on 0 remove index 1, reload the
                // schema images through SelectTitle(0) and disable the buttons.
                if (position != currentTitlePos) {
                    for (int i = mRData.size() - 1; i > position; i--) {
                        mRData.remove(i);
                    }
                    manageRecycler.setAdapter(titleRecycleAdapter);
                    titleRecycleAdapter.notifyDataSetChanged();
                    manageRecycler.smoothScrollToPosition(mRData.size() - 1);
                    SelectTitle(position);
                    setBtnEnabled(false);
                }
                // Because trimming leaves position as the last index, currentTitlePos keeps the
                // rule currentTitlePos == mRData.size() - 1 that onBackPressed relies on.
                currentTitlePos = position;
            }
        });
        galleryLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                LogUtil.e(TAG, "选中" + position);
                LogUtil.e("Zorro", "选中" + position);
                ScrollPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e(TAG, "onPageScrollStateChanged==========" + state);
                if (state == RecyclerView.SCROLL_STATE_DRAGGING || state == RecyclerView.SCROLL_STATE_SETTLING) {
                    setBtnEnabled(false);//删除、分享按钮
                } else {
                    int currentPos = galleryLayoutManager.getCurrentPosition();
                    if (schema == 0) {
                        if (currentPos > 2) {
                            setBtnEnabled(true);
                        } else {
                            setBtnEnabled(false);
                        }
                    } else if (schema == 1) {
                        if (currentPos > 3) {
                            setBtnEnabled(true);
                        } else {
                            setBtnEnabled(false);
                        }
                    }

                }
            }
        });

        //扫描监听回调
        mSelectScanningModeDialog.setmScanLisenet(new SelectScanningModeDialog.OnScanResultDialogLisenet() {
            @Override
            public void onScanSuccess(String result) {
                showGifLoadingView();
                LogUtil.e(TAG, "扫描结果:" + result);
                // The scan text is split on ';'. With two parts it is type;id and the blue flag is
                // off. With three or more it is type;flag;id, and any flag other than "0" turns it on; for
                // example "X;1;42" gives id 42 with the flag on.
                if (result != null && !"".equals(result) && result.contains(";")) {
                    String split[] = result.split(";");
                    if (split.length == 2) {
                        LogUtil.e(TAG, "扫描出请求ID是:" + split[1]);
                        // A non-numeric id becomes 0 here, but the raw string still goes to
                        // checkScanCodeResult, and sendOkHttp's own parse of it then fails into
                        // the error path.
                        enquire_Id = parseIdOrZero(split[1]);
                        isWhiteOrBlue = false;
                        checkScanCodeResult(split[0], split[1]);
                    } else if (split.length >= 3) {
                        LogUtil.e(TAG, "扫描出请求ID是:" + split[2]);
                        enquire_Id = parseIdOrZero(split[2]);
                        isWhiteOrBlue = split[1].equals("0") ? false : true;
                        checkScanCodeResult(split[0], split[2]);
                    } else {
                        dismissGifLoadingView();
                        showQr_code_error();
                    }
                } else {
                    LogUtil.e(TAG, "扫描数据内容为空或不匹配1");
                    /**
                     * 关闭动画
                     */
                    dismissGifLoadingView();
                    //提示二维码错误码
                    showQr_code_error();
                }
            }

            @Override
            public void onScanFailure() {
                LogUtil.e(TAG, "扫描数据内容失败");
                /**
                 * 关闭动画
                 */
                dismissGifLoadingView();
                //提示二维码错误码
                showQr_code_error();
            }
        });
    }

    /**
     * Back pops one title level before leaving: with currentTitlePos 1, index 1 is removed, the
     * position becomes 0 and the schema images reload; only at level 0 does the activity close.
     */
    @Override
    public void onBackPressed() {
        if (currentTitlePos > 0) {
            mRData.remove(currentTitlePos);
            currentTitlePos = currentTitlePos - 1;
            manageRecycler.setAdapter(titleRecycleAdapter);
            titleRecycleAdapter.notifyDataSetChanged();
            manageRecycler.smoothScrollToPosition(mRData.size() - 1);
            SelectTitle(currentTitlePos);
            setBtnEnabled(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Level 1 reloads the mode list picked earlier (currentImagePos 0 gives manual, any other
     * value gives auto) and sets schema to match; any other level loads the schema images and
     * leaves schema as it was. A new adapter is built, so the item click listener has to be
     * attached again.
     */
    private void SelectTitle(int position) {
        if (position == 1) {
            if (currentImagePos == 0) {
                bitBytes = GosApplication.getGosApplication().getManualBitBytes();
                schema = 0;
            } else {
                bitBytes = GosApplication.getGosApplication().getAutoBitBytes();
                schema = 1;
            }

        } else {
            bitBytes = GosApplication.getGosApplication().getSchemaBitBytes();
        }
        loadImageAdapter = new LoadImageAdapter(this, bitBytes);
        image_manageRecycler.setAdapter(loadImageAdapter);
        loadImageAdapter.notifyDataSetChanged();
        loadImageAdapter.setOnItemClickListener(this);
    }

    /**
     * 查询二维码数据
     */
    private void checkScanCodeResult(String type, String enquire_id) {
        if ("MJ-L165".equals(type)) {
            sendOkHttp(enquire_id);
        } else {
            LogUtil.e(TAG, "扫描图片数据类型不匹配");
            /**
             * 关闭动画
             */
            dismissGifLoadingView();
            //提示二维码错误码
            showQr_code_error();
        }
    }

    /**
     * The three ordinals let OkHttpTool post success, timeout and failure to mHandler in a form
     * handlerMessage can decode. Integer.parseInt throws on a non-numeric id; the catch then
     * closes the loader and shows the code error, so no request is sent.
     */
    private void sendOkHttp(String enquire_id) {
        try {
            OkHttpTool.getInstantiation().sendOkHttp(RecordManageActivity.this,
                    GosApplication.ENQUIRE_QR_CODE_DATA,
                    RecordManage_key.GET_QR_CODE_DATA.ordinal(),
                    RecordManage_key.REQUEST_TIMEOUT.ordinal(),
                    RecordManage_key.REQUEST_FAILED.ordinal(),
                    new OkHttpEntity(
                            Integer.valueOf(Integer.parseInt(enquire_id)),
                            "YOUR_AUTH_TOKEN",
                            1), 1, mHandler);
        } catch (Exception e) {
            LogUtil.e(TAG, "扫描图片二维码数据格式不匹配");
            /**
             * 关闭动画
             */
            dismissGifLoadingView();
            //提示二维码错误码
            showQr_code_error();
            e.printStackTrace();
        }
    }

    /**
     * Set from the scan text and forwarded to RecordSaveActivity as "enquire_id" and
     * "isWhiteOrBlue" when the query answer arrives.
     */
    private int enquire_Id;
    private boolean isWhiteOrBlue;

    /**
     * "42" gives 42; empty, non-numeric or out-of-range text gives 0 instead of throwing.
     */
    private static int parseIdOrZero(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 按钮状态
     */
    public void setBtnEnabled(boolean isBtnEnabled) {
        delete_btn.setEnabled(isBtnEnabled);
        share_btn.setEnabled(isBtnEnabled);
    }

    /**
     * When the last title is already a mode title the user is inside a list, so a tap only centres
     * that card. At the top level, tap 0 opens the manual list and any other tap adds the auto
     * title. currentTitlePos is set to the new last index to keep the stack rule.
     */
    @Override
    public void onItemClick(View view, int pos) {
        //判断最后一个元素是不是自动模式或者是手动模式
        final List<String> existList = mRData;
        final String s = existList.get(existList.size() - 1);
        if (s.equals(CommonUtil.getString(R.string.auto_mode)) || s.equals(CommonUtil.getString(R.string.manual_mode))) {
            //滚动到选中的位置
            ScrollHelper.smoothScrollToTargetView(image_manageRecycler, view);
        } else {
            SelectImage(pos);
            //添加标题
            if (pos == 0) {
                mRData.add(CommonUtil.getString(R.string.manual_mode));
            } else {
                mRData.add(CommonUtil.getString(R.string.auto_mode));
            }
            currentTitlePos = mRData.size() - 1;
            currentImagePos = pos;
            titleRecycleAdapter.notifyDataSetChanged();
            setBtnEnabled(false);
        }
    }

    /**
     * 选择图片
     */
    private void SelectImage(int pos) {
        if (pos == 0) {
            bitBytes = GosApplication.getGosApplication().getManualBitBytes();
            LogUtil.e(TAG, "bitBytes.size()====" + bitBytes.size());
            schema = 0;
        } else if (pos == 1) {
            bitBytes = GosApplication.getGosApplication().getAutoBitBytes();
            schema = 1;
        }
        loadImageAdapter.setBitmapBtyes(bitBytes);
        loadImageAdapter.notifyDataSetChanged();
        image_manageRecycler.smoothScrollToPosition(0);
    }

    /**
     * Delete removes the stored JSON entry first, rewrites the file, then drops the same card from
     * bitBytes; for example schema 0 at position 5 removes JSON index 2 and card 5, then scrolls
     * to 4. Share writes the card to the media store under a random name, and a null path ends the
     * click without sharing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_import_btn:
                showSelectScanningModeDialog();
                break;
            case R.id.record_delete_btn:
                int current = galleryLayoutManager.getCurrentPosition();
                LogUtil.e(TAG, "删除按钮点击的位置=========" + current);
                if (schema == 0) {
                    List mManualdatas = mGsonUtil.parseJsonFileData("MJ_L1B_Manual_Data");
                    mManualdatas.remove(current - 3);
                    mGsonUtil.saveJsonFileData("MJ_L1B_Manual_Data", mManualdatas);
                } else {
                    List mAutoDatas = mGsonUtil.parseJsonFileData("MJ_L1B_Auto_Data");
                    mAutoDatas.remove(current - 4);
                    mGsonUtil.saveJsonFileData("MJ_L1B_Auto_Data", mAutoDatas);
                }
                bitBytes.remove(current);
                loadImageAdapter.setBitmapBtyes(bitBytes);
                loadImageAdapter.notifyDataSetChanged();
                image_manageRecycler.smoothScrollToPosition(current - 1);
                break;
            case R.id.record_share_btn:
                int currentSharePos = galleryLayoutManager.getCurrentPosition();
                LogUtil.e(TAG, "分享按钮点击的位置=========" + currentSharePos);
                Bitmap bitmap = FileAndSDKUtils.getBitmapFromByte(bitBytes.get(currentSharePos), 1);
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, UUID.randomUUID().toString() + ".png", "drawing");
                if (path == null) {
                    break;
                }
                imageUri = Uri.parse(path);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivityForResult(Intent.createChooser(share, CommonUtil.getString(R.string.Share)), SHARE_IMAGE);
                break;
        }
    }


    /**
     * The branches are told apart only by request code, and each handles one flow: scanner, album,
     * save screen or share chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "onActivityResult-------------");
        LogUtil.e(TAG, "requestCode=" + requestCode);
        // The scan dialog's request codes must stay distinct from REQUEST_SAVE and SHARE_IMAGE so
        // each result reaches its own branch.
        if (requestCode == SelectScanningModeDialog.REQUEST_CODE) {//扫描二维码
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle.getInt("result_type") == 1) {//图片解析
                } else if (bundle.getInt("result_type") == 2) {//条形码
                }
            } else {
                LogUtil.e(TAG, "扫描data数据内容为空1");
            }
        } else if (requestCode == SelectScanningModeDialog.REQUEST_IMAGE) {//打开相册
            //从相册中扫描二维码
            if (resultCode == RESULT_OK) {
                // The picked album image is decoded to a bitmap and handed to recognitionLocation,
                // which reports through the scan result callback just as a camera scan would.
                recognitionLocation(FileAndSDKUtils.decodeUri(this, data.getData(), 200, 200));
            }
        } else if (requestCode == REQUEST_SAVE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // This local schema shadows the field; the field itself is updated by
                    // SelectImage(schema) further down.
                    int schema = data.getIntExtra("schema", 0);
                    data.getStringExtra("type");

                    // The last title is made to match the saved mode, replacing the other mode's
                    // title if present; for example [Wifi LED, Auto] with a manual save becomes
                    // [Wifi LED, Manual], and [Wifi LED] becomes [Wifi LED, Manual].
                    if (schema == 0) {
                        if (!mRData.contains(CommonUtil.getString(R.string.manual_mode))) {
                            if (mRData.contains(CommonUtil.getString(R.string.auto_mode))) {
                                mRData.remove(mRData.size() - 1);
                            }
                            mRData.add(CommonUtil.getString(R.string.manual_mode));
                        }
                    } else {
                        if (!mRData.contains(CommonUtil.getString(R.string.auto_mode))) {
                            if (mRData.contains(CommonUtil.getString(R.string.manual_mode))) {
                                mRData.remove(mRData.size() - 1);
                            }

                            mRData.add(CommonUtil.getString(R.string.auto_mode));
                        }
                    }
                    currentTitlePos = mRData.size() - 1;
                    currentImagePos = schema;
                    titleRecycleAdapter.notifyDataSetChanged();
                    SelectImage(schema);
                    // Scrolls to the final card of the reloaded list, the position of the newest
                    // record.
                    image_manageRecycler.smoothScrollToPosition(bitBytes.size() - 1);
                } else {
                    LogUtil.e(TAG, "档案管理data数据内容为空1");
                }
            } else {
                LogUtil.e(TAG, "档案管理data数据内容不成功");
            }
        } else if (requestCode == SHARE_IMAGE) {
            // After the share chooser returns, the temporary image is deleted and a media scan is
            // broadcast for its path so the system gallery index forgets it.
            if (imageUri != null) {
                LogUtil.e(TAG, "分享完了就删除本地相册的图片");
                String imageAbsolutePath = FileAndSDKUtils.getImageAbsolutePath(this, imageUri);
                FileAndSDKUtils.delFile(imageAbsolutePath);
                scanFileAsync(this, imageAbsolutePath);
                imageUri = null;
            }
        } else {
            LogUtil.e(TAG, "什么都没干");
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for the given path; the broadcast returns at once and
     * the rescan runs later.
     */
    public void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    /**
     * Decodes on an executor thread with the first decoder, then tries the second decoder and the
     * barcode decoder in turn on the UI thread. The first non-empty text goes to onScanSuccess of
     * the QrManager result callback; if every decoder yields nothing or throws, onScanFailure is
     * called. A null bitmap, or an exception on the worker, reports failure from the worker thread
     * itself.
     */
    private void recognitionLocation(final Bitmap bitmap) {

        ExecutorServiceUtil.getInstance().mExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bitmap == null) {
                        QrManager.getInstance().getResultCallback().onScanFailure();
                        return;
                    }
                    String content = QRUtils.getInstance().decodeQRcode(bitmap);//解析二维码
                    RecordManageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(content)) {

                                QrManager.getInstance().getResultCallback().onScanSuccess(content);

                            } else {
                                String content = QRUtils.getInstance().decodeQRcodeByZxing(bitmap);
                                if (!TextUtils.isEmpty(content)) {

                                    QrManager.getInstance().getResultCallback().onScanSuccess(content);
                                } else {

                                    try {
                                        String content2 = QRUtils.getInstance().decodeBarcode(bitmap);
                                        if (!TextUtils.isEmpty(content2)) {
                                            QrManager.getInstance().getResultCallback().onScanSuccess(content2);

                                        } else {
                                            QrManager.getInstance().getResultCallback().onScanFailure();
                                        }
                                    } catch (Exception e) {
                                        QrManager.getInstance().getResultCallback().onScanFailure();
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    QrManager.getInstance().getResultCallback().onScanFailure();
                }
            }
        });
    }

    /**
     * Returns true only when the path exists, is a regular file and was actually deleted;
     * directories and missing paths give false.
     */
    private boolean delete(String fileName) {
        File file = new File(fileName);

        return file.exists() && file.isFile() && file.delete();
    }

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;//扫码

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and any matching @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "同意请求了");
        // Once permission is granted, the action the dialog was asked for resumes: the album
        // picker if isAlbumOrScan() is true, otherwise the camera scanner.
        if (mSelectScanningModeDialog.isAlbumOrScan()) {
            mSelectScanningModeDialog.startActivityImage();
        } else {
            mSelectScanningModeDialog.startScanImage();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.e("TAG", "拒绝请求了");
    }

    /**
     * Returns true when camera and storage are already held; otherwise it asks for them and
     * returns false, and EasyPermissions runs this method again after every permission for code 1
     * is granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    public boolean requestCodeQRCodePermissions() {
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, CommonUtil.getString(R.string.QR_code_sharing_and_importing), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return false;
        }
        return true;
    }


}
