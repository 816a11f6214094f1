/*
 * Confirms that a registration email was sent. It builds the message by putting the saved email
 * address in place of the run of asterisks in a template string, colours that address, and offers
 * a button that opens the login screen. onCreate runs initView before initEvent because initEvent
 * writes into tvEmail and wires btnReturn, and initView is what looks them up.
 */
package com.galvetec.synag.cloud.cn.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity;
import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.utils.CommonUtil;

public class GosSendEmailRegisterUserActivity extends GosBaseActivity {
    private static final String TAG = "GosSendEmailPasswordAct";
    private TextView tvEmail;
    private TextView tvContent;
    private TextView tvHint;
    private Button btnReturn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gos_send_email_password);
        setToolBar(true, R.string.register);
        initView();
        initEvent();
    }

    private void initView() {
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvHint = (TextView) findViewById(R.id.tvHint);
        btnReturn = (Button) findViewById(R.id.btnReturn);
        tvContent.setText(CommonUtil.getString(R.string.login_your_email1));
        tvHint.setText(CommonUtil.getString(R.string.email_service1));
    }

    private void initEvent() {
        // Falls back to a masked placeholder when spf has no "Email" entry, so the template
        // substitution still has a value.
        String mEmail = spf.getString("Email", "***@***.**");
        //设置邮箱地址显示模式
        String mEmailSend = getResources().getString(R.string.send_email_pass1);
        String result = mEmailSend.replace(mEmailSend.substring(mEmailSend.indexOf("*"), mEmailSend.lastIndexOf("*") + 1), mEmail);
        SpannableString span = new SpannableString(result);
        // Text before the first asterisk is unchanged, so the email starts at the same index in
        // result as the asterisks did in the template. In the example the coloured span covers 8
        // to 13.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tomato)), mEmailSend.indexOf("*"),
                mEmailSend.indexOf("*") + mEmail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEmail.setText(span);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GosSendEmailRegisterUserActivity.this, GosUserLoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every menu item is consumed by returning true, but only the toolbar Up button acts,
        // closing this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }
}
