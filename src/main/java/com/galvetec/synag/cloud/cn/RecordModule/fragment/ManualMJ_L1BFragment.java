/*
 * Shows a read-only view of six light-channel levels for the MJ_L1B manual mode. When attached,
 * the fragment takes its host as a RecordSaveInterface. onCreateView inflates the layout, binds
 * the views in initView and then fills them through updateUI from the host's
 * getManualMJ_L1BData(). For each channel, updateUI sets a seek bar, a percentage label and the
 * enabled state of that channel's add and minus buttons. It then passes all six levels as
 * fractions, together with the colour index, to the MyView display. The seek bars are disabled, so
 * the user cannot drag them.
 */
package com.galvetec.synag.cloud.cn.RecordModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvetec.synag.cloud.cn.DeviceModule.Entity.ManualEntity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.RecordModule.Entity.RecordManualData;
import com.galvetec.synag.cloud.cn.RecordModule.RecordSaveInterface;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.SpectrumMJ;
import com.galvetec.synag.cloud.cn.view.MyView;

//MJ_L1B手动
public class ManualMJ_L1BFragment extends Fragment {
    //灯光展示控件
    public MyView MJmyView;
    /**
     * Inflated again on every onCreateView call, so all view fields below are rebound whenever the
     * view is recreated.
     */
    private View allView;
    private String TAG = ManualMJ_L1BFragment.class.getSimpleName();
    /**
     * Labels showing each channel's level as text such as "45%". Label n pairs with seek bar n and
     * with add/minus button pair n.
     */
    private TextView r6_SeekBarTaxt1, r6_SeekBarTaxt2, r6_SeekBarTaxt3, r6_SeekBarTaxt4, r6_SeekBarTaxt5, r6_SeekBarTaxt6;
    private SeekBar r6_verticalSeekBar1, r6_verticalSeekBar2, r6_verticalSeekBar3, r6_verticalSeekBar4, r6_verticalSeekBar5, r6_verticalSeekBar6;
    private ImageView r6_SeekBarAddBtn1, r6_SeekBarAddBtn2, r6_SeekBarAddBtn3, r6_SeekBarAddBtn4, r6_SeekBarAddBtn5, r6_SeekBarAddBtn6;
    private ImageView r6_SeekBarMinusBtn1, r6_SeekBarMinusBtn2, r6_SeekBarMinusBtn3, r6_SeekBarMinusBtn4, r6_SeekBarMinusBtn5, r6_SeekBarMinusBtn6;
    private int addAndMinusProgress1, addAndMinusProgress2, addAndMinusProgress3, addAndMinusProgress4, addAndMinusProgress5, addAndMinusProgress6;

