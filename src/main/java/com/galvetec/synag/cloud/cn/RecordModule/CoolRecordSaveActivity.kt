/*
 * Shows the save screen for a cooling record. It reads the mode and record data from the launching
 * intent and hosts either FlowFragment (schema 0, manual data) or EditFragment (any other schema,
 * auto data); the data is exposed through the RecordSaveInterface getters. It also draws a QR code
 * that identifies the record. On save or share, once a name and description are entered, the
 * inputs become read-only text and wabei_layout is captured as PNG bytes after a delay. Those
 * bytes are appended to a per-mode list stored through GsonUtil. Save then returns to the caller,
 * while share publishes the image and opens a chooser.
 */
package com.galvetec.synag.cloud.cn.RecordModule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.galvetec.synag.cloud.cn.CommonModule.GosBaseActivity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.CoolManualDataEntity
import com.galvetec.synag.cloud.cn.ControlModule.CsModule.Entity.TimeDotBean
import com.galvetec.synag.cloud.cn.GosApplication
import com.galvetec.synag.cloud.cn.R
import com.galvetec.synag.cloud.cn.QRcode.zxingUtil.QRCodeEncoder
import com.galvetec.synag.cloud.cn.RecordModule.fragment.EditFragment
import com.galvetec.synag.cloud.cn.RecordModule.fragment.FlowFragment
import com.galvetec.synag.cloud.cn.utils.CommonUtil
import com.galvetec.synag.cloud.cn.utils.ExecutorServiceUtil
import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils
import com.galvetec.synag.cloud.cn.utils.GsonUtil
import com.galvetec.synag.cloud.cn.utils.HandlerUtils
import com.galvetec.synag.cloud.cn.view.UIAlertView

import java.util.UUID

