/*
 * Shows an editor for a moonlight lighting mode. Its starting values come from a device byte array
 * passed in through setOtheData and read when show() runs. show() copies the on/off flag, the tint
 * and the full-moon value from that array into the fields and widgets, and picks one of thirty
 * moon images for the lunar day. After that, the widget listeners keep isOn_Off,
 * isBlue_Or_warm_white and moonlight in step with the user's changes. The preview, save and cancel
 * buttons pass those values to the registered OnMoonlightModelListener.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class MoonlightModelDialog extends BaseAlertDialog implements View.OnClickListener{
    private String TAG = MoonlightModelDialog.class.getSimpleName();

    private SwitchButton moonlight_sb_on_off;/*月光开启关闭*/
    private RadioGroup tinct_radioGroup;/*大支色调*/
    private RadioButton tinct_blue_rbtn;/*蓝色*/
    private RadioButton tinct_warm_white_rbtn;/*暖白*/
    private SwitchButton fullMoon_sb_on_off;/*满月开启关闭*/
    private IndicatorSeekBar fullMoon_bubble_seek_bar;/*气泡拖动条*/
    private Button preview_btn;/*预览*/
    private ImageView lunar_img_btn;/*农历对应的图片*/
    private AppCompatTextView lunar_img_txt;/*农历对应的文字*/

    private OnMoonlightModelListener mListener;
    /**
     * Raw device data set before show(). Only offsets 10, 11, 12 and 25 are read, so an array
     * shorter than 26 bytes makes show() throw ArrayIndexOutOfBoundsException.
     */
    private byte[] otheData;
    private boolean isOn_Off;/*月光开启关闭*/
    private byte isBlue_Or_warm_white;/*大只色调--0：“蓝色”；1：暖白*/
    private byte moonlight;/*满月--0：“ON”；其他：气泡显示的具体数值*/

    //农历每天对应的图片数组
    private int[] lunarImgArray = new int[]{R.drawable.lunar_img1,R.drawable.lunar_img2,R.drawable.lunar_img3,R.drawable.lunar_img4,
            R.drawable.lunar_img5,R.drawable.lunar_img6,R.drawable.lunar_img7,R.drawable.lunar_img8,R.drawable.lunar_img9,
            R.drawable.lunar_img10,R.drawable.lunar_img11,R.drawable.lunar_img12,R.drawable.lunar_img13,R.drawable.lunar_img14,
            R.drawable.lunar_img15,R.drawable.lunar_img16,R.drawable.lunar_img17,R.drawable.lunar_img18,R.drawable.lunar_img19,
            R.drawable.lunar_img20,R.drawable.lunar_img21,R.drawable.lunar_img22,R.drawable.lunar_img23,R.drawable.lunar_img24,
            R.drawable.lunar_img25,R.drawable.lunar_img26,R.drawable.lunar_img27,R.drawable.lunar_img28,R.drawable.lunar_img29,
            R.drawable.lunar_img30,};

    /**
     * initView must run before initEvent, because initEvent attaches listeners to the view fields
     * that initView fills.
     */
    public MoonlightModelDialog(Context context) {
        super(context);
        initView();
        initEvent();
    }

    /**
     * 控件的初始化
     */
    private void initView() {
        moonlight_sb_on_off = (SwitchButton) findViewById(R.id.moonlight_sb_on_off);
        tinct_radioGroup = (RadioGroup) findViewById(R.id.tinct_radioGroup);
        tinct_blue_rbtn = (RadioButton) findViewById(R.id.tinct_blue_rbtn);
        tinct_warm_white_rbtn = (RadioButton) findViewById(R.id.tinct_warm_white_rbtn);
        fullMoon_sb_on_off = (SwitchButton) findViewById(R.id.fullMoon_sb_on_off);
        fullMoon_bubble_seek_bar = (IndicatorSeekBar) findViewById(R.id.fullMoon_bubble_seek_bar);
        preview_btn = (Button) findViewById(R.id.preview_btn);
        lunar_img_btn = (ImageView) findViewById(R.id.lunar_img_btn);
        lunar_img_txt = (AppCompatTextView) findViewById(R.id.lunar_img_txt);
    }

    /**
     * 事件的初始化
     */
    private void initEvent() {
        //★★★★★月光相关初始化★★★★★
        //①、取消
        findViewById(R.id.cancel_btn).setOnClickListener(this);

        //②、保存
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        //③、预览
        preview_btn.setOnClickListener(this);

        //④、月光开关
        moonlight_sb_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the value sent on save or preview in step with the switch, including when
                // show() changes it through setChecked.
                isOn_Off = isChecked;

                // Every other control depends on the master switch, so they are enabled and
                // disabled together with it.
                tinct_blue_rbtn.setEnabled(isChecked);
                tinct_warm_white_rbtn.setEnabled(isChecked);
                fullMoon_sb_on_off.setEnabled(isChecked);
                fullMoon_bubble_seek_bar.setEnabled(isChecked);
                preview_btn.setEnabled(isChecked);

                // Turning the mode off resets the tint to blue, and the radio group listener then
                // sets isBlue_Or_warm_white to 0.
                if (!isChecked){
                    tinct_blue_rbtn.setChecked(true);
                }
            }
        });

        //⑤、大支色调单选监听
        tinct_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two tint buttons leave isBlue_Or_warm_white unchanged.
                switch (checkedId){
                    case R.id.tinct_blue_rbtn: /*蓝色*/
                        isBlue_Or_warm_white = 0;
                        break;
                    case R.id.tinct_warm_white_rbtn: /*暖白*/
                        isBlue_Or_warm_white = 1;
                        break;
                }
            }
        });

        //⑥、满月开启关闭
        fullMoon_sb_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked full-moon switch means the fixed full-moon setting, so the seek bar is
                // disabled; unchecking lets the user pick a value.
                fullMoon_bubble_seek_bar.setEnabled(!isChecked);
                fullMoon_bubble_seek_bar.setProgress(1);/*切换满月开关时进度重置为1*/
                // 0 encodes full moon on. Unchecking stores 1, which matches the progress just
                // reset to 1, until the user drags the bar.
                moonlight = (byte)(isChecked? 0:1);
                LogUtil.e(TAG,"moonlight==="+moonlight);
            }
        });

        //⑦、满月粒子seekbar监听
        fullMoon_bubble_seek_bar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {}
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtil.e(TAG,"seekBar.getProgress()==="+seekBar.getProgress());
                // Only the value at the moment the finger lifts is kept. The cast to byte keeps
                // the low eight bits of the progress.
                moonlight = (byte)seekBar.getProgress();
                LogUtil.e(TAG,"moonlight==="+moonlight);
            }
        });
    }

    //农历日期——从上一级得到的position值，从Drawable数组中拿到想要的图片
    @Override
    public void show() {
        // Without data, the widgets keep whatever state they already had and only the dialog is
        // shown.
        if (otheData != null) {
            isOn_Off = otheData[10] == 1;/*开关（0”：“Off”；1“：“ON”。）*/
            // setChecked may fire the master switch listener, which repeats the enable calls below
            // and, when switching off, checks the blue button.
            moonlight_sb_on_off.setChecked(isOn_Off);/*月光开关*/
            tinct_blue_rbtn.setEnabled(isOn_Off);
            tinct_warm_white_rbtn.setEnabled(isOn_Off);
            fullMoon_sb_on_off.setEnabled(isOn_Off);
            fullMoon_bubble_seek_bar.setEnabled(isOn_Off);
            preview_btn.setEnabled(isOn_Off);

            // Only the value 1 means warm white. Any other byte shows blue but is still stored
            // unchanged in isBlue_Or_warm_white.
            boolean isBlueOrWhite = otheData[11] == 1;
            if (isOn_Off){
                isBlue_Or_warm_white = otheData[11];
                if (isBlueOrWhite){/*暖白*/
                    tinct_blue_rbtn.setChecked(false);
                    tinct_warm_white_rbtn.setChecked(true);
                }else {/*蓝色*/
                    tinct_warm_white_rbtn.setChecked(false);
                    tinct_blue_rbtn.setChecked(true);
                }

                moonlight = otheData[12];
                if (otheData[12] == 0){/*ON*/
                    fullMoon_sb_on_off.setChecked(true);
                    fullMoon_bubble_seek_bar.setEnabled(false);
                }else {/*粒子显示的具体值*/
                    fullMoon_bubble_seek_bar.setEnabled(true);
                    // Unchecking may fire the full-moon listener, which sets moonlight to 1 and
                    // the progress to 1, so the stored value is applied again on the next two
                    // lines.
                    fullMoon_sb_on_off.setChecked(false);
                    fullMoon_bubble_seek_bar.setProgress(otheData[12]);
                    moonlight = otheData[12];
                }
            }else{
                // When the mode is off, the tint sent on save is forced to blue whatever byte 11
                // holds, and moonlight keeps its previous field value.
                isBlue_Or_warm_white = 0;
            }

            //拿到到底现在是农历的哪一天
            int index = (int)otheData[25];
            if (index-1 >= 0){
                if (index-1 < lunarImgArray.length){
                    lunar_img_btn.setImageResource(lunarImgArray[index-1]);
                }else{
                    lunar_img_btn.setImageResource(lunarImgArray[lunarImgArray.length - 1]);
                }
            }else {
                lunar_img_btn.setImageResource(lunarImgArray[0]);
            }

            // The raw byte, not the clamped index, fills the text, so the label can show a day the
            // image does not match.
            String txt = String.format(CommonUtil.getString(R.string.Day_X_in_the_lunar_cycle),otheData[25]);
            lunar_img_txt.setText(txt);
        }
        // Runs whether or not data was set.
        super.show();
    }

    @Override
    public void onClick(View view) {
        // Save and cancel notify the listener and then close the dialog. Preview only notifies, so
        // the dialog stays open for further changes.
        switch (view.getId()) {
            case R.id.cancel_btn: /*取消*/
                if (mListener != null) {
                    mListener.OnMoonligtModelcancel();
                }
                dismiss();
                break;
            case R.id.confirm_btn: /*保存*/
                if (mListener != null) {
                    mListener.OnMoonligtModelConfirm(isOn_Off, isBlue_Or_warm_white, moonlight);
                }
                dismiss();
                break;
            case R.id.preview_btn: /*预览*/
                if (mListener != null) {
                    mListener.OnMoonligtModelDemo(isOn_Off, isBlue_Or_warm_white, moonlight);
                }
                break;
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.moonlight_model_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    /**
     * Optional. With no listener set, save and cancel still close the dialog and preview does
     * nothing.
     */
    public void setmListener(OnMoonlightModelListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the edited values: the on flag, the tint byte (0 blue, 1 warm white) and the
     * full-moon byte (0 for full moon on, otherwise the seek value).
     */
    public interface OnMoonlightModelListener{
        void OnMoonligtModelConfirm(boolean isOn_Off, byte isBlue_Or_warm_white, byte moonlight);
        void OnMoonligtModelDemo(boolean isOn_Off, byte isBlue_Or_warm_white, byte moonlight);
        void OnMoonligtModelcancel();
    }

    /**
     * Must be called before show() for the dialog to reflect the device. The array is kept by
     * reference and is read only in show().
     */
    public void setOtheData(byte[] otheData) {
        this.otheData = otheData;
    }
}