    /**
     * Host activity cast in onAttach, which supplies the saved MJ_L1B manual data. The fragment
     * lifecycle runs onAttach before onCreateView, so this is set by the time it is read.
     */
    private RecordSaveInterface recordSaveInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        allView = inflater.inflate(R.layout.fragment_manual_mj__l1_b, container, false);
        // initView must run before updateUI, because updateUI uses every seek bar, label and
        // button that initView binds.
        initView();
        // Depends on recordSaveInterface from onAttach. A null result from the host would make
        // updateUI fail on its first line.
        updateUI(recordSaveInterface.getManualMJ_L1BData());//初始化UI数据
        return allView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement RecordSaveInterface,
        // so any activity hosting this fragment must implement it.
        recordSaveInterface = (RecordSaveInterface)context;//记录数据
    }

    //更新UI数据
    public void updateUI(RecordManualData recordManualData){
        // Needs a non-null RecordManualData holding a non-null ManualEntity, and may only be
        // called once the view exists, since every view field is used. Each channel value is
        // treated as a 0–100 percentage. For example, a channel value of 45 sets the bar progress
        // to 45 and the label to "45%", leaves both buttons enabled and sends 0.45 to the display.
        ManualEntity manualEntity = recordManualData.getManualEntity();
        // The colour index goes unchanged to setProgressMJ as its last argument.
        int model = recordManualData.getColorIndex();
        // The log call dereferences the entity, so a null entity fails here before any view is
        // touched.
        LogUtil.e(TAG,"更新数据-------"+"manualEntity="+manualEntity.toString());

        r6_verticalSeekBar1.setProgress(manualEntity.getData_channel_1());
        r6_verticalSeekBar2.setProgress(manualEntity.getData_channel_2());
        r6_verticalSeekBar3.setProgress(manualEntity.getData_channel_3());
        r6_verticalSeekBar4.setProgress(manualEntity.getData_channel_4());
        r6_verticalSeekBar5.setProgress(manualEntity.getData_channel_5());
        r6_verticalSeekBar6.setProgress(manualEntity.getData_channel_6());

        r6_SeekBarTaxt1.setText(manualEntity.getData_channel_1() + "%");
        r6_SeekBarTaxt2.setText(manualEntity.getData_channel_2() + "%");
        r6_SeekBarTaxt3.setText(manualEntity.getData_channel_3() + "%");
        r6_SeekBarTaxt4.setText(manualEntity.getData_channel_4() + "%");
        r6_SeekBarTaxt5.setText(manualEntity.getData_channel_5() + "%");
        r6_SeekBarTaxt6.setText(manualEntity.getData_channel_6() + "%");

        // Button states come from the entity values rather than being read back from the bars, so
        // they match the levels just set.
        setAddAndMinusEnabled1(manualEntity.getData_channel_1());
        setAddAndMinusEnabled2(manualEntity.getData_channel_2());
        setAddAndMinusEnabled3(manualEntity.getData_channel_3());
        setAddAndMinusEnabled4(manualEntity.getData_channel_4());
        setAddAndMinusEnabled5(manualEntity.getData_channel_5());
        setAddAndMinusEnabled6(manualEntity.getData_channel_6());
        //更新灯效展示
        MJmyView.setProgressMJ(manualEntity.getData_channel_1()/100.0,
                manualEntity.getData_channel_2()/100.0,
                manualEntity.getData_channel_3()/100.0,
                manualEntity.getData_channel_4()/100.0,
                manualEntity.getData_channel_5()/100.0,
                manualEntity.getData_channel_6()/100.0, model);
    }


    private void initView() {
        //灯效展示
        MJmyView = allView.findViewById(R.id.R6myView);
        // A fresh SpectrumMJ is given to the display view under the "MJ" key before updateUI
        // pushes any levels to it.
        SpectrumMJ spectrumMJ = new SpectrumMJ();
        MJmyView.setSpectrumData("MJ", spectrumMJ);

        r6_SeekBarTaxt1 = allView.findViewById(R.id.r6_SeekBarTaxt1);
        r6_SeekBarTaxt2 = allView.findViewById(R.id.r6_SeekBarTaxt2);
        r6_SeekBarTaxt3 = allView.findViewById(R.id.r6_SeekBarTaxt3);
        r6_SeekBarTaxt4 = allView.findViewById(R.id.r6_SeekBarTaxt4);
        r6_SeekBarTaxt5 = allView.findViewById(R.id.r6_SeekBarTaxt5);
        r6_SeekBarTaxt6 = allView.findViewById(R.id.r6_SeekBarTaxt6);

        r6_verticalSeekBar1 = allView.findViewById(R.id.r6_verticalSeekBar1);
        r6_verticalSeekBar2 = allView.findViewById(R.id.r6_verticalSeekBar2);
        r6_verticalSeekBar3 = allView.findViewById(R.id.r6_verticalSeekBar3);
        r6_verticalSeekBar4 = allView.findViewById(R.id.r6_verticalSeekBar4);
        r6_verticalSeekBar5 = allView.findViewById(R.id.r6_verticalSeekBar5);
        r6_verticalSeekBar6 = allView.findViewById(R.id.r6_verticalSeekBar6);

        r6_SeekBarAddBtn1 = allView.findViewById(R.id.r6_SeekBarAddBtn1);
        r6_SeekBarAddBtn2 = allView.findViewById(R.id.r6_SeekBarAddBtn2);
        r6_SeekBarAddBtn3 = allView.findViewById(R.id.r6_SeekBarAddBtn3);
        r6_SeekBarAddBtn4 = allView.findViewById(R.id.r6_SeekBarAddBtn4);
        r6_SeekBarAddBtn5 = allView.findViewById(R.id.r6_SeekBarAddBtn5);
        r6_SeekBarAddBtn6 = allView.findViewById(R.id.r6_SeekBarAddBtn6);

        r6_SeekBarMinusBtn1 = allView.findViewById(R.id.r6_SeekBarMinusBtn1);
        r6_SeekBarMinusBtn2 = allView.findViewById(R.id.r6_SeekBarMinusBtn2);
        r6_SeekBarMinusBtn3 = allView.findViewById(R.id.r6_SeekBarMinusBtn3);
        r6_SeekBarMinusBtn4 = allView.findViewById(R.id.r6_SeekBarMinusBtn4);
        r6_SeekBarMinusBtn5 = allView.findViewById(R.id.r6_SeekBarMinusBtn5);
        r6_SeekBarMinusBtn6 = allView.findViewById(R.id.r6_SeekBarMinusBtn6);

        // Sets initial button states from whatever progress the layout gives the bars; updateUI
        // overwrites them immediately afterwards.
        setAddAndMinusEnabled1(r6_verticalSeekBar1.getProgress());
        setAddAndMinusEnabled2(r6_verticalSeekBar2.getProgress());
        setAddAndMinusEnabled3(r6_verticalSeekBar3.getProgress());
        setAddAndMinusEnabled4(r6_verticalSeekBar4.getProgress());
        setAddAndMinusEnabled5(r6_verticalSeekBar5.getProgress());
        setAddAndMinusEnabled6(r6_verticalSeekBar6.getProgress());

        // Disabling the bars stops dragging, leaving them as indicators of the stored values.
        r6_verticalSeekBar1.setEnabled(false);
        r6_verticalSeekBar2.setEnabled(false);
        r6_verticalSeekBar3.setEnabled(false);
        r6_verticalSeekBar4.setEnabled(false);
        r6_verticalSeekBar5.setEnabled(false);
        r6_verticalSeekBar6.setEnabled(false);
    }


    //添加控件控制
    private void setAddAndMinusEnabled1(int progress){
        // Button rule for channel 1, repeated for channels 2 to 6. At 0 only add is enabled, at
        // 100 only minus is enabled, and any other value enables both. A value outside 0–100, such
        // as 120, falls into the last branch and enables both buttons.
        if(progress==0){
            r6_SeekBarMinusBtn1.setEnabled(false);
            r6_SeekBarAddBtn1.setEnabled(true);
        }else if(progress==100){
            r6_SeekBarAddBtn1.setEnabled(false);
            r6_SeekBarMinusBtn1.setEnabled(true);
        }else{
            r6_SeekBarMinusBtn1.setEnabled(true);
            r6_SeekBarAddBtn1.setEnabled(true);
        }
    }
    /**
     * Same rule for the second add/minus pair; for example, progress 0 disables minus and enables
     * add.
     */
    private void  setAddAndMinusEnabled2(int progress){
        if(progress==0){
            r6_SeekBarMinusBtn2.setEnabled(false);
            r6_SeekBarAddBtn2.setEnabled(true);
        }else if(progress==100){
            r6_SeekBarAddBtn2.setEnabled(false);
            r6_SeekBarMinusBtn2.setEnabled(true);
        }else{
            r6_SeekBarMinusBtn2.setEnabled(true);
            r6_SeekBarAddBtn2.setEnabled(true);
        }
    }
    private void setAddAndMinusEnabled3(int progress){
        if(progress==0){
            r6_SeekBarMinusBtn3.setEnabled(false);
            r6_SeekBarAddBtn3.setEnabled(true);
        }else if(progress==100){
            r6_SeekBarAddBtn3.setEnabled(false);
            r6_SeekBarMinusBtn3.setEnabled(true);
        }else{
            r6_SeekBarMinusBtn3.setEnabled(true);
            r6_SeekBarAddBtn3.setEnabled(true);
        }
    }

    /**
     * Same rule for the fourth channel's buttons.
     */
    private void setAddAndMinusEnabled4(int progress){
        if(progress==0){
            r6_SeekBarMinusBtn4.setEnabled(false);
            r6_SeekBarAddBtn4.setEnabled(true);
        }else if(progress==100){
            r6_SeekBarAddBtn4.setEnabled(false);
            r6_SeekBarMinusBtn4.setEnabled(true);
        }else{
            r6_SeekBarMinusBtn4.setEnabled(true);
            r6_SeekBarAddBtn4.setEnabled(true);
        }
    }

    private void setAddAndMinusEnabled5(int progress){
        if(progress==0){
            r6_SeekBarMinusBtn5.setEnabled(false);
            r6_SeekBarAddBtn5.setEnabled(true);
        }else if(progress==100){
            r6_SeekBarAddBtn5.setEnabled(false);
            r6_SeekBarMinusBtn5.setEnabled(true);
        }else{
            r6_SeekBarMinusBtn5.setEnabled(true);
            r6_SeekBarAddBtn5.setEnabled(true);
        }
    }
    /**
     * Same rule for the sixth channel; progress 100 disables add and leaves minus enabled.
     */
    private void setAddAndMinusEnabled6(int progress){
        if(progress==0){
            r6_SeekBarMinusBtn6.setEnabled(false);
            r6_SeekBarAddBtn6.setEnabled(true);
        }else if(progress==100){
            r6_SeekBarAddBtn6.setEnabled(false);
            r6_SeekBarMinusBtn6.setEnabled(true);
        }else{
            r6_SeekBarMinusBtn6.setEnabled(true);
            r6_SeekBarAddBtn6.setEnabled(true);
        }
    }



}
