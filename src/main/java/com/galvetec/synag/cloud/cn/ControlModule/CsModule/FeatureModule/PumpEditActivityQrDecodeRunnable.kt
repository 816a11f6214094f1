/*
 * Decodes a QR code from image bytes as a Runnable and reports the result through QrManager's
 * result callback on the UI thread. The bytes are turned into a bitmap, decoded, and the bitmap is
 * recycled. A non-empty result goes to onScanSuccess and an empty one to onScanFailure. Any
 * exception is logged, clears isBgaqrCode and also reports failure.
 */
package com.galvetec.synag.cloud.cn.ControlModule.CsModule.FeatureModule

import android.text.TextUtils
import android.util.Log

import cn.bertsir.zbar.QrManager
import cn.bertsir.zbar.utils.QRUtils

import com.galvetec.synag.cloud.cn.utils.FileAndSDKUtils
import com.galvetec.synag.cloud.cn.utils.LogUtil

internal class PumpEditActivityQrDecodeRunnable(private val pumpEditActivity: PumpEditActivity, private val bitmapByte: ByteArray) : Runnable {
    override fun run() {
        try {
            val bitmap = FileAndSDKUtils.getBitmapFromByte(bitmapByte, 5)
            val result = QRUtils.getInstance().decodeQRcode(bitmap)
            // Only the decoded string is used after this point, so the bitmap is freed before the
            // UI callback. A null bitmap throws here and ends up in the catch block's failure
            // path.
            bitmap!!.recycle()
            pumpEditActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    // A null or empty result counts as a failed scan.
                    if (!TextUtils.isEmpty(result)) {
                        QrManager.getInstance().resultCallback.onScanSuccess(result)
                    } else {
                        QrManager.getInstance().resultCallback.onScanFailure()
                        LogUtil.e(pumpEditActivity.TAG, "识别图片数据内容为空")
                    }
                }
            })
        } catch (e: Exception) {
            Log.e("Exception", e.message, e)
            pumpEditActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    // Only the exception path resets isBgaqrCode; an empty result leaves it
                    // unchanged.
                    pumpEditActivity.isBgaqrCode = false
                    QrManager.getInstance().resultCallback.onScanFailure()
                    LogUtil.e(pumpEditActivity.TAG, "相册选择扫描失败")
                }
            })
        }
    }
}
