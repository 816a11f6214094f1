/*
 * Builds a two-button hint dialog whose title and message views are handed to callers through
 * getters so they can fill them in. The views are looked up in the constructor, after the base
 * constructor runs. Both buttons simply close the dialog.
 */
package com.galvetec.synag.cloud.cn.view.dialog.dialogAnim;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvetec.synag.cloud.cn.R;
import com.galvetec.synag.cloud.cn.view.dialog.BaseAlertDialog;

public class HintDialog extends BaseAlertDialog implements View.OnClickListener {
	
	private TextView hint_dialog_Message;
	private TextView hint_dialog_Title;
	private Button
			hint_dialog_confirm,
			hint_dialog_cancel;
	/**
	 * instantiates a new hint dialog.
	 *
	 */

	public HintDialog(Context context) {
		super(context);
		hint_dialog_Message = (TextView)findViewById(R.id.hint_dialog_Message);
		hint_dialog_Title = (TextView)findViewById(R.id.hint_dialog_Title);
		hint_dialog_confirm = (Button)findViewById(R.id.hint_dialog_confirm);
		hint_dialog_confirm.setOnClickListener(this);
		hint_dialog_cancel = (Button)findViewById(R.id.hint_dialog_cancel);
		hint_dialog_cancel.setOnClickListener(this);
	}
	
	/**
	 * Returns the view itself rather than a stored string, so callers set its text directly,
	 * typically before showing the dialog.
	 */
	public TextView getHint_dialog_Title(){
		return hint_dialog_Title;
	}
	
	public TextView getHint_dialog_Message(){
		return hint_dialog_Message;
	}

	@Override
	public View getPopupView() {
		return getDialogViewById(R.layout.hint_dialog);
	}

	@Override
	public boolean getCancelable() {
		return false;
	}

	/**
	 * Both buttons only dismiss and trigger no callback, so the caller cannot tell which button
	 * was pressed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.hint_dialog_confirm :
			dismiss();
			break;
			
		case R.id.hint_dialog_cancel :
			dismiss();
			break;
		}
	}

	@Override
	public boolean chooseStyle() {
		return false;
	}
}
