/*
 * Shows a dialog that asks for a device password and checks the typed text against an expected
 * password supplied beforehand. Input is trimmed and has its spaces removed before it is compared.
 * On a match, the password and the "keep password" checkbox state are written into the locally
 * saved device entry with the same MAC address. The listener is then notified and the dialog
 * closes. setmDevice and setDevicePassword must be called before the buttons are used, because
 * both cancel and confirm read the device.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.DeviceModule.HintActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.InputMethodUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;

import java.util.List;

/**
 * 验证设备密码Dialog
 */
public class VerifyDevicePasswordDialog extends BaseAlertDialog implements View.OnClickListener {
    private static final String TAG = VerifyDevicePasswordDialog.class.getSimpleName();
    private EditText verify_paw_edit;
    private CheckBox choiceCheckBox;
    // 设备密码帮助提示按钮
    private ImageView verify_hint_btn;
    // 取消按钮
    private LinearLayout verify_cancel_btn;
    // 确定按钮
    private LinearLayout verify_confirm_btn;

    private Context context;
    private List<MyDeviceEntity> deviceEntitylist;
    /**
     * Storage key used both to read and to save the device list, so the update lands in the same
     * saved data it was loaded from.
     */
    private String LOCAL_IDENTITY = "MyDeviceEntity";

    private GizWifiDevice mDevice;
    /**
     * Expected password for the comparison on confirm; if it is never set (null), no input can
     * match, because equals(null) is false.
     */
    private String devicePassword;

    private OnInputTheCorrectListener mListener;

    private final GsonUtil mGsonUtil;


    /**
     *  构造函数
     */
    public VerifyDevicePasswordDialog(Context context) {
        super(context);
        this.context = context;
        // The JSON helper comes from the application object and is used to load and save the
        // device list on confirm.
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();

        // 初始化界面及设置值
        initView();
        // 初始化事件
        initEvent();
    }


    /**
     * 初始化界面及设置值
     */
    private void initView() {
        verify_paw_edit = findViewById(R.id.amend_icv6_verify_paw_edit);
        choiceCheckBox = findViewById(R.id.choiceCheckBox);
        verify_hint_btn = findViewById(R.id.verify_hint_btn);
        verify_cancel_btn = findViewById(R.id.verify_cancel_btn);
        verify_confirm_btn = findViewById(R.id.verify_confirm_btn);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        verify_cancel_btn.setOnClickListener(this);
        verify_confirm_btn.setOnClickListener(this);
        verify_hint_btn.setOnClickListener(this);

        InputMethodUtils.setEdNoChinaese(verify_paw_edit);
    }


    /**
     *  设置设备信息
     *
     * @param mDevice the device
     */
    public void setmDevice(GizWifiDevice mDevice) {
        this.mDevice = mDevice;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    /**
     * Sets OnInputTheCorrectListener.
     *
     * @param mListener the OnInputTheCorrectListener
     */
    public void setmListener(OnInputTheCorrectListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public void show() {
        // Clears any text left from an earlier showing, so a reused dialog always starts empty.
        verify_paw_edit.setText("");
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_hint_btn:
                 // 设备密码帮助提示
                Bundle b = new Bundle();
                b.putString("title", CommonUtil.getString(R.string.Device_password_help));
                b.putString("content", CommonUtil.getString(R.string.password_That_prompted));
                Intent intent = new Intent(context, HintActivity.class);
                intent.putExtras(b);
                context.startActivity(intent);
                break;
            case R.id.verify_cancel_btn:
                // Cancel detaches the listener and unsubscribes the device before closing; the
                // success path leaves both as they are and hands the device to the callback
                // instead.
                mDevice.setListener(null);
                mDevice.setSubscribe(false);
                dismiss();
                break;
            case R.id.verify_confirm_btn:
                LogUtil.e(TAG,"choiceCheckBox.isChecked()====="+choiceCheckBox.isChecked());
                // For example, " 12 34 " becomes "1234": trim removes the outer whitespace and
                // replace removes the inner spaces.
                final String enterPassword = verify_paw_edit.getText().toString().trim().replace(" ", "");
                // Empty input is handled inside checkPassword, which shows its own error, so the
                // mismatch branch below only sees non-empty text.
                if(checkPassword(verify_paw_edit)){
                    if (enterPassword.equals(devicePassword)) {
                        // 重新获取本地数据信息
                        deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
                        for(int i=0 ; i< deviceEntitylist.size() ; i++){
                            MyDeviceEntity deviceEnitity = deviceEntitylist.get(i);
                            if(deviceEnitity.getMacAddress().equals(mDevice.getMacAddress())){
                                deviceEnitity.setPassword(enterPassword);
                                deviceEnitity.setKeepPassword(choiceCheckBox.isChecked());

                                // 更新设备密码
                                mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                                break;
                            }
                        }

                        // 密码正确回调
                        if (mListener!=null) {
                            // The callback fires only on a match and before dismiss, so the
                            // listener sees the dialog still open.
                            mListener.OnInputTheCorrect(mDevice);
                        }

                        dismiss();
                    } else {
                        // On a mismatch the dialog stays open with the wrong input kept and an
                        // error shown on the field.
                        verify_paw_edit.requestFocus();
                        verify_paw_edit.setFocusable(true);
                        verify_paw_edit.setError(CommonUtil.getString(R.string.Enter_error_please_reenter));
                    }
                }
                break;
        }
    }

    /**
     * 检查密码
     *
     * @param passwordEditText password edittext
     * @return 密码是否非空 boolean
     */
    public boolean checkPassword(EditText passwordEditText) {
        // Uses the same normalization as the confirm handler, so whitespace-only input such as "
        // " counts as empty.
        String password = passwordEditText.getText().toString().trim().replace(" ", "");
        if ("".equals(password) || password == null) {
            // Clears the field so leftover spaces do not remain after the empty-password error.
            passwordEditText.setText("");
            passwordEditText.requestFocus();
            passwordEditText.setFocusable(true);
            passwordEditText.setError(CommonUtil.getString(R.string.Password_cannot_be_empty));
            return false;
        }
        return true;
    }


    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.verify_device_password_dialog_layout);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    /**
     * 输入验证密码正确回调
     */
    public interface OnInputTheCorrectListener {
        /**
         * On input the correct password.
         */
        void OnInputTheCorrect(GizWifiDevice deviceLocal);
    }

    @Override
    public boolean chooseStyle() {
        return false;
    }
}
