/*
 * Shows a screen where tapping the create button sends an HTTP request through the inherited
 * sendHttpCommand and shows the authorization code that comes back. The request carries a token
 * that onResume reads through the application's GsonUtil. The reply arrives as a Message in
 * handlerMessage by way of a HandlerHolder, with msg.what holding an ordinal of get_code_key. A
 * successful reply writes data.authCode into the text view. An error reply shows its message as a
 * long toast, and a timeout or failure shows a generic timeout toast.
 */
package com.galvetec.synag.cloud.cn.CodeModule;

import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.DeviceModule.GosDeviceModuleBaseActivity;
import com.galvetec.synag.cloud.cn.GosApplication;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.okHttpUtil.OkHttpEntity;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;
import com.galvetec.synag.cloud.cn.utils.GsonUtil;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.galvetec.synag.cloud.cn.utils.LogUtil;
import com.galvetec.synag.cloud.cn.utils.MyToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeActivity extends GosDeviceModuleBaseActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    private String TAG = CodeActivity.class.getSimpleName();
    private TextView msg_code_text, create_code_btn;
    private GsonUtil mGsonUtil;
    private String token;
    private HandlerUtils.HandlerHolder mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        setToolBar(true, CommonUtil.getString(R.string.Generate_authorization_code));
        initView();
        initEvent();
        initHandler();
    }

    private void initHandler() {
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // The code in msg.what is turned back into a constant by indexing values(), so senders
        // must pass get_code_key ordinals; a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        get_code_key value = get_code_key.values()[msg.what];
        switch (value) {
            case GET_CREATE_CODE:
                LogUtil.e(TAG, "有消息回复。。。");
                String result = (String) msg.obj;
                try {
                    // Expects a body like {"error":false,"data":{"authCode":"..."}} or
                    // {"error":true,"message":"..."}. If any key read here is missing,
                    // JSONObject.get throws JSONException, which is caught below, so nothing is
                    // shown to the user.
                    JSONObject jsonObject = new JSONObject(result);
                    boolean error = (boolean) jsonObject.get("error");
                    LogUtil.e(TAG, "error=-=-=-" + error);
                    if (!error) {
                        JSONObject data = (JSONObject) jsonObject.get("data");
                        String authCode = (String) data.get("authCode");
                        LogUtil.e(TAG, "authCode=-=-=-" + authCode);
                        msg_code_text.setText(authCode);
                    } else {
                        String message = (String) jsonObject.get("message");
                        MyToastUtils.showToast(this, message, Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_TIMEOUT:
            case REQUEST_FAILED:
                MyToastUtils.showToast(this, CommonUtil.getString(R.string.requsettimeout), Toast.LENGTH_LONG);
                break;
        }
    }

    private void initView() {
        msg_code_text = findViewById(R.id.msg_code_text);
        create_code_btn = findViewById(R.id.create_code_btn);
    }

    private void initEvent() {
        create_code_btn.setOnClickListener(this);
    }

    /**
     * The constants travel only as ordinals, set in onClick and decoded in handlerMessage, so both
     * sides stay in step as long as this enum supplies every code.
     */
    public enum get_code_key {
        GET_CREATE_CODE,
        REQUEST_TIMEOUT,
        REQUEST_FAILED
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen, and the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_code_btn:
                // Registers the three ordinals as the success, timeout and failure codes that
                // handlerMessage decodes. The token sent is the one read in the most recent
                // onResume.
                sendHttpCommand(
                        this,
                        GosApplication.CREATE_CODE,
                        get_code_key.GET_CREATE_CODE.ordinal(),
                        get_code_key.REQUEST_TIMEOUT.ordinal(),
                        get_code_key.REQUEST_FAILED.ordinal(),
                        new String[]{""},
                        GosApplication.CREATE_CODE_INT,
                        new OkHttpEntity(GosDeploy.appConfig_GizwitsInfoAppID(), token, "3", 0),
                        "",
                        3,
                        mHandler
                );
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always runs after onCreate and before the screen can take a click, so token is
        // set before any request is sent.
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil();
        token = mGsonUtil.getString("Token");
    }
}
