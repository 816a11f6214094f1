/*
 * Shows a screen whose toolbar title and body text come from the "title" and "content" extras of
 * the Intent that started it.
 */
package com.galvetec.synag.cloud.cn.DeviceModule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.ConfigModule.GosConfigModuleBaseActivity;
import com.galvetec.synag.cloud.cn.R;

public class HintActivity extends GosConfigModuleBaseActivity {

	private String title;
	private String content;
	private TextView content_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hint);
		// Must run before setToolBar and initView, which read the title and content fields it
		// sets.
		initData();
		setToolBar(true, title);
		// Runs after setContentView, because findViewById finds content_text only once the layout
		// is set.
		initView();

	}

	private void initView() {
		content_text = (TextView) findViewById(R.id.content_text);
		content_text.setText(content);

	}

	private void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		content = intent.getStringExtra("content");
	}

}
