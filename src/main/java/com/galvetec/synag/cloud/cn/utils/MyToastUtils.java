/*
 * Shows text in a toast with a custom layout, reusing one Toast shared by both showToast
 * overloads: the first call inflates toast_layout and sets black text, vertical centering and the
 * view, and later calls only swap the text and duration before show.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvetec.synag.cloud.cn.R;

public  class MyToastUtils {


    /**
     * Built on the first call with that call's context and kept in a static field; toast_tv is the
     * text view inside its layout, so the two are always set together.
     */
    private static Toast mToast;
    private  static TextView toast_tv;

    public static void showToast(Context context ,String text,int time){

        if(mToast==null) {

            View v= LayoutInflater.from(context).inflate(R.layout.toast_layout,null);

            toast_tv=v.findViewById(R.id.toast_tv);
            toast_tv.setTextColor(context.getResources().getColor(R.color.black));
            toast_tv.setText(text);
            mToast=new Toast(context);
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mToast.setView(v);
            // time is handed to Toast.setDuration as is.
            mToast.setDuration(time);

        }else {

            toast_tv.setText(text);
            mToast.setDuration(time);
        }
        mToast.show();
    }

    public static void showToast(Context context ,int resID,int time){

        if(mToast==null) {
            View v= LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
            toast_tv=v.findViewById(R.id.toast_tv);
            toast_tv.setTextColor(context.getResources().getColor(R.color.black));
            toast_tv.setText(resID);
            mToast=new Toast(context);
            mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mToast.setView(v);
            mToast.setDuration(time);
        }else {
            toast_tv.setText(resID);
            mToast.setDuration(time);
        }
        mToast.show();

    }

}
