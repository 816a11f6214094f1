/*
 * Shows a dialog where an interval is picked from a spinner, and confirm hands that interval label
 * to a listener. The spinner's adapter wraps timeDatas directly, so setFeedOrWater swaps the
 * choices by editing that list in place and notifying the adapter. The same flag also chooses the
 * hint texts, which show() applies. Call setFeedOrWater before setTime and show, because both
 * depend on the list and flag it sets.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.ArrayList;

public class SetTimeDataDialog extends BaseAlertDialog implements View.OnClickListener {
    private TextView set_hint_time_tv;
    private TextView set_time_tv;
    private Spinner select_time_sp;
    private LinearLayout llNo, llSure;
    private String TAG = SetFeedTimeDialog.class.getSimpleName();
    private OnConfirmListener mListener;
    private String time;//选择的间隔时间

    private Context mContext;
    /**
     * This same list object is given to the adapter, so it is changed with clear and add and never
     * reassigned.
     */
    private ArrayList<String> timeDatas = new ArrayList<>();
    private ArrayAdapter<String> timeAdapter;

    /**
     * Starts false, yet initData fills the same ten entries as the true branch of setFeedOrWater.
     * show() uses the hint85 and hint86 texts until the flag is set.
     */
    private boolean isFeedOrWater;

    public SetTimeDataDialog(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        set_hint_time_tv = findViewById(R.id.set_hint_time_tv);
        set_time_tv = findViewById(R.id.set_time_tv);
        select_time_sp = findViewById(R.id.select_time_sp);
        llNo = findViewById(R.id.llNo);
        llSure = findViewById(R.id.llSure);
    }

    private void initData() {
        timeDatas.add("5m");
        timeDatas.add("10m");
        timeDatas.add("15m");
        timeDatas.add("20m");
        timeDatas.add("25m");
        timeDatas.add("30m");
        timeDatas.add("1h");
        timeDatas.add("2h");
        timeDatas.add("3h");
        timeDatas.add("6h");

        timeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, timeDatas);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        select_time_sp.setAdapter(timeAdapter);
    }

    private void initEvent() {
        llNo.setOnClickListener(this);
        llSure.setOnClickListener(this);
        select_time_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e(TAG, "onItemSelected-=-=-=-=-=");
                // time stays null until the spinner reports a selection.
                time = timeDatas.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llNo:
                this.dismiss();
                break;
            case R.id.llSure:

                // Unlike cancel, the listener is notified before the dialog is dismissed. It
                // receives the last selected label, or null if none was reported.
                if (null != mListener) mListener.onConfirm(time);
                this.dismiss();
                break;
        }
    }

    public void setmListener(OnConfirmListener mListener) {
        this.mListener = mListener;
    }

    public void setTime(String time) {
        // indexOf returns -1 for a label that is not in the current list. For example, "1.5h"
        // returns -1 while the feed list is loaded, and that -1 is passed straight to
        // setSelection.
        select_time_sp.setSelection(this.timeDatas.indexOf(time));
    }

    /**
     * false loads five entries, "30m" through "3h", including "1.5h". true loads the ten entries
     * from "5m" to "6h".
     */
    public void setFeedOrWater(boolean feedOrWater) {
        isFeedOrWater = feedOrWater;
        if (!timeDatas.isEmpty()) timeDatas.clear();
        if (isFeedOrWater) {
            timeDatas.add("5m");
            timeDatas.add("10m");
            timeDatas.add("15m");
            timeDatas.add("20m");
            timeDatas.add("25m");
            timeDatas.add("30m");
            timeDatas.add("1h");
            timeDatas.add("2h");
            timeDatas.add("3h");
            timeDatas.add("6h");
        } else {
            timeDatas.add("30m");
            timeDatas.add("1h");
            timeDatas.add("1.5h");
            timeDatas.add("2h");
            timeDatas.add("3h");
        }
        // The adapter wraps the changed list, so this call is what makes the spinner show the new
        // entries.
        timeAdapter.notifyDataSetChanged();

    }

    @Override
    public void show() {
        // The texts are set after super.show(), so they reflect the flag at the moment the dialog
        // is shown.
        super.show();
        if (isFeedOrWater) {
            set_hint_time_tv.setText(CommonUtil.getString(R.string.hint82));
            set_time_tv.setText(CommonUtil.getString(R.string.hint83));
        } else {
            set_hint_time_tv.setText(CommonUtil.getString(R.string.hint85));
            set_time_tv.setText(CommonUtil.getString(R.string.hint86));
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String time);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_time_data_dialog_layout);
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
