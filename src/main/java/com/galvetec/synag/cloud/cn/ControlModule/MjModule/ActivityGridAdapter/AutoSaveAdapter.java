/*
 * Drives a grid of saved schedule slots, keyed 0 to n-1, that mirror the auto page's time points.
 * Tapping a cell records its index, its name field and a fresh snapshot from the fragment. It then
 * opens a save prompt if the slot is unsaved, or a menu for a saved slot that offers apply, clear,
 * overwrite and rename. Every change writes the whole map through the shared Gson util under
 * TimeDotBeanStr and then redraws. Rename only arms the text field, and saveName must be called
 * later to commit it, so the dialog handlers depend on onClick having run first to set pos and the
 * snapshot.
 */
package com.galvetec.synag.cloud.cn.ControlModule.MjModule.ActivityGridAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.CloudLightInterface;
import com.galvetec.synag.cloud.cn.ControlModule.MjModule.ControlLightFragmentModule.GosCloudLightAutoFragment;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.AutoEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.InputMethodUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.view.MyEditText;
import com.galvetec.synag.cloud.cn.view.UIAlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AutoSaveAdapter extends BaseAdapter implements View.OnClickListener, MyEditText.onEditTextBackListener {

    private LayoutInflater mInflater;
    /**
     * Element 0 of each slot list carries the slot-wide flags (selet, save, saveName) that getView
     * and the menu read; the loops below walk keys 0 to size-1.
     */
    private TreeMap<Integer, ArrayList<AutoEntity>> autoListPreinstall;

    /**
     * Name field of the last tapped cell, set in onClick and used by rename and saveName.
     */
    private MyEditText nameEdit;
    /**
     * Time points taken from the fragment at tap time; save and overwrite clone these into the
     * slot.
     */
    private ArrayList<AutoEntity> fragmentAuotDataList;
    private final UIAlertView saveDialog;
    private ListView r6_select_list;
    private AlertDialog applyDialog;
    /**
     * Set when Rename is chosen and cleared by saveName, so saveName commits at most once per
     * rename.
     */
    private boolean monitorkeyboard;
    private GosCloudLightAutoFragment autoFragment;
    /**
     * Storage key passed to every saveJsonGsonAutoList call.
     */
    public String TimeDotBeanStr;
    private final TextWatcher mTextWatcher;
    /**
     * Field text captured in onClick; the watcher ignores text equal to it.
     */
    private String beforeText;
    private boolean isShowKeyboard = false;
    private String nameStr;
    private final GsonUtil mGsonUtil;
    /**
     * Slot index of the last tapped cell; every dialog action and the re-selection in getView act
     * on it.
     */
    private int pos;


    public AutoSaveAdapter(Context context, TreeMap<Integer, ArrayList<AutoEntity>> autoListPreinstall, GosCloudLightAutoFragment autoFragment, String timeDotBeanStr) {
        this.autoListPreinstall = autoListPreinstall;
        mInflater = LayoutInflater.from(context);
        this.autoFragment = autoFragment;
        TimeDotBeanStr = timeDotBeanStr;

        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();


        // The menu dialog is built once and reused, and the row positions from SaveSelectAdapter
        // map to the switch cases below.
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.r6_apply_dialog, null);
        r6_select_list = (ListView) view.findViewById(R.id.r6_select_list);

        SaveSelectAdapter saveSelectAdapter = new SaveSelectAdapter(context);
        r6_select_list.setAdapter(saveSelectAdapter);

        alertdialogbuilder.setCancelable(true);
        alertdialogbuilder.setView(view);
        applyDialog = alertdialogbuilder.create();

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is only attached by Rename, which follows onClick, so beforeText is
                // already set here; nameStr changes only while the keyboard is flagged as shown.
                if (!beforeText.equals(s.toString()) && isShowKeyboard) {
                    nameStr = s.toString();
                    LogUtil.e("keyboard", "afterTextChanged-=-=-=-=" + nameStr);

                }
            }


        };

        r6_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Menu row 0 does nothing here, but the dialog is still dismissed below.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        // Marks slot pos as applied and loads a copy of its schedule into the
                        // auto page, as an edit not yet executed.
                        for (int i = 0; i < AutoSaveAdapter.this.autoListPreinstall.size(); i++) {
                            AutoSaveAdapter.this.autoListPreinstall.get(i).get(0).setSelet(i == pos);
                        }
                        mGsonUtil.saveJsonGsonAutoList(TimeDotBeanStr, AutoSaveAdapter.this.autoListPreinstall);
                        ArrayList<AutoEntity> slotEntities = new ArrayList<>();
                        // Gives the fragment clones rather than the stored entities, and
                        // setAutoChange then flags the page as changed.
                        for (AutoEntity slotEntity : AutoSaveAdapter.this.autoListPreinstall.get(pos)) {
                            slotEntities.add((AutoEntity) slotEntity.clone());
                        }
                        // The context must implement CloudLightInterface or this cast throws;
                        // element 2 of getOtheData is passed along as is.
                        autoFragment.setPresetData(((CloudLightInterface) context).getOtheData()[2], slotEntities);
                        autoFragment.setAutoChange(true);
                        break;
                    case 2://清空
                        List<AutoEntity> autoEntities = AutoSaveAdapter.this.autoListPreinstall.get(pos);

                        AutoEntity autoEntity = new AutoEntity();
                        // The display number is 1-based, so pos 0 is named with a trailing 1.
                        autoEntity.setSaveName(CommonUtil.getString(R.string.empty_profile) + (pos + 1));

                        ArrayList<AutoEntity> autoEntityArrayList = new ArrayList<>();
                        autoEntityArrayList.add(autoEntity);

                        // The slot's entities are replaced wholesale by a single fresh entity,
                        // which drops the saved time points.
                        AutoSaveAdapter.this.autoListPreinstall.remove(pos);
                        AutoSaveAdapter.this.autoListPreinstall.put(pos, autoEntityArrayList);

                        mGsonUtil.saveJsonGsonAutoList(TimeDotBeanStr, AutoSaveAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();

                        break;
                    case 3: //覆盖保存
                        for (int i = 0; i < AutoSaveAdapter.this.autoListPreinstall.size(); i++) {
                            ArrayList<AutoEntity> autoEntities1 = AutoSaveAdapter.this.autoListPreinstall.get(i);

                            // Captured before the clear below so the overwritten slot keeps its
                            // applied state, name and renamed flag; only the pos slot uses them.
                            boolean selet = autoEntities1.get(0).isSelet();
                            String saveName = autoEntities1.get(0).getSaveName();
                            boolean changeName = autoEntities1.get(0).isChangeName();


                            if (i == pos) {

                                autoEntities1.clear();
                                // If the snapshot is empty, the slot is left with no element 0,
                                // which getView and the other handlers read.
                                for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                                    AutoEntity clone = (AutoEntity) fragmentAuotDataList.get(j).clone();
                                    clone.setChangeName(changeName);
                                    clone.setSaveName(saveName);
                                    clone.setSave(true);
                                    clone.setSelet(selet);
                                    autoEntities1.add(clone);
                                }

                            }
                        }

                        mGsonUtil.saveJsonGsonAutoList(TimeDotBeanStr, AutoSaveAdapter.this.autoListPreinstall);
                        notifyDataSetChanged();


                        break;
                    case 4: //编辑


                        List<AutoEntity> autoEntities2 = AutoSaveAdapter.this.autoListPreinstall.get(pos);
                        // Rename is offered only for saved slots; otherwise the menu just closes.
                        if (autoEntities2.get(0).isSave()) {
                            nameEdit.setFocusable(true);
                            nameEdit.setFocusableInTouchMode(true);

                            //全选模式
                            nameEdit.selectAll();
                            //打开软键盘
                            InputMethodUtils.showInputMethod(nameEdit, 150);
                            // Both flags are checked later: isShowKeyboard by the watcher,
                            // monitorkeyboard by saveName.
                            isShowKeyboard = true;
                            nameEdit.addTextChangedListener(mTextWatcher);
                            monitorkeyboard = true;

                        }


                        break;
                }

                // Runs for every row, including row 0 and a Rename on an unsaved slot.
                applyDialog.dismiss();

            }

        });


        // Left button cancels and right button saves; the middle label is left blank and doMiddle
        // does nothing.
        saveDialog = new UIAlertView(context, "", CommonUtil.getString(R.string.please_select), R.layout.hint_alert_view, CommonUtil.getString(R.string.cancel), "", CommonUtil.getString(R.string.save), true);
        saveDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {

            @Override
            public void doLeft() {

                saveDialog.dismiss();
            }

            @Override
            public void doRight() {

                // Fills the tapped unsaved slot with clones of the snapshot, marked saved but not
                // applied and named saved_profile plus pos+1, so pos 3 ends in 4.
                for (int i = 0; i < AutoSaveAdapter.this.autoListPreinstall.size(); i++) {
                    ArrayList<AutoEntity> autoEntities1 = AutoSaveAdapter.this.autoListPreinstall.get(i);

                    if (i == pos) {

                        autoEntities1.clear();
                        for (int j = 0; j < fragmentAuotDataList.size(); j++) {
                            AutoEntity clone = (AutoEntity) fragmentAuotDataList.get(j).clone();
                            clone.setSaveName(CommonUtil.getString(R.string.saved_profile) + (pos + 1));
                            clone.setSave(true);
                            clone.setSelet(false);
                            autoEntities1.add(clone);
                        }

                    }
                }

                mGsonUtil.saveJsonGsonAutoList(TimeDotBeanStr, AutoSaveAdapter.this.autoListPreinstall);
                notifyDataSetChanged();
                saveDialog.dismiss();
            }

            @Override
            public void doMiddle() {

            }
        });

    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged.
     */
    public void setList(TreeMap<Integer, ArrayList<AutoEntity>> autoListPreinstall) {
        this.autoListPreinstall = autoListPreinstall;
    }

    // 按返回键隐藏软键盘
    @Override
    public void back(TextView editText) {
        LogUtil.e("keyboard", "按返回键隐藏软键盘");
        InputMethodUtils.setIsShow(false);
        InputMethodUtils.hideInputMethod(nameEdit);
    }


    @Override
    public int getCount() {
        return autoListPreinstall.size();
    }

    @Override
    public Object getItem(int position) {
        // Looks up by key, so positions and keys must match.
        return autoListPreinstall.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //parent加上这个代码，能让item的属性生效
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        R6SaveViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.r6_console_grid_item, parent,
                    false);
            holder = new R6SaveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (R6SaveViewHolder) convertView.getTag();
        }

        ArrayList<AutoEntity> autoEntities = autoListPreinstall.get(position);

        // Both tags are reset on every bind, so a recycled cell reports its current position and
        // editor to onClick: tag_view holds the editor, the plain tag holds the position.
        holder.r6_grid_item.setTag(R.id.tag_view, holder.r6_preinstall_editText);
        holder.r6_grid_item.setTag(position);

        holder.r6_grid_item.setOnClickListener(this);
        holder.r6_preinstall_editText.setBackListener(this);


        holder.r6_preinstall_editText.setText(autoEntities.get(0).getSaveName());

        // The redraw resets the text, so the cell being renamed gets its text selected again while
        // the keyboard is up.
        if (InputMethodUtils.isShow() && pos == position) {
            holder.r6_preinstall_editText.selectAll();
        }


        // The icon follows a priority: applied first, then saved, then unsaved.
        if (autoEntities.get(0).isSelet()) {
            holder.r6_preinstall_image.setImageResource(R.drawable.r6_save_apply);
        } else if (autoEntities.get(0).isSave()) {
            holder.r6_preinstall_image.setImageResource(R.drawable.r6_save_saved);
        } else {
            holder.r6_preinstall_image.setImageResource(R.drawable.r6_save_unsaved);
        }


        return convertView;

    }

    class R6SaveViewHolder {
        LinearLayout r6_grid_item;
        ImageView r6_preinstall_image;
        MyEditText r6_preinstall_editText;

        public R6SaveViewHolder(View itemView) {


            r6_grid_item = (LinearLayout) itemView.findViewById(R.id.r6_grid_item);
            r6_preinstall_image = (ImageView) itemView.findViewById(R.id.r6_preinstall_image);
            r6_preinstall_editText = (MyEditText) itemView.findViewById(R.id.r6_preinstall_editText);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.r6_grid_item:
                // The tag is the Integer set in getView, read back through its string form.
                pos = Integer.parseInt(String.valueOf(view.getTag()));
                nameEdit = (MyEditText) view.getTag(R.id.tag_view);
                beforeText = nameEdit.getText().toString();
                nameStr = nameEdit.getText().toString();
                ArrayList<AutoEntity> autoEntities = autoListPreinstall.get(pos);
                fragmentAuotDataList = null;
                // Taken fresh on each tap, so save and overwrite use the fragment's data as it
                // stands at tap time.
                fragmentAuotDataList = autoFragment.getSendmListOfTimeDotBean();


                // Unsaved slots get the save prompt and saved ones get the menu; both read pos and
                // the snapshot.
                if (!autoEntities.get(0).isSave()) {
                    saveDialog.show();
                } else {
                    applyDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies nameStr to slot pos, marks it renamed, stops watching the field and persists. Does
     * nothing unless Rename was chosen. nameStr starts as the field's text in onClick, so the name
     * is unchanged if nothing was typed.
     */
    public void saveName() {
        if (!monitorkeyboard) return;

        if (nameEdit != null) {

            LogUtil.e("nameEdit.getText().toString()", nameEdit.getText().toString().trim());
            isShowKeyboard = false;
            monitorkeyboard = false;
            List<AutoEntity> autoEntities = autoListPreinstall.get(pos);

            // Every entity in the slot gets the name, not only element 0, so clones made later
            // from any of them carry it.
            for (int i = 0; i < autoEntities.size(); i++) {
                AutoEntity autoEntity = autoEntities.get(i);
                autoEntity.setSaveName(nameStr);
                autoEntity.setChangeName(true);
            }

            // Detaching the watcher keeps later typing from changing nameStr once the name has
            // been committed.
            nameEdit.removeTextChangedListener(mTextWatcher);
            mGsonUtil.saveJsonGsonAutoList(TimeDotBeanStr, autoListPreinstall);
            notifyDataSetChanged();
        }
    }
}
