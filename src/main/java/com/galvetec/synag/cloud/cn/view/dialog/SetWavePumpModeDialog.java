/*
 * Shows a wave pump mode picker: a grid of mode icons, a label with the chosen mode's name and a
 * large preview image. setPattern must be called before showing it. It converts incoming pattern
 * codes into grid positions and picks a two- or three-column layout with a four- or six-icon set.
 * Tapping an icon stores a pattern code, updates the label and preview, and sets isMended. The use
 * button converts the stored values back to codes if nothing was tapped, then passes AOrB and both
 * patterns to OnUseClickListener.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvetec.synag.cloud.cn.ControlModule.TgModule.adapter.SetWavePumpModeAdapter;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

public class SetWavePumpModeDialog extends BaseAlertDialog implements View.OnClickListener {

    private TextView mode_tv;
    private ImageView image;
    private RecyclerView pump_recyclerView;
    private TextView wave_pump_use_btn;
    private String TAG = SetWavePumpModeDialog.class.getSimpleName();
    private Context mContext;
    private OnUseClickListener mListener;
    private SetWavePumpModeAdapter adapter;
    private int currentPatternA;
    private int currentPatternB;
    /**
     * Label strings indexed by pattern code 0..6, so both raw codes and converted grid positions
     * must stay inside this range when used as an index.
     */
    private int[] modeStr = {R.string.hint29, R.string.hint30, R.string.hint32, R.string.hint34, R.string.hint31, R.string.hint33, R.string.hint95};
    /**
     * Four-icon set (checked and normal states, matched by index) shown when pump A is edited, or
     * pump B is edited while A holds code 0.
     */
    private int[] constantSpeedCheckLog = {R.drawable.constant_speed_check, R.drawable.fast_slow_check, R.drawable.ramp_check, R.drawable.random_check};
    private int[] constantSpeedNorLog = {R.drawable.constant_speed_nor, R.drawable.fast_slow_nor, R.drawable.ramp_nor, R.drawable.random_nor};
    /**
     * Six-icon set used for pump B when A holds any code other than 0; positions 4 and 5
     * correspond to codes 5 and 6.
     */
    private int[] restsCheckLog = {R.drawable.constant_speed_check, R.drawable.fast_slow_check, R.drawable.ramp_check, R.drawable.random_check, R.drawable.sync_check, R.drawable.opposite_check};
    private int[] restsNorLog = {R.drawable.constant_speed_nor, R.drawable.fast_slow_nor, R.drawable.ramp_nor, R.drawable.random_nor, R.drawable.sync_nor, R.drawable.opposite_nor};
    /**
     * Preview images indexed directly by pattern code 0..4.
     */
    private int[] normalBigImg = {
            R.drawable.constant_speed_bigimg, R.drawable.fast_slow_bigimg, R.drawable.ramp_bigimg, R.drawable.positive_negative_mode, R.drawable.random_bigimg
    };
    /**
     * These pairs are used only for B codes 5 and 6: index 0 for code 5 and index 1 for code 6,
     * chosen by A's code (1, 4 or 2).
     */
    private int[] fastSlowBigImg = {R.drawable.fast_slow_sync_bigimg, R.drawable.fast_slow_opposite_bigimg};
    private int[] randomBigImg = {R.drawable.random_sync_bigimg, R.drawable.random_opposite_bigimg};
    private int[] rampBigImg = {R.drawable.ramp_sync_bigimg, R.drawable.ramp_opposite_bigimg};
    /**
     * 0 means the A pattern is being edited; any other value means B.
     */
    private int AOrB = 0;
    private SetWavePumpModeAdapter.OnItemClickListener onItemClickListener;
    /**
     * While false, currentPatternA/B hold grid positions set by setPattern. Once an icon is
     * tapped, the tapped field holds a pattern code instead, and onClick relies on this flag to
     * skip converting it back.
     */
    private boolean isMended = false;//是否改变了模式数据

    public SetWavePumpModeDialog(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mode_tv = findViewById(R.id.mode_tv);
        image = findViewById(R.id.image);
        pump_recyclerView = findViewById(R.id.pump_recyclerView);
        // This three-column layout only lasts until setPattern installs a two- or three-column
        // grid for the selected pump.
        pump_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        wave_pump_use_btn = findViewById(R.id.wave_pump_use_btn);
    }

    private void initData() {
        // Starts at position 0 with the four-icon set; setPattern later replaces the position and
        // the icon arrays.
        adapter = new SetWavePumpModeAdapter(mContext, 0, constantSpeedCheckLog, constantSpeedNorLog);
        pump_recyclerView.setAdapter(adapter);
    }

    private void initEvent() {
        wave_pump_use_btn.setOnClickListener(this);
        adapter.setOnItemClickListener(new SetWavePumpModeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.e(TAG, "position===" + position);
                isMended = true;
                // Grid position becomes a pattern code. For A, position 3 becomes code 4 because
                // code 3 has no icon in the four-icon grid.
                if (AOrB == 0) {
                    if (position == 3) {
                        currentPatternA = 4;
                    } else {
                        currentPatternA = position;
                    }
                    mode_tv.setText(CommonUtil.getString(modeStr[currentPatternA]));
                } else {
                    // For B, positions 3, 4 and 5 shift up by one. For example, tapping position 4
                    // stores code 5, and the label shows modeStr[5].
                    if (position == 3) {
                        currentPatternB = 4;
                    } else if (position == 4) {
                        currentPatternB = 5;
                    } else if (position == 5) {
                        currentPatternB = 6;
                    } else {
                        currentPatternB = position;
                    }
                    mode_tv.setText(CommonUtil.getString(modeStr[currentPatternB]));
                }

                // Both fields are passed in, so in B mode A's value still decides which preview
                // family is drawn.
                setBigImg(AOrB, currentPatternA, currentPatternB, image);

                // The adapter is given the raw position, not the code, because its highlight is
                // indexed by grid position.
                adapter.setPattern(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setmListener(OnUseClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Expects pattern codes. The preview is drawn from these raw codes first, then each code is
     * turned into a grid position. For example, setPattern(1, 2, 6) shows rampBigImg[1], stores B
     * as 5, highlights position 5 in a three-column six-icon grid, and labels it modeStr[6].
     */
    public void setPattern(int AOrB, int currentPatternA, int currentPatternB) {
        isMended = false;
        this.AOrB = AOrB;
        this.currentPatternA = currentPatternA;
        this.currentPatternB = currentPatternB;
        setBigImg(AOrB, currentPatternA, currentPatternB, image);
        if (AOrB == 0) {
            if (currentPatternA == 4) {
                this.currentPatternA = 3;
            } else {
                this.currentPatternA = currentPatternA;
            }
            // The label is read with the incoming code parameter, not the converted field, so it
            // names the real mode.
            mode_tv.setText(CommonUtil.getString(modeStr[currentPatternA]));
            pump_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            adapter.setPattern(this.currentPatternA);
            adapter.setModeCheckLog(constantSpeedCheckLog);
            adapter.setModeNorLog(constantSpeedNorLog);
        } else {
            // When A holds code 0, B is edited with the four-icon grid, and code 4 maps to
            // position 3 just as for A.
            if (currentPatternA == 0) {
                if (currentPatternB == 4) {
                    this.currentPatternB = 3;
                } else {
                    this.currentPatternB = currentPatternB;
                }
                mode_tv.setText(CommonUtil.getString(modeStr[currentPatternB]));
                pump_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                adapter.setPattern(this.currentPatternB);
                adapter.setModeCheckLog(constantSpeedCheckLog);
                adapter.setModeNorLog(constantSpeedNorLog);
            } else {
                // Codes 4, 5 and 6 become positions 3, 4 and 5, matching the six-icon set's order.
                if (currentPatternB >= 4) {
                    this.currentPatternB = currentPatternB - 1;
                } else {
                    this.currentPatternB = currentPatternB;
                }
                mode_tv.setText(CommonUtil.getString(modeStr[currentPatternB]));
                pump_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                adapter.setPattern(this.currentPatternB);
                adapter.setModeCheckLog(restsCheckLog);
                adapter.setModeNorLog(restsNorLog);
            }
        }
        // The adapter is set again after the layout manager changes, and then redrawn with the new
        // position and icons.
        pump_recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses the preview image from pattern codes. In A mode, or in B mode when A is 0,
     * normalBigImg is indexed by the code directly. With A of 1, 2 or 4, B codes 0–2 and 4 use
     * normalBigImg, while codes 5 and 6 use the sync/opposite pair for A's family. Any other
     * combination leaves the current image unchanged.
     */
    public void setBigImg(int AOrB, int currentPatternA, int currentPatternB, ImageView image) {
        if (AOrB == 0) {
            image.setImageResource(normalBigImg[currentPatternA]);
        } else {
            if (currentPatternA == 0) {
                image.setImageResource(normalBigImg[currentPatternB]);
            } else if (currentPatternA == 1 || currentPatternA == 4 || currentPatternA == 2) {
                if (currentPatternB == 0 || currentPatternB == 4) {
                    image.setImageResource(normalBigImg[currentPatternB]);
                } else if (currentPatternB == 1 || currentPatternB == 2) {
                    image.setImageResource(normalBigImg[currentPatternB]);
                } else if (currentPatternB == 5 || currentPatternB == 6) {
                    // A code 1 selects the fast/slow pair, 4 the random pair and 2 the ramp pair.
                    if (currentPatternA == 1) {
                        if (currentPatternB == 5) {
                            image.setImageResource(fastSlowBigImg[0]);
                        } else if (currentPatternB == 6) {
                            image.setImageResource(fastSlowBigImg[1]);
                        }
                    } else if (currentPatternA == 4) {
                        if (currentPatternB == 5) {
                            image.setImageResource(randomBigImg[0]);
                        } else if (currentPatternB == 6) {
                            image.setImageResource(randomBigImg[1]);
                        }
                    } else if (currentPatternA == 2) {
                        if (currentPatternB == 5) {
                            image.setImageResource(rampBigImg[0]);
                        } else if (currentPatternB == 6) {
                            image.setImageResource(rampBigImg[1]);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_wave_pump_mode_dialog_layout);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wave_pump_use_btn:
                if (mListener != null) {
                    //改变了模式数据，就不做数据的换算
                    if (!isMended) {
                        // Undoes setPattern's conversion. In the earlier example, B's position 5
                        // becomes code 6 again, so the listener receives (1, 2, 6).
                        if (AOrB == 0) {
                            if (currentPatternA == 3) {
                                currentPatternA = 4;
                            }
                        } else {
                            if (currentPatternB == 3) {
                                currentPatternB = 4;
                            } else if (currentPatternB == 4) {
                                currentPatternB = 5;
                            } else if (currentPatternB == 5) {
                                currentPatternB = 6;
                            }
                        }
                    }
                    // Only the field for the pump being edited was converted; the other is passed
                    // exactly as setPattern stored it.
                    mListener.OnUseClick(AOrB, currentPatternA, currentPatternB);
                }
                // The dialog closes on "use" even when no listener is set.
                dismiss();
                break;
        }
    }

    public interface OnUseClickListener {
        void OnUseClick(int AOrB, int currentPatternA, int currentPatternB);
    }
}
