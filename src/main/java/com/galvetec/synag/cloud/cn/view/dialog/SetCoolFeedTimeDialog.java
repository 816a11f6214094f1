/*
 * Shows a wheel of cooling feed times in steps of five, from 05 to 120, and reports the chosen
 * value through OnSetCoolTimeListener when the use button is pressed. The wheel's selection
 * callback keeps the int field time in step with the picked entry, and setTime moves the wheel to
 * a matching entry. The use button is disabled while the wheel is scrolling, so a press cannot
 * report a value from mid-scroll.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.view.wheelpicker.WheelPicker;

import java.util.ArrayList;

public class SetCoolFeedTimeDialog extends BaseAlertDialog implements View.OnClickListener {


    private WheelPicker feed_time_picker;
    private Button use_btn ;
    private Button cancel_btn;


    private OnSetCoolTimeListener mListener;
    /**
     * Defaults to 5, the first wheel entry, so confirming without touching the wheel reports 5.
     */
    private int time=5;

    private ArrayList<String> timeArray;

    public SetCoolFeedTimeDialog(Context context) {
        super(context);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        feed_time_picker = (WheelPicker) findViewById(R.id.feed_time_picker);
        use_btn = (Button) findViewById(R.id.use_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
    }

    private void initData() {
        timeArray = new ArrayList<>();
        // The loop runs for i = 1..24, giving 24 entries: 5 becomes "05", 10 stays "10", and so on
        // up to "120".
        for (int i = 1; i < 25; i++) {
            timeArray.add(format2LenStr(i*5));
        }
        feed_time_picker.setData(timeArray);
    }

    private void initEvent() {
        use_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        feed_time_picker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelSelected(int position) {
                // Parses the padded text back to an int, so "05" yields 5.
                time = Integer.parseInt(timeArray.get(position));
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                // 0: the wheel has stopped scrolling
                if(state==0){
                    use_btn.setEnabled(true);
                }else{
                    use_btn.setEnabled(false);
                }
            }

            @Override
            public void onWheelScrolled(int offset) {}
        });
    }

    public void setmListener(OnSetCoolTimeListener mListener) {
        this.mListener = mListener;
    }


    public interface OnSetCoolTimeListener{
        void OnConfirm(int time);
    }


    public void setTime(int time) {
        this.time = time;
        // If no entry equals time, for example 7, the field is still set but the wheel keeps its
        // current position.
        for (int i = 0; i < timeArray.size(); i++) {
            if(time==Integer.parseInt(timeArray.get(i))){
                feed_time_picker.setSelectedItemPosition(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.use_btn:
                if(mListener!=null){
                    // This branch only reports the value; it does not dismiss the dialog.
                    mListener.OnConfirm(time);
                }

                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    /**
     * 补零
     */
    public static String format2LenStr(int i){
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_cool_feed_time_dialog);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }



}
