/*
 * Lets the user choose between a white and a blue light mode for one device or one group, and
 * returns the choice through OnConfirmBtnWhiteOrBlueListener. The caller seeds the current mode
 * with setTypeData, for a device matched by MAC address, or with setGroupsTypeData, for a group
 * picked by list index. Both setters set the isWhiteOrBlue flag and tick the matching checkbox
 * image. The white and blue rows then toggle that flag, and confirm passes isGroups together with
 * the chosen mode before closing. getCancelable returns false.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.ArrayList;

public class SetVatLightTypeDialog extends BaseAlertDialog implements
        View.OnClickListener {


    private final String TAG = SetVatLightTypeDialog.class.getSimpleName();
    private ImageView white_light_img;
    private ImageView blue_light_img;
    private LinearLayout cancel_btn;
    private LinearLayout confirm_btn;
    private LinearLayout white_btn;
    private LinearLayout blue_btn;

    /**
     * false means white and true means blue; this is the value confirm reports.
     */
    private boolean isWhiteOrBlue;
    private RemoteGroupsEntity groupsEntity;
    private LanGroupsEntity lanGroupsEntity;
    private int position;
    /**
     * Copied from whichever setter ran last and passed back unchanged on confirm.
     */
    private boolean isGroups;
    /**
     * The lists are stored as given and are only read here to find the seeded mode.
     */
    private ArrayList<RemoteGroupsEntity> remgteGroupsEntities;
    private ArrayList<LanGroupsEntity> lanGroupsEntities;
    private ArrayList<MyDeviceEntity> deviceEntitylist;
    private OnConfirmBtnWhiteOrBlueListener myListener;
    private String macAddress;


    public interface OnConfirmBtnWhiteOrBlueListener {
        public void onConfirm(boolean isGroups, boolean isWhiteOrBlue);
    }

    /**
     * Views are looked up before listeners are attached, because initEvent dereferences the row
     * fields.
     */
    public SetVatLightTypeDialog(Context context) {
        super(context);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        white_light_img = (ImageView) findViewById(R.id.white_light_img);
        blue_light_img = (ImageView) findViewById(R.id.blue_light_img);
        cancel_btn = (LinearLayout) findViewById(R.id.cancel_btn);
        confirm_btn = (LinearLayout) findViewById(R.id.confirm_btn);
        white_btn = (LinearLayout) findViewById(R.id.white_btn);
        blue_btn = (LinearLayout) findViewById(R.id.blue_btn);

    }


    private void initEvent() {
        cancel_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);
        white_btn.setOnClickListener(this);
        blue_btn.setOnClickListener(this);
    }

    public void setMyListener(OnConfirmBtnWhiteOrBlueListener myListener) {
        this.myListener = myListener;
    }

    /**
     * Scans deviceEntitylist for the first entry whose MAC address equals macAddress, ignoring
     * case, and mirrors that entry's mode. If no entry matches, the flag and the images keep their
     * earlier state.
     */
    public void setTypeData(boolean isGroups, String macAddress, ArrayList<MyDeviceEntity> deviceEntitylist) {

        this.isGroups = isGroups;
        this.macAddress = macAddress;
        this.deviceEntitylist = deviceEntitylist;
        for (int i = 0; i < deviceEntitylist.size(); i++) {
            MyDeviceEntity myDeviceEntity = deviceEntitylist.get(i);
            if (myDeviceEntity.getMacAddress().equalsIgnoreCase(macAddress)) {
                if (!myDeviceEntity.isWhiteOrBlue()) {
                    white_light_img.setImageResource(R.drawable.sel_cb_check);
                    blue_light_img.setImageResource(R.drawable.sel_cb_nor);
                    isWhiteOrBlue = false;
                } else {
                    blue_light_img.setImageResource(R.drawable.sel_cb_check);
                    white_light_img.setImageResource(R.drawable.sel_cb_nor);
                    isWhiteOrBlue = true;
                }
                // Stops at the first match, so later entries with the same MAC address are
                // ignored.
                break;
            }
        }
    }

    /**
     * Reads the group at position from the remote list when that list is non-null, and from the
     * LAN list otherwise. position must be a valid index in whichever list is used.
     */
    public void setGroupsTypeData(boolean isGroups, int position, ArrayList<RemoteGroupsEntity> remgteGroupsEntities, ArrayList<LanGroupsEntity> lanGroupsEntities) {
        this.isGroups = isGroups;
        this.remgteGroupsEntities = remgteGroupsEntities;
        this.lanGroupsEntities = lanGroupsEntities;
        this.position = position;

        if (remgteGroupsEntities != null) {
            groupsEntity = remgteGroupsEntities.get(position);
            if (!groupsEntity.isWhiteOrBlue()) {
                white_light_img.setImageResource(R.drawable.sel_cb_check);
                blue_light_img.setImageResource(R.drawable.sel_cb_nor);
                isWhiteOrBlue = false;
            } else {
                blue_light_img.setImageResource(R.drawable.sel_cb_check);
                white_light_img.setImageResource(R.drawable.sel_cb_nor);
                isWhiteOrBlue = true;
            }
        } else {
            lanGroupsEntity = lanGroupsEntities.get(position);
            if (!lanGroupsEntity.isWhiteOrBlue()) {
                white_light_img.setImageResource(R.drawable.sel_cb_check);
                blue_light_img.setImageResource(R.drawable.sel_cb_nor);
                isWhiteOrBlue = false;
            } else {
                blue_light_img.setImageResource(R.drawable.sel_cb_check);
                white_light_img.setImageResource(R.drawable.sel_cb_nor);
                isWhiteOrBlue = true;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks on the white or blue row only change the flag and the images; nothing reaches the
        // listener until confirm.
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                LogUtil.e(TAG, "isWhiteOrBlue====" + isWhiteOrBlue);
                if (myListener != null) {
                    // Reports the last chosen mode, even when it equals the seeded one.
                    myListener.onConfirm(isGroups, isWhiteOrBlue);
                }
                dismiss();
                break;
            case R.id.white_btn:
                isWhiteOrBlue = false;
                // Images are always set as a pair, so only the chosen row shows as ticked.
                white_light_img.setImageResource(R.drawable.sel_cb_check);
                blue_light_img.setImageResource(R.drawable.sel_cb_nor);
                break;
            case R.id.blue_btn:
                isWhiteOrBlue = true;
                blue_light_img.setImageResource(R.drawable.sel_cb_check);
                white_light_img.setImageResource(R.drawable.sel_cb_nor);
                break;
            default:
                break;
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_light_type_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    private void initData() {
    }
}
