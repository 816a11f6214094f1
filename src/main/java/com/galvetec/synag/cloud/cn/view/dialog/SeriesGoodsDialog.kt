/*
 * Shows a non-cancelable message dialog with settable body text and a fixed tappable line that
 * opens a web address. At construction the views are looked up, the link line is built with
 * setClickableLink, and the close icon is wired to dismiss. Callers then set the message with
 * setContentText before showing.
 */
package com.galvetec.synag.cloud.cn.view.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvetec.synag.cloud.cn.R

class SeriesGoodsDialog(private var context: Context): BaseAlertDialog(context), View.OnClickListener {

    private var delet_btn: ImageView? = null
    private var content_tv: TextView? = null
    private var link_tv: TextView? = null

    private var TAG = SeriesGoodsDialog::class.java.simpleName

    init {
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        delet_btn = findViewById<View>(R.id.delet_btn) as ImageView
        content_tv = findViewById<View>(R.id.content_tv) as TextView
        link_tv = findViewById<View>(R.id.link_tv) as TextView
    }

    /**
     * Runs after initView because it needs link_tv to be looked up already.
     */
    private fun initData() {
        setClickableLink(context,
            link_tv!!, "https://vendor.example/en/146-vendor-site/98-distributors.html")
    }

    private fun initEvent() {
        delet_btn?.setOnClickListener(this)
    }

    fun setContentText(contentStr: String) {
        content_tv?.text = contentStr
    }

    override fun getCancelable(): Boolean {
        return false
    }

    override fun getPopupView(): View {
        return getDialogViewById(R.layout.series_goods_dialog_layout)
    }

    override fun chooseStyle(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.delet_btn-> {
                dismiss()
            }
        }
    }

    private fun setClickableLink(
        context: Context, textView: TextView,
        url: String
    ) {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // ACTION_VIEW with the parsed URL lets the system choose an app that can open it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
            }
        }
        val text = context.getString(R.string.hint218)
        val spannableString = SpannableString(text)
        // The span covers the whole hint218 string, so every character of the line is tappable,
        // not just one word.
        spannableString.setSpan(clickableSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpan,
        // and a tap would do nothing.
        textView.text = spannableString
        textView.movementMethod = LinkMovementMethod.getInstance() // 设置可点击的链接
    }

}