class CoolRecordSaveActivity : GosBaseActivity(), RecordSaveInterface, View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * Begun once in initView and committed once in initData; a committed transaction cannot be
     * reused, so any later fragment change needs a new beginTransaction.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    private var fragmentManager: FragmentManager? = null
    private var flowFragment: FlowFragment? = null
    private var editFragment: EditFragment? = null
    /**
     * 0 selects manual mode and every other value selects auto mode; the intent default is 0, so a
     * launch without the extra is treated as manual.
     */
    internal var schema = 0
    internal var enquire_id = 0
    internal var type: String? = null
    private var imageUri: Uri? = null
    private var manualData: CoolManualDataEntity? = null
    /**
     * Only one of manualData and autoData is filled, depending on schema; the other stays null.
     */
    private var autoData: MutableList<TimeDotBean>? = null
    private var mGsonUtil: GsonUtil<*>? = null
    private var mQrCodeHintDialog: UIAlertView? = null
    private var wabei_layout: LinearLayout? = null
    /**
     * Logo drawn into the centre of the QR code, built in initData before the encoder task starts.
     */
    internal var logoBitmap: Bitmap? = null
    /**
     * Used only for the delayed capture in onClick.
     */
    private var mHandler: HandlerUtils.HandlerHolder? = null


    /**
     * initView must run before initData and initEvent, because both use the transaction and dialog
     * it creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cool_record_save)
        setToolBar(true, getString(R.string.hint183))
        initView()
        initData()
        initEvent()
        initHandler()
    }

    private fun initHandler() {
        mHandler = HandlerUtils.HandlerHolder(this)
    }

    private fun initView() {
        wabei_layout = findViewById<LinearLayout>(R.id.wabei_layout)
        fragmentManager = supportFragmentManager
        fragmentTransaction = fragmentManager!!.beginTransaction()
        // One dialog instance is reused for the loading message and for the missing-field prompts;
        // showQrCodeHintDialog replaces its text each time.
        mQrCodeHintDialog = UIAlertView(this@CoolRecordSaveActivity, resources.getString(R.string.Tips), resources.getString(R.string.The_internet_is_not), R.layout.cool_execute_dialog_layout, "", "", resources.getString(R.string.besure), true)
    }

    /**
     * Left and middle texts are always blanked; the loading message passes an empty affirm too, so
     * its right button text is blank as well.
     */
    private fun showQrCodeHintDialog(content: String, affirm: String) {
        mQrCodeHintDialog?.setMessage(content)
        mQrCodeHintDialog?.setButtonLeftText("")
        mQrCodeHintDialog?.setButtonMiddleText("")
        mQrCodeHintDialog?.setButtonRightText(affirm)
        mQrCodeHintDialog?.show()
    }

    private fun dismissQrCodeHointDialog() {
        mQrCodeHintDialog?.dismiss()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        mGsonUtil = GosApplication.getGosApplication().getmGsonUtil()
        schema = intent.getIntExtra("schema", 0)
        enquire_id = intent.getIntExtra("enquire_id", 0)
        type = intent.getStringExtra("type")

        if (schema == 0) {
            // If the extra is absent, the cast of null to a non-null type throws and onCreate
            // fails.
            manualData = intent.getSerializableExtra("manualData") as CoolManualDataEntity
            val mode_tv = findViewById<TextView>(R.id.mode_tv)
            mode_tv.setText(getString(R.string.hint139))
            if (flowFragment == null) {
                flowFragment = FlowFragment()
                fragmentTransaction?.add(R.id.cool_frameLayout, flowFragment!!)
            }

            // show and commit run in both branches, so exactly one fragment is attached in the
            // activity's lifetime.
            fragmentTransaction?.show(flowFragment!!)
            fragmentTransaction?.commit()
        } else {
            // Same rule as the manual branch: a missing autoData extra makes the cast throw.
            autoData = intent.getSerializableExtra("autoData") as MutableList<TimeDotBean>
            val mode_tv = findViewById<TextView>(R.id.mode_tv)
            mode_tv.setText(getString(R.string.hint140))
            if (editFragment == null) {
                editFragment = EditFragment()
                fragmentTransaction?.add(R.id.cool_frameLayout, editFragment!!)
            }
            fragmentTransaction?.show(editFragment!!)
            fragmentTransaction?.commit()
        }


        // Above API 21, the drawable is rasterised into a 40dp square ARGB_8888 bitmap so a vector
        // resource can be used; otherwise decodeResource decodes it directly.
        if (Build.VERSION.SDK_INT > 21) {
            val vectorDrawable = getDrawable(R.drawable.icon)
            logoBitmap = Bitmap.createBitmap(CommonUtil.dp2px(40), CommonUtil.dp2px(40), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(logoBitmap!!)
            vectorDrawable!!.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
        } else {
            logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.icon)
        }

        ExecutorServiceUtil.getInstance().mExecute(Runnable {
            // Runs off the main thread, so the bitmap is handed back through runOnUiThread before
            // touching the view. The payload is "type;schema;enquire_id", e.g. "x;1;42"; a null
            // type is written as the text "null".
            val bitmap = QRCodeEncoder.syncEncodeQRCode(type + ";" + schema + ";" + enquire_id, CommonUtil.getDimen(R.dimen.x200), Color.BLACK, logoBitmap)
            runOnUiThread { findViewById<ImageView>(R.id.create_qrCode).setImageBitmap(bitmap) }
        })
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        val cool_cancel_btn = findViewById<Button>(R.id.cool_cancel_btn)
        cool_cancel_btn.setOnClickListener(this)
        val cool_save_btn = findViewById<Button>(R.id.cool_Save_btn)
        cool_save_btn.setOnClickListener(this)
        val cool_share_btn = findViewById<Button>(R.id.cool_share_btn)
        cool_share_btn.setOnClickListener(this)

        //提示弹窗按钮监听事件
        mQrCodeHintDialog?.setClicklistener(object : UIAlertView.ClickListenerInterface {
            override fun doLeft() {

            }

            override fun doMiddle() {

            }

            override fun doRight() {
                dismissQrCodeHointDialog()
            }
        })
    }


    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            R.id.cool_cancel_btn -> {
                finish()
            }

            // Both buttons share validation, view swapping and saving; they differ only after the
            // capture.
            R.id.cool_Save_btn, R.id.cool_share_btn -> {
                //填写名称
                val name_edit = findViewById<EditText>(R.id.name_edit)
                val name = name_edit.text.toString()
                //填写描述
                val depict_edit = findViewById<EditText>(R.id.depict_edit)
                val depict = depict_edit.text.toString()
                // Both fields must be non-empty; if either is empty, the prompt for the pressed
                // button is shown instead and nothing is saved.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(depict)) {
                    val name_layout = findViewById<LinearLayout>(R.id.name_layout)
                    name_layout.visibility = View.GONE
                    val name_tv = findViewById<TextView>(R.id.name_tv)
                    name_tv.visibility = View.VISIBLE
                    name_tv.text = name
                    val depict_layout = findViewById<LinearLayout>(R.id.depict_layout)
                    depict_layout.visibility = View.GONE
                    val depict_tv = findViewById<TextView>(R.id.depict_tv)
                    depict_tv.visibility = View.VISIBLE
                    depict_tv.text = depict
                    val btn_layout = findViewById<LinearLayout>(R.id.btn_layout)
                    // INVISIBLE rather than GONE hides the buttons while keeping the space they
                    // occupied.
                    btn_layout.visibility = View.INVISIBLE
                    //展示正在保存数据弹窗
                    val content = getString(R.string.Loading_please_wait)
                    showQrCodeHintDialog(content, "")

                    // The 3000 ms delay gives the swapped text views time to be laid out and drawn
                    // before the view is turned into bytes.
                    mHandler?.postDelayed({
                        // The same bytes are used for storage and, on share, decoded back into a
                        // bitmap.
                        val pngBytes = FileAndSDKUtils.getViewToBitmapByte(wabei_layout)
                        if (schema == 0) {
                            //手动
                            var savedData: MutableList<ByteArray?>? = mGsonUtil!!.parseJsonFileData("G3B_flow_Data") as MutableList<ByteArray?>?
                            if (null == savedData) {
                                savedData = ArrayList<ByteArray?>()
                            }
                            savedData.add(pngBytes)
                            mGsonUtil?.saveJsonFileData("G3B_flow_Data", savedData)
                        } else {
                            //自动
                            var savedData: MutableList<ByteArray?>? = mGsonUtil!!.parseJsonFileData("G3B_edit_Data") as MutableList<ByteArray?>?
                            if (null == savedData) {
                                savedData = ArrayList<ByteArray?>()
                            }
                            savedData.add(pngBytes)
                            mGsonUtil!!.saveJsonFileData("G3B_edit_Data", savedData)
                        }
                        dismissQrCodeHointDialog()
                        // v is non-null here, because the when branch only matched a real button
                        // id.
                        if (v.id == R.id.cool_Save_btn) {
                            val intent = Intent()
                            // The caller receives schema and type back so it can tell which list
                            // the new image was added to.
                            intent.putExtra("schema", schema)
                            intent.putExtra("type", type)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            //分享图片
                            val bitmap = FileAndSDKUtils.getBitmapFromByte(pngBytes, 1)
                            // insertImage yields null when the insert fails; the lambda then
                            // returns without sharing, and the record stays saved.
                            val insertedPath = MediaStore.Images.Media.insertImage(contentResolver, bitmap,
                                    UUID.randomUUID().toString() + ".png", "drawing") ?: return@postDelayed
                            imageUri = Uri.parse(insertedPath)
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
                            // The chooser is started with request code 115.
                            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.Share)), 115)
                        }
                    }, 3000)

                } else {
                    // Each button shows its own string when a field is empty.
                    if (v.id == R.id.cool_Save_btn) {
                        val content = getString(R.string.hint117)
                        val affirm = getString(R.string.besure)
                        showQrCodeHintDialog(content, affirm)
                    } else {
                        val content = getString(R.string.hint118)
                        val affirm = getString(R.string.besure)
                        showQrCodeHintDialog(content, affirm)
                    }
                }

            }

        }
    }

    /**
     * Only valid in auto mode; in manual mode autoData is null and !! throws.
     */
    override fun getAutoData(): List<TimeDotBean> {
        return autoData!!
    }

    /**
     * Only valid in manual mode; otherwise !! throws on the null manualData.
     */
    override fun getManualData(): CoolManualDataEntity {
        return manualData!!
    }

    /**
     * The home arrow closes the screen; every menu item is reported as handled because true is
     * always returned.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    /**
     * Messages to the holder are ignored; the handler is only used for postDelayed.
     */
    override fun handlerMessage(msg: Message) {
    }

}
