/*
 * Collects a new device password twice, checks that both entries are non-empty and equal once
 * spaces are removed, and hands the result to onSetPasswConfirmListenet as a length-prefixed byte
 * array. When the stored Uid and Token are both empty, it also writes the new password into the
 * locally saved MyDeviceEntity list for the device passed to setmDevice. show resets the fields
 * before the dialog appears, and dismiss hides the keyboard and clears field errors, so each
 * opening starts blank.
 */
package com.galvetec.synag.cloud.cn.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.galvetec.synag.cloud.cn.DeviceModule.Entity.MyDeviceEntity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.InputMethodUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SetDevicePasswordDialog extends BaseAlertDialog implements View.OnClickListener {

    private EditText new_paw_edit;
    private EditText confirm_paw_edit;

    private LinearLayout cancel_btn;
    private LinearLayout confirm_btn;

    //本地数据
    private String LOCAL_IDENTITY = "MyDeviceEntity"; //设备

    private onSetPasswConfirmListenet mListenet;
    private final GsonUtil mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
    /**
     * Loaded once when the dialog is constructed and not reloaded before saving.
     */
    private final List<MyDeviceEntity> deviceEntitylist = mGsonUtil.parseJsonWithGsonMyDeviceEntity(LOCAL_IDENTITY);
    private GizWifiDevice mDevice;

    public SetDevicePasswordDialog(Context context) {
        super(context);
        initView();
        initEvent();
    }

    /**
     * Must be set before a confirm when Uid and Token are empty and the device list is non-empty,
     * because the loop dereferences mDevice to compare Did values.
     */
    public void setmDevice(GizWifiDevice mDevice) {
        this.mDevice = mDevice;
    }


    private void initView() {
        new_paw_edit = (EditText) findViewById(R.id.amend_icv6_new_paw_edit);
        confirm_paw_edit = (EditText) findViewById(R.id.amend_icv6_confirm_paw_edit);

        cancel_btn = (LinearLayout) findViewById(R.id.cancel_btn);
        confirm_btn = (LinearLayout) findViewById(R.id.confirm_btn);
    }

    private void initEvent() {

        cancel_btn.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);

        InputMethodUtils.setEdNoChinaese(new_paw_edit);
        InputMethodUtils.setEdNoChinaese(confirm_paw_edit);
    }


    public void setmListenet(onSetPasswConfirmListenet mListenet) {
        this.mListenet = mListenet;
    }


    @Override
    public void show() {
        confirm_paw_edit.setText("");
        new_paw_edit.setText("");
        confirm_paw_edit.requestFocus();
        confirm_paw_edit.setFocusable(true);
        confirm_paw_edit.setFocusableInTouchMode(true);
        // The confirm field is focused first and the new-password field last, so the new-password
        // field ends up holding focus when the dialog opens.
        new_paw_edit.requestFocus();
        new_paw_edit.setFocusable(true);
        new_paw_edit.setFocusableInTouchMode(true);
        super.show();
    }

    @Override
    public void dismiss() {

        InputMethodUtils.hideInputMethod(new_paw_edit);
        InputMethodUtils.hideInputMethod(confirm_paw_edit);


        new_paw_edit.setError(null);
        confirm_paw_edit.setError(null);

        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:

                // Inner spaces are removed as well as outer ones, so "ab c" and "abc" count as the
                // same password.
                String new_passw = new_paw_edit.getText().toString().trim().replace(" ", "");
                String confirm_passw = confirm_paw_edit.getText().toString().trim().replace(" ", "");

                // checkPassword runs on the new field first, and because of the short-circuit only
                // the first empty field gets an error.
                if (!checkPassword(new_paw_edit) || !checkPassword(confirm_paw_edit)) {
                    return;
                }

                if (!new_passw.equals(confirm_passw)) {
                    confirm_paw_edit.requestFocus();
                    confirm_paw_edit.setFocusable(true);
                    confirm_paw_edit.setError(CommonUtil.getString(R.string.The_new_password_does_not));
                } else {
                    try {

                        // Builds one length byte followed by the UTF-8 bytes: "abc" gives {3, 97,
                        // 98, 99}. Sizing by character count lines up with the byte array when
                        // every character encodes to a single UTF-8 byte.
                        int len = 1 + confirm_passw.length();
                        byte[] data = new byte[len];
                        byte[] psw = confirm_passw.getBytes("UTF-8");
                        for (int i = 0; i < data.length; i++) {
                            if (i == 0) {
                                data[i] = (byte) confirm_passw.length();
                            } else {
                                data[i] = psw[i - 1];
                            }
                        }

                        String uid = mGsonUtil.getString("Uid");
                        String token = mGsonUtil.getString("Token");

                        // With no stored Uid or Token, the password is also written to the local
                        // device list: the first entry whose Did matches is updated and the whole
                        // list is saved.
                        if (uid.isEmpty() && token.isEmpty()) {

                            for (int i = 0; i < deviceEntitylist.size(); i++) {
                                MyDeviceEntity deviceEntity = deviceEntitylist.get(i);
                                if (deviceEntity.getDid().equals(mDevice.getDid())) {
                                    deviceEntity.setPassword(confirm_passw);
                                    mGsonUtil.saveJsonGsonMyDeviceEntity(LOCAL_IDENTITY, deviceEntitylist);
                                    break;
                                }
                            }
                        }


                        InputMethodUtils.hideInputMethod(confirm_paw_edit);

                        if (mListenet != null) {
                            mListenet.onConfirm(data);
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Runs after the listener, and also after an encoding exception, so the dialog
                    // closes either way once the two entries match.
                    dismiss();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }


    public boolean checkPassword(EditText textView) {
        String name = textView.getText().toString().trim().replace(" ", "");
        String showHint = "";
        // An input of only spaces reduces to "" here, so it is treated as empty; the field is
        // cleared, focused and flagged with an error.
        if ("".equals(name) || name == null) {
            textView.setText("");
            textView.requestFocus();
            textView.setFocusable(true);
            showHint = CommonUtil.getString(R.string.Password_cannot_be_empty);
            textView.setError(showHint);
            return false;
        } else {
            return true;
        }
    }

    public interface onSetPasswConfirmListenet {
        void onConfirm(byte[] password);
    }

    @Override
    public View getPopupView() {
        return getDialogViewById(R.layout.set_device_password_dialog_layout);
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
