/*
 * Lets the user pick one of two light types, white or blue, for either a single device or a group,
 * and then saves the choice. The caller first primes the dialog with setTypeData (a device found
 * by MAC address) or with setGroupsTypeData (a remote or LAN group found by list position). These
 * mark the current choice and keep the lists and helpers that the confirm handler later writes to.
 * The white and blue buttons only flip the isWhiteOrBlue flag and swap the check images. On
 * confirm the flag goes to the device list through GsonUtil, to the stored remote group list, or
 * to the LAN groups through DBManager, and then the listener is notified and the dialog closes.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GreendaoDb.DBManager;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.LanGroupsEntity;
import com.galvetec.synag.cloud.cn.GroupsModule.Entity.RemoteGroupsEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.ArrayList;

public class SetLightTypeDialog extends BaseAlertDialog implements View.OnClickListener {


	private String TAG = SetLightTypeDialog.class.getSimpleName();

	/**
	 * The one value the dialog edits: false selects white and true selects blue, as the white_btn
	 * and blue_btn handlers set it. It starts false and keeps its last value between setup calls.
	 */
	private boolean isWhiteOrBlue;

	private LinearLayout confirm_btn;//确认按钮

	private LinearLayout cancel_btn;//取消按钮
	
	private ImageView white_light_img;//白色图片
	
	private ImageView blue_light_img;//蓝色图片

	private LinearLayout white_btn;//白色光源
	
	private LinearLayout blue_btn;//蓝色光源
	
	/**
	 * Chooses the branch on confirm: false saves into deviceEntitylist and true saves a group,
	 * where a null remgteGroupsEntities selects the LAN path.
	 */
	private boolean isGroups;

	private ArrayList<RemoteGroupsEntity> remgteGroupsEntities;

	private RemoteGroupsEntity groupsEntity;

	private ArrayList<MyDeviceEntity> deviceEntitylist ;


	private String macAddress;

	/**
	 * Index of the edited group in remgteGroupsEntities or lanGroupsEntities; confirm writes back
	 * to the same index, so the list must not be reordered while the dialog is open.
	 */
	private int position;

	private String LOCAL_IDENTITY = "MyDeviceEntity";

	/**
	 * Name under which the remote group list is read in setGroupsTypeData and rewritten on
	 * confirm.
	 */
	private String LOCAL_IDENTITY_GROUPS_ENTITY = "RemoteGroupsEntity";

	private GsonUtil mGsonUtil;

    private ArrayList<LanGroupsEntity> lanGroupsEntities;

    private LanGroupsEntity lanGroupsEntity;

    private DBManager mDBManager;

	//接口，声明一个接口对象
	private OnConfirmBtnWhiteOrBlueListener myListener;
	//定义一个接口，里面有一个响应事件的方法
	public interface OnConfirmBtnWhiteOrBlueListener {
		//这个方法在activity中要根据需要来实现
		public void onConfirm();
	}
	//给接口对象赋初值
	public void setMyListener(OnConfirmBtnWhiteOrBlueListener myListener) {
		this.myListener = myListener;
	}


	/**
	 * initView must run before initEvent, because initEvent attaches this listener to the views
	 * that initView found.
	 */
	public SetLightTypeDialog(Context context) {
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

	private void initData() {

	}

	/**
	 * Marks the first device whose MAC matches macAddress, ignoring case, and copies its flag. If
	 * none matches, the images stay as they were and isWhiteOrBlue keeps its previous value. It
	 * must be called before confirm for a device, since confirm reuses the deviceEntitylist,
	 * macAddress and mGsonUtil kept here.
	 */
	public void setTypeData(boolean isGroups,String macAddress,ArrayList<MyDeviceEntity> deviceEntitylist,GsonUtil mGsonUtil){
		this.isGroups = isGroups;
		this.macAddress = macAddress;
		this.mGsonUtil = mGsonUtil;
		this.deviceEntitylist = deviceEntitylist;
		for (int i = 0;i<deviceEntitylist.size();i ++){
			MyDeviceEntity deviceEntity = deviceEntitylist.get(i);
			if (deviceEntity.getMacAddress().equalsIgnoreCase(macAddress)){
				if (!deviceEntity.isWhiteOrBlue()){
					white_light_img.setImageResource(R.drawable.sel_cb_check);
					blue_light_img.setImageResource(R.drawable.sel_cb_nor);
					isWhiteOrBlue = false;
				}else {
					blue_light_img.setImageResource(R.drawable.sel_cb_check);
					white_light_img.setImageResource(R.drawable.sel_cb_nor);
					isWhiteOrBlue = true;
				}
				break;
			}
		}
	}

	public void setGroupsTypeData(boolean isGroups, int position, ArrayList<RemoteGroupsEntity> remgteGroupsEntities, ArrayList<LanGroupsEntity> lanGroupsEntities, GsonUtil mGsonUtil, DBManager mDBManager){
		this.isGroups = isGroups;
		this.remgteGroupsEntities = remgteGroupsEntities;
		this.lanGroupsEntities = lanGroupsEntities;
		this.mGsonUtil = mGsonUtil;
		this.mDBManager = mDBManager;
		this.position = position;
		if (remgteGroupsEntities !=null){
            // The stored copy wins over the in-memory entity: when the stored list has entries,
            // the flag comes from the entry with the same id, and only an empty stored list falls
            // back to groupsEntity. A non-empty stored list without that id leaves the images and
            // flag unchanged.
            ArrayList<RemoteGroupsEntity> gsonList = mGsonUtil.parseJsonWithRemoteGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY);
            groupsEntity = remgteGroupsEntities.get(position);
            if (gsonList.size() > 0) {
                for (int i = 0;i<gsonList.size();i ++){
                    RemoteGroupsEntity remoteGroupsEntity = gsonList.get(i);
                    if (remoteGroupsEntity.getId().equalsIgnoreCase(groupsEntity.getId())) {
                        if (!remoteGroupsEntity.isWhiteOrBlue()){
                            white_light_img.setImageResource(R.drawable.sel_cb_check);
                            blue_light_img.setImageResource(R.drawable.sel_cb_nor);
                            isWhiteOrBlue = false;
                        }else {
                            blue_light_img.setImageResource(R.drawable.sel_cb_check);
                            white_light_img.setImageResource(R.drawable.sel_cb_nor);
                            isWhiteOrBlue = true;
                        }
                        break;
                    }
                }
            }else {
                if (!groupsEntity.isWhiteOrBlue()){
                    white_light_img.setImageResource(R.drawable.sel_cb_check);
                    blue_light_img.setImageResource(R.drawable.sel_cb_nor);
                    isWhiteOrBlue = false;
                }else {
                    blue_light_img.setImageResource(R.drawable.sel_cb_check);
                    white_light_img.setImageResource(R.drawable.sel_cb_nor);
                    isWhiteOrBlue = true;
                }
            }
		}else {
		    // With no remote list, the flag is read straight from the LAN entity at position.
		    lanGroupsEntity = lanGroupsEntities.get(position);
		    if (!lanGroupsEntity.isWhiteOrBlue()){
                white_light_img.setImageResource(R.drawable.sel_cb_check);
                blue_light_img.setImageResource(R.drawable.sel_cb_nor);
                isWhiteOrBlue = false;
            }else {
                blue_light_img.setImageResource(R.drawable.sel_cb_check);
                white_light_img.setImageResource(R.drawable.sel_cb_nor);
                isWhiteOrBlue = true;
            }
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_btn://取消
				dismiss();
				break;
			// Writes the chosen colour back and persists it. The listener runs only after the save,
			// so it sees the stored value.
			case R.id.confirm_btn://确认
				LogUtil.e(TAG,"isWhiteOrBlue===="+isWhiteOrBlue);
				if (!isGroups){
					// Uses the same matching as setTypeData, so only the first device with this
					// MAC is changed, yet the whole list is saved.
					for (int i = 0;i<deviceEntitylist.size();i ++){
						MyDeviceEntity deviceEntity = deviceEntitylist.get(i);
						if (deviceEntity.getMacAddress().equalsIgnoreCase(macAddress)){
							deviceEntity.setWhiteOrBlue(isWhiteOrBlue);
							break;
						}
					}
					mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY,deviceEntitylist);
				}else {
					if (remgteGroupsEntities != null){
						// The stored list keeps the other groups' types (and the tanks' lamp groups);
						// this group's entry is replaced.
						groupsEntity.setWhiteOrBlue(isWhiteOrBlue);
						remgteGroupsEntities.set(position,groupsEntity);
						ArrayList<RemoteGroupsEntity> stored = mGsonUtil.parseJsonWithRemoteGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY);
						// Searches backwards for the stored entry with this group's id and
						// replaces it, or appends the group when no entry has it. Example: with
						// stored ids A, B, C and group B, i starts at 2, C does not match, i
						// becomes 1, B matches and is replaced; for group D, i ends at -1 and D is
						// added.
						int i = stored.size() - 1;
						while (i >= 0 && !stored.get(i).getId().equalsIgnoreCase(groupsEntity.getId())) i--;
						if (i >= 0) stored.set(i, groupsEntity); else stored.add(groupsEntity);
						mGsonUtil.saveJsonGroupsEntity(LOCAL_IDENTITY_GROUPS_ENTITY,stored);
					}else {
					    lanGroupsEntity.setWhiteOrBlue(isWhiteOrBlue);
					    lanGroupsEntities.set(position,lanGroupsEntity);
					    // The whole LAN list is passed for update, not only the changed entry.
					    mDBManager.updateLanGroupsEntityGroupsALL(lanGroupsEntities);
                    }
				}

				if(myListener != null){
					myListener.onConfirm();
				}
				dismiss();


			break;
			// Selecting only changes the flag and the images; nothing is stored until confirm.
			case R.id.white_btn://白色光源
				isWhiteOrBlue = false;
				white_light_img.setImageResource(R.drawable.sel_cb_check);
				blue_light_img.setImageResource(R.drawable.sel_cb_nor);
				break;
			case R.id.blue_btn://蓝色光源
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
		// The ids looked up in initView are expected in this layout; findViewById returns null for
		// any missing id, and initEvent would then throw when it sets the listener.
		return getDialogViewById(R.layout.set_light_type_dialog_layout);
	}

	//返回此false，表示dialog风格，true为全屏风格
	@Override
	public boolean chooseStyle() {
		return false;
	}

	//此dialog非cancel键盘不消除
	@Override
	public boolean getCancelable() {
		return false;
	}

}
