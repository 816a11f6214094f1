/*
 * Shows a grid of preset lighting slots, each a ManualEntity whose icon marks it as applied, saved
 * or empty and whose name sits in an editable field. Tapping a slot records its position, its name
 * field and a snapshot of the manual fragment's values. It then opens an action dialog for a saved
 * slot or a save prompt for an empty one. The actions apply the preset to the manual fragment and
 * send it, reset the slot, overwrite it with current manual or auto values (chosen by
 * currentTabIndex), or start a rename that saveName later commits. Every change writes the whole
 * list through GsonUtil under the key given as ableName, so onClick must run before any dialog
 * handler reads pos, nameEdit or the snapshot.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ActivityGridAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.CloudLightInterface;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.GosCloudLightAutoFragment;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.GosCloudLightManualFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.InputMethodUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.MyEditText;
import com.galvetec.synag.cloud.cn.view.UIAlertView;

import java.util.List;

public class ManualSaveAdapter extends BaseAdapter implements View.OnClickListener,MyEditText.onEditTextBackListener {
    /**
     * True from the moment Rename is chosen until saveName runs; the text watcher records a new
     * name only while it is true.
     */
    private boolean isShowKeyboard = false;
    private List<ManualEntity> manualListPreinstall;
    private LayoutInflater mInflater;
    /**
     * Name field of the last tapped slot, taken from the tag that getView puts on the item layout.
     */
    private MyEditText nameEdit;
    private GosCloudLightManualFragment manualFragment;
    private GosCloudLightAutoFragment autoFragment;
    private CloudLightInterface activityInterFace;
    /**
     * Manual fragment values captured in onClick; the save paths copy from it when currentTabIndex
     * is 0.
     */
    private ManualEntity fragmentManualDataBean;
    /**
     * Key passed to saveJsonGsonManualList; each change stores the full list under it, not just
     * the one slot that changed.
     */
    private String ManualDataBeanStr;
    private final GsonUtil mGsonUtil;
    private  AlertDialog dialog_apply;
    private ListView r6_select_list;
    /**
     * The context must implement CloudLightInterface or the cast throws ClassCastException. Both
     * dialogs are built once here and reused for every tap, so their handlers rely on fields that
     * onClick sets just before showing them.
     */
    public ManualSaveAdapter(Context context, List<ManualEntity> manualListPreinstall, GosCloudLightManualFragment manualFragment, GosCloudLightAutoFragment autoFragment, String ableName) {
        activityInterFace = (CloudLightInterface) context;
        this.manualListPreinstall = manualListPreinstall;
        mInflater = LayoutInflater.from(context);
        this.manualFragment = manualFragment;
        this.autoFragment = autoFragment;
        ManualDataBeanStr = ableName;
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) view.findViewById(R.id.r6_select_list);
        // Row positions from SaveSelectAdapter drive the switch below: 1 use, 2 delete, 3
        // overwrite, 4 rename. Positions 0 (the header) and 5 (cancel) match no case and only
        // dismiss the dialog.
        r6_select_list.setAdapter(new SaveSelectAdapter(context));
        builder.setCancelable(true);
        builder.setView(view);
        dialog_apply = builder.create();
        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // Use: clears every slot's selected flag and then sets it on slot pos only, so
                    // exactly one slot shows the applied icon. It persists the list and hands the
                    // manual fragment a new entity filled by Valuation, not the stored slot
                    // itself, before sending the light.
                    case 1:
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            ManualEntity manualData = manualListPreinstall.get(i);
                            manualData.setSelet(false);
                            if (i == pos) {
                                manualData.setSelet(true);
                            }
                        }
                        mGsonUtil.saveJsonGsonManualList(ManualDataBeanStr, manualListPreinstall);
                        ManualEntity otherManualDataBean = new ManualEntity();
                        Valuation(otherManualDataBean, manualListPreinstall.get(pos));
                        manualFragment.setkingLightManualData(activityInterFace.getOtheData()[2], otherManualDataBean);
                        manualFragment.sendLight();
                        break;
                    // Delete: puts a new entity at the same index, so the list size and the other
                    // slots' positions stay unchanged. Its only set field is the name: the
                    // empty-profile string plus the 1-based number, so pos 2 gets suffix 3.
                    case 2:
                        ManualEntity manualData = manualListPreinstall.get(pos);
                        ManualEntity deletedata = new ManualEntity();
                        deletedata.setSaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));
                        manualListPreinstall.remove(pos);
                        manualListPreinstall.add(pos, deletedata);
                        mGsonUtil.saveJsonGsonManualList(ManualDataBeanStr, manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    // Overwrite: fills slot pos from the manual snapshot on tab 0, or from the
                    // auto fragment's time-dot values on any other tab. The slot is already saved
                    // here, so setManualData keeps its current name.
                    case 3:
                        for (int i = 0; i < manualListPreinstall.size(); i++) {
                            ManualEntity manualListPreinstallData = manualListPreinstall.get(i);
                            if (i ==pos) {
                                if (currentTabIndex==0){
                                    LogUtil.e("TAG", "fragmentManualDataBean.getData_channel_1()=" + fragmentManualDataBean.getData_channel_1());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getData_channel_2()=" + fragmentManualDataBean.getData_channel_2());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getData_channel_3()=" + fragmentManualDataBean.getData_channel_3());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getData_channel_4()=" + fragmentManualDataBean.getData_channel_4());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getData_channel_5()=" + fragmentManualDataBean.getData_channel_5());
                                    LogUtil.e("TAG", "fragmentManualDataBean.getData_channel_6()=" + fragmentManualDataBean.getData_channel_6());
                                    setManualData(manualListPreinstallData, fragmentManualDataBean);
                                }else {
                                    setManualData(manualListPreinstallData, autoFragment.getTimeDotBean());
                                }

                            }
                        }
                        mGsonUtil.saveJsonGsonManualList(ManualDataBeanStr, manualListPreinstall);
                        notifyDataSetChanged();
                        break;
                    case 4:
                        ManualEntity manualListPreinstallData = manualListPreinstall.get(pos);
                        // 判断当前是否有保存，有保存的情况下才能修改名字
                        if (manualListPreinstallData.isSave()){
                            // Rename runs only for saved slots. It makes the name field focusable,
                            // selects its text and shows the keyboard. It then attaches the
                            // watcher and sets monitorkeyboard so that saveName will act.
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true); // 强制获取焦点
                            nameEdit.selectAll();
                            InputMethodUtils.showInputMethod(nameEdit, 150L);
                            isShowKeyboard = true;

                            nameEdit.addTextChangedListener(mTextWatcher);
                            monitorkeyboard = true;
                        }


                        break;
                }
                // Runs after every choice, including the header and cancel rows.
                dialog_apply.dismiss();
            }
        });
        // Prompt for empty slots; only the right (save) button changes data, and the middle button
        // does nothing.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                saveDialog.dismiss();
            }

            @Override
            public void doRight() {
                // Saves the current values into slot pos using the same source rule as Overwrite.
                // The slot is empty, so setManualData also gives it the default saved name.
                for (int i = 0; i < manualListPreinstall.size(); i++) {
                    ManualEntity manualListPreinstallData = manualListPreinstall.get(i);
                    if (i == pos) {
                        if (currentTabIndex == 0) {
                            setManualData(manualListPreinstallData, fragmentManualDataBean);
                        } else {
                            setManualData(manualListPreinstallData, autoFragment.getTimeDotBean());
                        }
                        break;
                    }
                }
                mGsonUtil.saveJsonGsonManualList(ManualDataBeanStr, manualListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {
            }
        });
    }
    /**
     * Replaces the list that getView, onClick and saveName read, but does not refresh the view.
     * The dialog handlers created in the constructor keep using the list that was passed to the
     * constructor.
     */
    public void setManualListPreinstall(List<ManualEntity> manualListPreinstall) {
        this.manualListPreinstall = manualListPreinstall;
    }
    /**
     * 0 means saves take the manual fragment snapshot; any other value makes them take
     * autoFragment.getTimeDotBean().
     */
    private int currentTabIndex;
    /**
     * Index of the last tapped slot, set in onClick. The dialog handlers, both setManualData
     * overloads (for the default name), getView's text selection and saveName all read it.
     */
    private int pos;
    @Override
    public void back(TextView view) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }
    @Override
    public int getCount() {
        return manualListPreinstall.size();
    }

    @Override
    public Object getItem(int position) {
        return manualListPreinstall.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void setCurrentTabIndex(int currentTabIndex) {
        this.currentTabIndex = currentTabIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent, false);
            viewHolder = new R6SaveViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (R6SaveViewHolder) convertView.getTag();
        }
        ManualEntity manualData = manualListPreinstall.get(position);
        viewHolder.r6_grid_item.setTag(R.id.tag_view,viewHolder.r6_preinstall_editText);
        viewHolder.r6_grid_item.setTag(position);
        viewHolder.r6_grid_item.setOnClickListener(this);
        viewHolder.r6_preinstall_editText.setBackListener(this);
        // The applied icon takes priority over saved, and saved over unsaved.
        if (manualData.isSelet()) {
            viewHolder.r6_preinstall_image.setImageResource(R.drawable.r6_save_apply);
        } else {
            if (manualData.isSave()) {
                viewHolder.r6_preinstall_image.setImageResource(R.drawable.r6_save_saved);
            } else {
                viewHolder.r6_preinstall_image.setImageResource(R.drawable.r6_save_unsaved);
            }
        }
        viewHolder.r6_preinstall_editText.setText(manualData.getSaveName());

        // 是否需要选中文字
        if (InputMethodUtils.isShow()){
            if (this.pos == position){
                viewHolder.r6_preinstall_editText.selectAll();
            }
        }

        return convertView;
    }
    class R6SaveViewHolder {
        LinearLayout r6_grid_item;
        ImageView r6_preinstall_image;
        MyEditText r6_preinstall_editText;

        public R6SaveViewHolder(View view) {
            r6_grid_item = (LinearLayout) view.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = (ImageView) view.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (MyEditText) view.findViewById(R.id.r6_preinstall_editText);
        }
    }
    /**
     * Copies the name, saved flag and six channel values into a separate entity. The selected and
     * renamed flags are not copied.
     */
    private void Valuation(ManualEntity otherManualDataBean, ManualEntity manualEntity) {
        otherManualDataBean.setSaveName(manualEntity.getSaveName());
        otherManualDataBean.setSave(manualEntity.isSave());
        otherManualDataBean.setData_channel_1(manualEntity.getData_channel_1());
        otherManualDataBean.setData_channel_2(manualEntity.getData_channel_2());
        otherManualDataBean.setData_channel_3(manualEntity.getData_channel_3());
        otherManualDataBean.setData_channel_4(manualEntity.getData_channel_4());
        otherManualDataBean.setData_channel_5(manualEntity.getData_channel_5());
        otherManualDataBean.setData_channel_6(manualEntity.getData_channel_6());
    }
    private String beforeText;
    private String nameStr;
    /**
     * Records the edited name for saveName. If the text never changes from what it was at tap
     * time, nameStr still holds that text, so saveName writes the old name back.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.e("keyboard", "beforeText-=-=-=-=" + beforeText);
            LogUtil.e("keyboard", "s.toString()-=-=-=-=" + s.toString());
            LogUtil.e("keyboard", "isShowKeyboard-=-=-=-=" + isShowKeyboard);
            // beforeText is set in onClick, before the watcher is ever attached, so it is non-null
            // here.
            if (!beforeText.equals(s.toString()) && isShowKeyboard) {
                nameStr = s.toString();
                LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);
            }
        }
    };
    private final UIAlertView saveDialog;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.r6_grid_item:
                // The position tag is an Integer; turning it into a string and parsing it back
                // gives the slot index.
                pos = Integer.parseInt(String.valueOf(v.getTag()));
                nameEdit = (MyEditText) v.getTag(R.id.tag_view);
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();

                ManualEntity manualData = manualListPreinstall.get(pos);
                // Taken at tap time, so a save or overwrite stores the manual values as they were
                // when the slot was tapped.
                fragmentManualDataBean = null;
                fragmentManualDataBean = manualFragment.getManualEntity();
                // Saved slots get the action menu and empty slots get the save prompt.
                if (manualData.isSave()) {
                    dialog_apply.show();
                } else {
                    saveDialog.show();
                }
                break;
        }
    }
    /**
     * Marks the slot saved and copies the six channel values from an auto entity. A slot saved for
     * the first time gets the saved-profile string plus pos + 1, so pos 0 ends in 1. Because it
     * reads pos, call it only after onClick has set pos.
     */
    public void setManualData(ManualEntity mParcelable, AutoEntity nAutoEntity) {
        if (!mParcelable.isSave()) {
            mParcelable.setSaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
        }
        mParcelable.setSave(true);
        mParcelable.setData_channel_1(nAutoEntity.getData_channel_1());
        mParcelable.setData_channel_2(nAutoEntity.getData_channel_2());
        mParcelable.setData_channel_3(nAutoEntity.getData_channel_3());
        mParcelable.setData_channel_4(nAutoEntity.getData_channel_4());
        mParcelable.setData_channel_5(nAutoEntity.getData_channel_5());
        mParcelable.setData_channel_6(nAutoEntity.getData_channel_6());
    }
    /**
     * Same as the AutoEntity overload but copies from a ManualEntity. A name already set on a
     * saved slot, including a renamed one, is kept.
     */
    public void setManualData(ManualEntity mParcelable, ManualEntity nAutoEntity) {
        if (!mParcelable.isSave()) {
            mParcelable.setSaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
        }
        mParcelable.setSave(true);
        mParcelable.setData_channel_1(nAutoEntity.getData_channel_1());
        mParcelable.setData_channel_2(nAutoEntity.getData_channel_2());
        mParcelable.setData_channel_3(nAutoEntity.getData_channel_3());
        mParcelable.setData_channel_4(nAutoEntity.getData_channel_4());
        mParcelable.setData_channel_5(nAutoEntity.getData_channel_5());
        mParcelable.setData_channel_6(nAutoEntity.getData_channel_6());
    }
    /**
     * Set only by the Rename action and cleared by saveName, so further saveName calls do nothing
     * until the next rename starts.
     */
    private boolean monitorkeyboard;
    /**
     * Does nothing unless Rename was chosen. Otherwise it stores nameStr on the slot at pos and
     * flags it as renamed.
     */
    public void saveName() {
        if (!monitorkeyboard) return;
        if (nameEdit!=null){
            LogUtil.e("currentTabIndex", currentTabIndex+"");
            LogUtil.e("nameEdit.getText().toString()", nameEdit.getText().toString().trim());
            LogUtil.e("nameStr", nameStr);
            // Both flags are cleared before the write, so the watcher stops recording and a
            // repeated call returns at once.
            isShowKeyboard = false;
            monitorkeyboard = false;
            for (int i = 0; i < manualListPreinstall.size(); i++) {
                ManualEntity manualData = manualListPreinstall.get(i);
                if (i == pos) {
                    // The slot keeps any name the watcher recorded, or the tap-time text if
                    // nothing changed.
                    manualData.setSaveName(nameStr);
                    manualData.setChangeName(true);
                    break;
                }
            }
            // Removing the watcher keeps later typing from being recorded; each rename attaches it
            // again.
            nameEdit.removeTextChangedListener(mTextWatcher);
            mGsonUtil.saveJsonGsonManualList(ManualDataBeanStr, manualListPreinstall);
            notifyDataSetChanged();
        }

    }

    /**
     * Has an empty body; nothing in this class registers it.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
        }
    };
}
